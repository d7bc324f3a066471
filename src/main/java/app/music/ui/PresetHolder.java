/*
 * Keeps the single tv_preset text view of a sound-preset row, which SongPresetAdapter fills and
 * restyles in mode 1.
 */
package app.music.ui;

import android.view.View;
import android.widget.TextView;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PresetHolder extends RecyclerView.ViewHolder {

    public final TextView preset;

    public PresetHolder(View itemView) {
        super(itemView);

        preset = (TextView) itemView.findViewById(R.id.tv_preset);
    }
}
