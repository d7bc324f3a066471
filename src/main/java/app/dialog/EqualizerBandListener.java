/*
 * Drives one band of the shared Equalizer from its seek bar, treating progress as a percentage of
 * the band level range. Each user change is mirrored into both progress arrays in EqualizerDialog,
 * and starting a drag resets the preset selection.
 */
package app.dialog;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.music.ui.SongPresetAdapter;

public final class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Band level bounds from getBandLevelRange, the same for every band.
     */
    public final short minLevel;
    public final short band;
    public final EqualizerDialog owner;
    public final short maxLevel;
    public final RecyclerView presetList;

    public EqualizerBandListener(EqualizerDialog owner,
                                 short minLevel,
                                 short band,
                                 short maxLevel,
                                 RecyclerView presetList) {
        this.owner = owner;
        this.minLevel = minLevel;
        this.band = band;
        this.maxLevel = maxLevel;
        this.presetList = presetList;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

        if (fromUser) {

            Equalizer equalizer = EqualizerDialog.equalizer;

            int levelRange = this.maxLevel - this.minLevel;

            // Linear mapping: with a range of -1500 to 1500 and progress 50, level = 3000 * 50 /
            // 100 - 1500 = 0.
            short newLevel = (short) (levelRange * value / 100.0F + this.minLevel);

            equalizer.setBandLevel(this.band, newLevel);

            EqualizerDialog.bandProgress[this.band] = value;
            EqualizerDialog.savedBandProgress[this.band] = value;

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Reset the preset selection to the first entry
        SongPresetAdapter adapter = owner.presetAdapter;
        // A drag start moves the selection to preset row 0 and redraws every row so the old
        // highlight is cleared.
        adapter.selected = 0;
        adapter.notifyDataSetChanged();

        presetList.scrollToPosition(0);

        // Copies all five saved band values back into bandProgress before the drag changes them.
        System.arraycopy(
                EqualizerDialog.savedBandProgress,
                0,
                EqualizerDialog.bandProgress,
                0,
                5
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
