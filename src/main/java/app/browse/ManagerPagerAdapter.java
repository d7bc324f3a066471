/*
 * Supplies the fragments of the four video tabs to a ViewPager2; a new fragment is built whenever
 * the pager asks for a page, and the pager keeps and restores their state.
 */
package app.browse;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.videos.FolderAllFragment;
import app.ui.videos.HistoryFragment;
import app.ui.videos.PlaylistFragment;
import app.ui.videos.VideoAllFragment;

/**
 * The four pages of the video tabs, in tab order: video, folder, playlist, history.
 */
public final class ManagerPagerAdapter extends FragmentStateAdapter {

    public ManagerPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 2 map to their own pages; 3, the only other value getItemCount allows,
        // falls to the history page.
        switch (position) {
            case 0:
                return new VideoAllFragment();
            case 1:
                return new FolderAllFragment();
            case 2:
                return new PlaylistFragment();
            default:
                return new HistoryFragment();
        }
    }
}
