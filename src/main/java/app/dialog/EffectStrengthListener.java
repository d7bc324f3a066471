/*
 * Turns user drags on a seek bar into a strength value for the shared BassBoost (effect 0) or
 * Virtualizer (any other effect) held in EqualizerDialog's static fields. Changes with fromUser
 * false, such as the setProgress calls made during dialog setup, are ignored, so setup never
 * writes back to the effects.
 */
package app.dialog;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.widget.SeekBar;

public final class EffectStrengthListener implements SeekBar.OnSeekBarChangeListener {

    public final int effect;

    public EffectStrengthListener(int effect) {
        this.effect = effect;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

        switch (effect) {

            case 0:
                if (fromUser) {

                    if (EqualizerDialog.bassBoost != null) {

                        // Settings are parsed from the effect's current properties string, so only
                        // the strength changes.
                        BassBoost.Settings settings =
                                new BassBoost.Settings(
                                        EqualizerDialog.bassBoost
                                                .getProperties()
                                                .toString()
                                );

                        // Progress is multiplied by 500, so progress 2 gives strength 1000;
                        // EqualizerDialog divides by 500 to position the bar.
                        settings.strength = (short) (value * 500);

                        // A value the effect rejects is swallowed, and the effect keeps its
                        // previous strength.
                        try {

                            EqualizerDialog.bassBoost.setProperties(settings);

                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }
                break;

            default:
                if (fromUser) {

                    Virtualizer.Settings settings =
                            new Virtualizer.Settings(
                                    EqualizerDialog.virtualizer
                                            .getProperties()
                                            .toString()
                            );

                    // Same scale as bass boost: strength is progress times 500.
                    settings.strength = (short) (value * 500);

                    try {

                        EqualizerDialog.virtualizer.setProperties(settings);

                    } catch (IllegalArgumentException ignored) {
                    }
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
