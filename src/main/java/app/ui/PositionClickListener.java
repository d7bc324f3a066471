/*
 * Click handler for one row whose action is chosen by kind. The adapter must match the kind: a
 * RecyclerView.Adapter for 1, a SongPresetAdapter for 2, and otherwise a FolderAdapter whose
 * context is an Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.browse.FolderAdapter;
import app.common.DeleteAllListener;
import app.music.ui.RowClickListener;
import app.music.ui.SongPresetAdapter;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

/**
 * Row clicks by kind: 1 an equalizer preset row, 2 a queue row of the music player, 3 the
 * "Recently added" row of the folders tab.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public PositionClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // Hands the click to a RowClickListener for the same row.
                new RowClickListener((RecyclerView.Adapter) adapter, position, 1).onClick(view);
                return;
            case 2:
                SongPresetAdapter queue = (SongPresetAdapter) adapter;
                queue.selected = position;
                // A full redraw makes the old selection lose its highlight and the new one gain it
                // before the source is told.
                queue.notifyDataSetChanged();
                ((DeleteAllListener) queue.source).onPresetSelected(position);
                return;
            default:
                Activity activity = (Activity) ((FolderAdapter) adapter).context;
                // The activity opens only from the callback given to the interstitial loader, with
                // folder type 4.
                AdManager.loadInterstitial(activity, () -> {
                    Intent intent = new Intent(activity, VideoPlayListActivity.class);
                    intent.putExtra("folder_type", 4);
                    activity.startActivity(intent);
                });
        }
    }
}
