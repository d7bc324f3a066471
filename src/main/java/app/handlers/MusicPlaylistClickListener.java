/*
 * Playlist-screen click handler. Code 0 finishes and code 1 swaps the title for an expanded,
 * focused search view. Any other code opens the sort dialog, whose choice
 * MusicPlaylistRenameListener.onSortChanged applies to the adapter.
 */
package app.handlers;

import android.view.View;

import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import app.common.DeleteAllListener;

public final class MusicPlaylistClickListener implements View.OnClickListener {

    public final int action;
    public final MusicPlaylistActivity activity;

    public MusicPlaylistClickListener(MusicPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;

            case 1:
                activity.searchViewLayout.setVisibility(View.VISIBLE);
                // GONE, unlike the INVISIBLE used on the album screen, so the hidden title takes
                // no space.
                activity.titleLayout.setVisibility(View.GONE);
                activity.searchView.setFocusable(true);
                activity.searchView.setIconified(false);
                activity.searchView.requestFocusFromTouch();
                break;

            default:
                DeleteAllListener.getInstance().showSortDialog(activity.activityInstance, new MusicPlaylistRenameListener(activity));
                break;
        }
    }
}
