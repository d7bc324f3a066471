/*
 * Receives item taps, more-menu taps and swipe-to-refresh for a PlaylistFragment's playlist list.
 * A tap goes through AdManager.loadInterstitial with a PlaylistItemAction that carries the
 * adapter, view and position. The more button opens the shared DeleteAllListener menu with an
 * ActionFactory for that position and then logs a tracking event. Refresh reloads through the
 * fragment's presenter.
 */
package app.playlist;

import android.view.View;

import app.action.PlaylistItemAction;
import app.ads.AdManager;
import app.common.ActionFactory;
import app.common.DeleteAllListener;
import app.music.DelayedQueryThree;
import app.recycler.RecyclerItemClickListener;
import app.recycler.RecyclerMoreClickListener;
import app.base.RecyclerParent;
import app.util.ViewUtils;

// Item click, more-menu and presenter callbacks of the playlist list
public final class PlaylistItemListener implements RecyclerItemClickListener, RecyclerMoreClickListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final PlaylistFragment fragment;

    public PlaylistItemListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerParent adapter, View view, int position) {

        AdManager.loadInterstitial(fragment.getActivity(), new PlaylistItemAction(fragment,adapter,view,position));
    }
    @Override
    public void onMoreClick(int position) {

        DeleteAllListener.getInstance().showMoreMenu(fragment.context, new ActionFactory(fragment, position));

        ViewUtils.trackEvent(fragment.context, "prox_music_playlist", "click_more_music_playlist");
    }

        @Override
        public void onRefresh() {
            // Reloads the playlists. Nothing happens when no presenter exists.
            if (fragment.presenter != null) ((DelayedQueryThree) fragment.presenter).load();
        }
}
