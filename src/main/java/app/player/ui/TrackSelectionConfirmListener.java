/*
 * Applies the choices made in TrackSelectionDialog to the player when the dialog is confirmed. It
 * starts from the parameters captured when the dialog was built and walks every type in
 * TRACK_TYPES. For each type it sets the disabled flag and replaces the overrides with those held
 * by that type's tab, then hands the result to the player held in PlayerCallback.
 */
package app.player.ui;

import android.content.DialogInterface;

import handlers.PlayerCallback;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import java.util.Collections;

public final class TrackSelectionConfirmListener implements DialogInterface.OnClickListener {
    public final PlayerCallback callback;
    public final TrackSelectionDialog dialog;
    public final TrackSelectionParameters parameters;

    public TrackSelectionConfirmListener(TrackSelectionParameters parameters, TrackSelectionDialog trackSelectionDialog, PlayerCallback playerCallback) {
        this.parameters = parameters;
        this.dialog = trackSelectionDialog;
        this.callback = playerCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TrackSelectionParameters.Builder builder = this.parameters.buildUpon();
        // All three types are visited, not only those that have tabs, so types without tracks are
        // reset as well.
        UnmodifiableListIterator it = TrackSelectionDialog.TRACK_TYPES.listIterator(0);
        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment = (TrackSelectionDialog.TrackSelectionFragment) this.dialog.tracksByType.get(intValue);
            // A type without a tab is marked enabled.
            builder.setTrackTypeDisabled(intValue, trackSelectionFragment != null && trackSelectionFragment.isDisabled);
            // The type's old overrides are cleared first, so the tab's overrides replace them
            // instead of adding to them; a type without a tab ends up with no overrides.
            builder.clearOverridesOfType(intValue);
            TrackSelectionDialog.TrackSelectionFragment trackSelectionFragment2 = (TrackSelectionDialog.TrackSelectionFragment) this.dialog.tracksByType.get(intValue);
            for (Object trackOverride : (trackSelectionFragment2 == null ? Collections.EMPTY_MAP : trackSelectionFragment2.overrides).values()) {
                builder.addOverride((TrackSelectionOverride) trackOverride);
            }
        }
        ((Player) this.callback.player).setTrackSelectionParameters(builder.build());
    }
}
