/*
 * Routes one row tap to one of three outcomes, chosen by action. A history row waits behind an
 * interstitial ad step. An equalizer preset row either applies a preset or restores the custom
 * levels, then moves the highlight. A video row starts playback in the player activity. The preset
 * branch reads and writes EqualizerDialog's static state (equalizer, presetIndex, bandProgress,
 * savedBandProgress), so this listener and that dialog must agree on five bands.
 */
package app.music.ui;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import actions.PendingClickAction;
import app.ads.AdManager;
import app.dialog.EqualizerDialog;
import app.dialog.PresetSelectListener;
import androidx.recyclerview.widget.RecyclerView;
import yb.MediaItem;

/**
 * One click listener serves three adapters. action picks the branch, and target is cast to match
 * it, so a mismatched pair throws ClassCastException.
 */
public final class RowClickListener implements android.view.View.OnClickListener {

    // 0: history item, 1: equalizer preset, otherwise: video item
    public final int action;
    /**
     * Held as the base adapter type and cast in onClick according to action.
     */
    public final RecyclerView.Adapter target;
    /**
     * Adapter position captured when the listener was built at bind time; it is final and does not
     * follow later row moves.
     */
    public final int position;

    public RowClickListener(RecyclerView.Adapter target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // action is fixed at construction, so a given listener always takes the same branch.
        switch (action) {
            case 0:
                final HistoryAdapter historyAdapter = (HistoryAdapter) target;
                // The history click runs only after the interstitial step, through
                // PendingClickAction with code 3.
                AdManager.loadInterstitial((Activity) historyAdapter.context, new PendingClickAction(historyAdapter, position, view, 3));
                // Each branch returns, so the switch never falls through into the next case.
                return;
            case 1:
                SongPresetAdapter presetAdapter = (SongPresetAdapter) target;
                // Clicking the row that is already selected does nothing.
                if (presetAdapter.selected != position) {
                    // Band index shared by both loops below.
                    int a;
                    PresetSelectListener presetSelectListener = ((PresetSelectListener) presetAdapter.source);
                    // Band levels change only when presetIndex differs from position. The row
                    // highlight below moves either way.
                    if (EqualizerDialog.presetIndex != position) {
                        // The level range, the bars and the toast context come from the dialog's
                        // preset listener, not from the adapter.
                        short minLevel = presetSelectListener.minLevel;
                        short maxLevel = presetSelectListener.maxLevel;
                        SeekBar[] bandBars = presetSelectListener.owner.bandBars;

                        // Row 0 is the custom setting, and row n uses equalizer preset n-1.
                        if (position == 0) {
                            // position 0 restores the custom band levels
                            EqualizerDialog.presetIndex = 0;

                            for (a = 0; a < 5; a++) {
                                // Progress 0..100 maps linearly onto minLevel..maxLevel. For
                                // example, with -1500..1500, progress 50 gives 0. The loop assumes
                                // five bands and five bars.
                                EqualizerDialog.equalizer.setBandLevel((short) a, (short) (minLevel + (maxLevel - minLevel) * EqualizerDialog.bandProgress[a] / 100.0F));
                                // The bar shows the stored custom value unchanged, so bandProgress
                                // stays the source of both the levels and the bars.
                                bandBars[a].setProgress(EqualizerDialog.bandProgress[a]);
                            }
                        } else {
                            try {
                                // If usePreset throws, presetIndex and the bars keep their old
                                // values and a toast is shown. The highlight still moves.
                                EqualizerDialog.equalizer.usePreset((short) (position - 1));
                                EqualizerDialog.presetIndex = position;

                                for (a = 0; a < 5; a++) {
                                    // This is the inverse mapping. A level of 750 in -1500..1500
                                    // gives 2250*100/3000 = 75. The result goes into
                                    // savedBandProgress, not bandProgress.
                                    short progress = (short) (int) ((EqualizerDialog.equalizer.getBandLevel((short) a) - minLevel) * 100.0F / (maxLevel - minLevel));
                                    bandBars[a].setProgress(progress);
                                    EqualizerDialog.savedBandProgress[a] = progress;
                                }
                            } catch (Exception e2) {
                                // Any exception from the preset calls ends up here, so a partly
                                // applied preset loop can leave some bars updated and others not.
                                Toast.makeText(presetSelectListener.context, R.string.error_while_updating_equalizer, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Both the old and the new row are redrawn so only one appears selected.
                    int previous = presetAdapter.selected;
                    // The new selection is stored before notifying, so the rebinds of both rows
                    // already see it.
                    presetAdapter.selected = position;
                    presetAdapter.notifyItemChanged(previous);
                    presetAdapter.notifyItemChanged(presetAdapter.selected);
                }
                return;
            default:
                // Every action other than 0 and 1 lands here, so the target must be a
                // MediaListAdapter and its context a VideoPlayerActivity, or a cast throws.
                MediaListAdapter adapter = (MediaListAdapter) target;
                // The position captured at bind time selects the video from the adapter's current
                // list.
                MediaItem video = (MediaItem) adapter.items.get(position);
                ((VideoPlayerActivity) adapter.context).playVideo(video);
                return;
        }
    }
}
