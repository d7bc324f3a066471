/*
 * Pager adapter that gives TrackSelectionDialog one tab per track type that has tracks. The count,
 * the pages and the titles all come from the dialog's trackTypes list and tracksByType fragments,
 * so both must be filled before the adapter is attached. Only the fragment of the current page is
 * resumed.
 */
package app.player.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.galrito.smartplayer.player.R;
import com.google.android.exoplayer2.C;

public final class TrackPagerAdapter extends FragmentPagerAdapter {
    public Fragment currentFragment = null;
    public final FragmentManager fragmentManager;
    public boolean initialized;
    public final int offscreenLimit;
    public final TrackSelectionDialog dialog;
    /**
     * Created on first use by destroyItem, so several detaches share one transaction.
     */
    public androidx.fragment.app.FragmentTransaction transaction = null;

    public TrackPagerAdapter(TrackSelectionDialog trackSelectionDialog, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dialog = trackSelectionDialog;
        this.fragmentManager = fragmentManager;
        this.offscreenLimit = 1;
    }

    @Override
    public int getCount() {
        return this.dialog.trackTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is looked up by the type at this position, so page order follows
        // trackTypes: video, then audio, then text, with types that have no tracks left out.
        return this.dialog.tracksByType.get(this.dialog.trackTypes.get(position));
    }

    // A tab is titled by the track type of its page.
    @Override
    public CharSequence getPageTitle(int position) {
        switch (this.dialog.trackTypes.get(position)) {
            case C.TRACK_TYPE_VIDEO:
                return this.dialog.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return this.dialog.getString(R.string.exo_track_selection_title_audio);
            default:
                // Only text can reach this branch, because trackTypes holds nothing outside the
                // three types in TRACK_TYPES.
                return this.dialog.getString(R.string.exo_track_selection_title_text);
        }
    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {
        // -1 is View.NO_ID, so a ViewPager without an id is rejected before any page is created.
        if (viewGroup.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    public void destroyItem(Fragment fragment) {
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        this.transaction.detach(fragment);
        // The current-page reference is dropped when its fragment is detached, so it never points
        // at a detached page.
        if (fragment.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }
}
