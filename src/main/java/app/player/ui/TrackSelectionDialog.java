/*
 * Dialog fragment that lets the user choose video, audio and text tracks of a player, with one tab
 * for each type present. newInstance reads the current tracks and selection parameters, builds a
 * TrackSelectionFragment for each type that has groups, and sets up a
 * TrackSelectionConfirmListener that later writes the tabs' state back to the player. The view
 * places those fragments in a ViewPager through TrackPagerAdapter, and its buttons go through
 * DialogButtonClickListener. Each fragment keeps its tab's disabled flag and overrides up to date
 * as the user edits them, and the dismiss listener is told of every dismissal.
 */
package app.player.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.galrito.smartplayer.player.R;

import androidx.appcompat.app.AppCompatDialog;

import handlers.PlayerCallback;

import com.google.android.exoplayer2.C;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.handlers.DialogDismissListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;

public class TrackSelectionDialog extends DialogFragment {
    /**
     * This fixed order sets the order of the tabs and the set of types the confirm listener
     * rewrites.
     */
    public static final ImmutableList<Integer> TRACK_TYPES = ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT);
    /**
     * Must be set before the dialog is dismissed, because onDismiss calls it without a null check.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener selectionListener;
    public int titleResId;
    /**
     * Tab fragments keyed by track type; only types with at least one group have an entry.
     */
    public final SparseArray<TrackSelectionFragment> tracksByType = new SparseArray<>();
    /**
     * Types that have tabs, in TRACK_TYPES order; pager positions index into this list.
     */
    public final ArrayList<Integer> trackTypes = new ArrayList<>();

    /**
     * Holds one tab's state: the type's track groups, whether the type is disabled, and its
     * overrides, which TrackSelectionView callbacks keep current.
     */
    public static final class TrackSelectionFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {
        public boolean allowAdaptiveSelection;
        public boolean allowMultipleOverrides;
        public boolean isDisabled;
        public Map overrides;
        public List tracks;

        public TrackSelectionFragment() {
            // The instance is retained across configuration changes, so the user's edits survive.
            setRetainInstance(true);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.exo_track_selection_dialog, viewGroup, false);
            TrackSelectionView trackSelectionView = (TrackSelectionView) inflate.findViewById(R.id.exo_track_selection_view);
            // Adds the option to switch the whole type off, which feeds isDisabled.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(this.allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelection);
            List tracks = this.tracks;
            boolean isDisabled = this.isDisabled;
            Map overrides = this.overrides;
            // The view starts from the fragment's current state, so a recreated view shows the
            // earlier edits.
            trackSelectionView.init(tracks, isDisabled, overrides, null, this);
            return inflate;
        }

        @Override
        public final void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // The view reports its whole state each time, so both fields are replaced rather than
            // merged.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

    public TrackSelectionDialog() {
        setRetainInstance(true);
    }

    public static TrackSelectionDialog newInstance(Player player, DialogDismissListener dialogDismissListener) {
        Tracks tracks = player.getCurrentTracks();
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        // Wraps the player for the confirm listener, which reads its player field.
        PlayerCallback playerCallback = new PlayerCallback(player, 11);
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        trackSelectionDialog.titleResId = R.string.track_selection_title;
        // The parameters are captured now, so confirming applies the tabs on top of the state at
        // creation time, not on top of later changes.
        trackSelectionDialog.selectionListener = new TrackSelectionConfirmListener(parameters, trackSelectionDialog, playerCallback);
        trackSelectionDialog.dismissListener = dialogDismissListener;
        UnmodifiableListIterator listIterator = TRACK_TYPES.listIterator(0);
        while (listIterator.hasNext()) {
            int intValue = ((Integer) listIterator.next()).intValue();
            ArrayList arrayList = new ArrayList();
            UnmodifiableListIterator listIterator2 = tracks.getGroups().listIterator(0);
            while (listIterator2.hasNext()) {
                Tracks.Group next = (Tracks.Group) listIterator2.next();
                // Groups keep the player's order, and a type with no matching group gets no tab.
                if (next.getType() == intValue) {
                    arrayList.add(next);
                }
            }
            if (!arrayList.isEmpty()) {
                // The tab starts disabled if the parameters already disable this type.
                boolean contains = parameters.disabledTrackTypes.contains(intValue);
                TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
                trackSelectionFragment.tracks = arrayList;
                trackSelectionFragment.isDisabled = contains;
                trackSelectionFragment.allowAdaptiveSelection = true;
                // Each tab allows adaptive selection but only one override per group.
                trackSelectionFragment.allowMultipleOverrides = false;
                // The holder's overrides are copied into a new map per tab, so editing a tab
                // leaves parameters.overrides as it was.
                trackSelectionFragment.overrides = new HashMap(TrackSelectionView.filterOverrides(parameters.overrides, arrayList, false));
                trackSelectionDialog.tracksByType.put(intValue, trackSelectionFragment);
                trackSelectionDialog.trackTypes.add(Integer.valueOf(intValue));
            }
        }
        return trackSelectionDialog;
    }

    /**
     * Returns true as soon as any group has a type in TRACK_TYPES; it returns false when there are
     * no groups or only groups of other types.
     */
    public static boolean hasSupportedTracks(Player player) {
        ImmutableList immutableList = player.getCurrentTracks().getGroups();
        int i = 0;
        while (i < immutableList.size()) {
            if (!TRACK_TYPES.contains(Integer.valueOf(((Tracks.Group) immutableList.get(i)).getType()))) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppCompatDialog appDialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        // Uses the title set by newInstance; a dialog built with the no-argument constructor has
        // titleResId 0.
        appDialog.setTitle(this.titleResId);
        return appDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.track_selection_dialog_view_pager);
        TextView textView = (TextView) inflate.findViewById(R.id.track_selection_dialog_cancel_button);
        AppCompatButton appCompatButton = (AppCompatButton) inflate.findViewById(R.id.track_selection_dialog_ok_button);
        // The adapter reads trackTypes and tracksByType, so it relies on newInstance having filled
        // them.
        viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are shown only when there is more than one type; 0 is VISIBLE and 8 is GONE.
        tabLayout.setVisibility(this.tracksByType.size() > 1 ? 0 : 8);
        textView.setOnClickListener(new DialogButtonClickListener(this, 0));
        appCompatButton.setOnClickListener(new DialogButtonClickListener(this, 1));
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The superclass handles the dismissal first, and then the caller's listener is told.
        this.dismissListener.onDismiss(dialogInterface);
    }
}
