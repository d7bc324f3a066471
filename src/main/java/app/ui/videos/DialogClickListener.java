/*
 * Click handler for PlaylistVideosDialog in which action selects the behaviour: 0 and 1 close the
 * dialog, and any other value opens the sort options.
 */
package app.ui.videos;

import android.view.View;

import app.common.DeleteAllListener;
import app.widgets.AdsLoader;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistVideosDialog dialog;

    public DialogClickListener(PlaylistVideosDialog playlistVideosDialog, int action) {
        this.action = action;
        this.dialog = playlistVideosDialog;
    }

    public final void onClick(View view) {
        int action = this.action;
        PlaylistVideosDialog playlistVideosDialog = this.dialog;
        switch (action) {
            case 0:
                playlistVideosDialog.dismiss();
                return;
            case 1:
                playlistVideosDialog.dismiss();
                return;
            default:
                // Uses the dialog's context, which is set in onAttach, so the dialog must be
                // attached when the sort icon is tapped.
                DeleteAllListener.getInstance().showSortOptions(playlistVideosDialog.context, new AdsLoader(this, 17));
                return;
        }
    }
}
