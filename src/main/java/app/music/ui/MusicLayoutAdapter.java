/*
 * Abstract RecyclerView adapter that only carries a more-button listener and a context as public
 * fields for callers to set and read.
 */
package app.music.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bare song adapter type read by MusicItemClickListener type 2; nothing builds rows with it.
 */
public abstract class MusicLayoutAdapter extends RecyclerView.Adapter {
    public MusicLayoutListener listener;
    public Context context;
}
