/*
 * Counts down a cooldown in one-second ticks, publishing the whole seconds left to
 * InterstitialAds.remainingSeconds and writing zero at the end. Both mode values write the same
 * values.
 */
package app.ads2;

import android.os.CountDownTimer;

public final class InterstitialCooldownTimer extends CountDownTimer {
    private final int mode;

    public InterstitialCooldownTimer(long millisInFuture, int mode) {
        super(millisInFuture, 1000L);
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                // Integer division rounds down, so 29600 ms left gives 29.
                InterstitialAds.remainingSeconds = millisUntilFinished / 1000;
                break;
            default:
                InterstitialAds.remainingSeconds = millisUntilFinished / 1000;
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                InterstitialAds.remainingSeconds = 0;
                break;
            default:
                InterstitialAds.remainingSeconds = 0;
                break;
        }
    }
}
