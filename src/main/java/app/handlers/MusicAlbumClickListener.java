/*
 * Routes clicks on the album screen's header controls to one of four behaviours fixed by the
 * action code given at construction: finish, close search, open search, or show an app-open ad.
 */
package app.handlers;

import android.view.View;

import com.galrito.smartplayer.player.activities.MusicAlbumActivity;

import app.ads.AdManager;
import app.common.ActionFactory;

public final class MusicAlbumClickListener implements View.OnClickListener {

    public final int action;
    public final MusicAlbumActivity activity;

    public MusicAlbumClickListener(MusicAlbumActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:  // back
                activity.finish();
                break;

            case 1:  // close search
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.searchViewLayout.setVisibility(View.GONE);
                // Restores the full track list, undoing any search filter; skipped while the
                // adapter has not been created.
                if (activity.contentAdapter != null) {
                    activity.contentAdapter.updateSongs(activity.tracks);
                }
                break;

            case 2:  // open search
                activity.searchViewLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the title's space in the layout while the search view is shown.
                activity.titleLayout.setVisibility(View.INVISIBLE);
                activity.searchView.setFocusable(true);
                // Expanding the view and then requesting focus lets the user type at once.
                activity.searchView.setIconified(false);
                activity.searchView.requestFocusFromTouch();
                break;

            // Any action code other than 0, 1 or 2 shows an app-open ad and then runs
            // ActionFactory action 3.
            default:
                AdManager.showAppOpenAd(activity, new ActionFactory(activity, 3));
                break;
        }
    }
}
