/*
 * Builds the bottom-sheet equalizer dialog for an audio session. It creates the Equalizer,
 * BassBoost and Virtualizer once and keeps them in static fields that EffectStrengthListener and
 * EqualizerBandListener also use, then wires five band seek bars, two effect bars and a horizontal
 * preset list. Band positions are kept as percentages in bandProgress and savedBandProgress, which
 * the band listeners update and restore. If any effect cannot be created, a toast is shown, the
 * dialog is dismissed and construction stops early.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.ui.SongPresetAdapter;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.List;

import dialogs.DialogClickListener;

public final class EqualizerDialog {

    /**
     * Current band positions as 0–100 percentages, indexed by band; static, so they outlive a
     * single dialog.
     */
    public static final int[] bandProgress = new int[5];
    /**
     * Copy that EqualizerBandListener restores into bandProgress at the start of each drag.
     */
    public static final int[] savedBandProgress = new int[5];

    public final Dialog dialog;

    /**
     * Requires the equalizer to have at least five bands, since bands 0–4 are read below.
     */
    public final SeekBar[] bandBars = new SeekBar[5];
    /**
     * Row highlighted when the preset adapter is built; this class reads it but never sets it.
     */
    public static int presetIndex;

    /**
     * Created only while null, so later dialogs reuse the same effects even when a different
     * sessionId is passed.
     */
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static Virtualizer virtualizer;

    public SongPresetAdapter presetAdapter;

    public EqualizerDialog(Context context, int sessionId) {

        this.dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_bottom_music_equalizer);

        View clickView = dialog.findViewById(R.id.view_click);

        clickView.setOnClickListener(
                new DialogClickListener(this, 14)
        );

        RecyclerView presetList = dialog.findViewById(R.id.rv_preset_horizontal);

        if (equalizer == null) {

            try {

                // Priority Integer.MAX_VALUE asks for control of the effect over other users of
                // the same session.
                equalizer = new Equalizer(
                        Integer.MAX_VALUE,
                        sessionId);

                equalizer.setEnabled(true);

            } catch (UnsupportedOperationException e) {

                Toast.makeText(
                                context,
                                R.string.device_not_supported,
                                Toast.LENGTH_SHORT)
                        .show();

                // Returning here leaves the band bars, effect bars and presetAdapter unset.
                dialog.dismiss();
                return;
            }
        }

        if (bassBoost == null) {

            try {

                bassBoost = new BassBoost(
                        Integer.MAX_VALUE,
                        sessionId);

                bassBoost.setEnabled(true);

            } catch (UnsupportedOperationException e) {

                Toast.makeText(
                                context,
                                R.string.device_not_supported,
                                Toast.LENGTH_SHORT)
                        .show();

                dialog.dismiss();
                return;
            }
        }

        if (virtualizer == null) {

            try {

                virtualizer = new Virtualizer(
                        Integer.MAX_VALUE,
                        sessionId);

                virtualizer.setEnabled(true);

            } catch (UnsupportedOperationException e) {

                Toast.makeText(
                                context,
                                R.string.device_not_supported,
                                Toast.LENGTH_SHORT)
                        .show();

                dialog.dismiss();
                return;
            }
        }

        // Lower and upper band levels in millibels, shared by every band listener.
        final short minLevel =
                equalizer.getBandLevelRange()[0];

        final short maxLevel =
                equalizer.getBandLevelRange()[1];

        for (short i = 0; i < 5; i++) {

            // Placeholder that the branches below replace with the matching layout seek bar for i
            // 0–4.
            SeekBar seekBar = new SeekBar(context);

            if (i == 0) {

                seekBar = dialog.findViewById(R.id.seekBar1);

            } else if (i == 1) {

                seekBar = dialog.findViewById(R.id.seekBar2);

            } else if (i == 2) {

                seekBar = dialog.findViewById(R.id.seekBar3);

            } else if (i == 3) {

                seekBar = dialog.findViewById(R.id.seekBar4);

            } else if (i == 4) {

                seekBar = dialog.findViewById(R.id.seekBar5);
            }

            bandBars[i] = seekBar;

            // Each listener gets its own band index plus the shared level range and preset list.
            seekBar.setOnSeekBarChangeListener(
                    new EqualizerBandListener(
                            this,
                            minLevel,
                            i,
                            maxLevel,
                            presetList
                    )
            );
        }

        for (short band = 0; band < 5; band++) {

            int level =
                    equalizer.getBandLevel(band);

            int levelRange =
                    maxLevel - minLevel;

            // Inverse of the listener's mapping: with a range of -1500 to 1500 and level 300,
            // progress = 1800 * 100 / 3000 = 60.
            short progress =
                    (short) ((level - minLevel) * 100.0F / levelRange);

            bandProgress[band] = progress;
            savedBandProgress[band] = progress;

            // setProgress reports fromUser false, so the band listener does not write the level
            // back.
            bandBars[band].setProgress(progress);
        }

        SeekBar bassBoostBar =
                dialog.findViewById(R.id.sb_bass_booster);

        SeekBar virtualizerBar =
                dialog.findViewById(R.id.sb_virtualizer);

        // Effect 0 selects the bass boost branch; 1 selects the virtualizer branch.
        bassBoostBar.setOnSeekBarChangeListener(
                new EffectStrengthListener(0)
        );

        virtualizerBar.setOnSeekBarChangeListener(
                new EffectStrengthListener(1)
        );

        // Reads strength back through the Settings string and divides by 500, the inverse of
        // EffectStrengthListener; strength 750 gives progress 1.
        int bassStrength =
                new BassBoost.Settings(
                        bassBoost.getProperties().toString()).strength;

        bassBoostBar.setProgress((int) (bassStrength / 500.0f));

        int volumeStrength =
                new Virtualizer.Settings(
                        virtualizer.getProperties().toString()).strength;

        virtualizerBar.setProgress((int) (volumeStrength / 500.0f));

        presetList.setLayoutManager(
                new LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false));

        List<String> presetNames = new ArrayList<>();

        // Names are added in preset index order, so list position i matches preset i.
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {

            presetNames.add(
                    equalizer.getPresetName(i)
            );
        }

        // presetIndex sets the initially selected row.
        presetAdapter = new SongPresetAdapter(
                context,
                new ArrayList<>(presetNames),
                new PresetSelectListener(this, minLevel, maxLevel, context),
                presetIndex);

        presetList.setAdapter(presetAdapter);
    }
}
