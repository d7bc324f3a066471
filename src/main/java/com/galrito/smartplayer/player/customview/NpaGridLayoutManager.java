/*
 * A GridLayoutManager that reports no support for predictive item animations, so RecyclerView
 * animates adapter changes without predictive layout. The no-argument form builds a one-span grid.
 */
package com.galrito.smartplayer.player.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager() {
        super(null, 1);
    }

    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
