package app.player.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import paging.ViewPagerAdapter;

/**
 * Pages the track-type tabs of a TrackSelectionDialog, one fragment per type that has tracks.
 */
public final class TrackPagerAdapter extends ViewPagerAdapter {
    public Fragment currentFragment = null;
    public final FragmentManager fragmentManager;
    public boolean initialized;
    public final int offscreenLimit;
    public final TrackSelectionDialog dialog;
    public androidx.fragment.app.a_2 transaction = null;

    public TrackPagerAdapter(TrackSelectionDialog trackSelectionDialog, FragmentManager fragmentManager) {
        this.dialog = trackSelectionDialog;
        this.fragmentManager = fragmentManager;
        this.offscreenLimit = 1;
    }

    @Override
    public int getCount() {
        // Page count equals the number of types that got a tab in newInstance.
        return this.dialog.trackTypes.size();
    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {
        // Fragments need a container id, so a pager without one fails fast.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void destroyItem(Fragment fragment) {
        // One transaction is created lazily and reused for later removals.
        if (this.transaction == null) {
            this.transaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        this.transaction.f(fragment);
        // Drops the current-fragment reference when that fragment is destroyed.
        if (fragment.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }
}
