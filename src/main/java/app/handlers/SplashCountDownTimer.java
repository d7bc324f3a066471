/*
 * Countdown timer with one-second ticks serving two purposes chosen by type. Type 0 runs on the
 * splash screen and, when time runs out, asks the application's ad manager to show an ad with a
 * DeleteAllListener(this, 8) callback. Any other type publishes the seconds left in
 * InterstitialAds.remainingSeconds, ending at 0.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.util.Log;

import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.activities.SplashActivity;

import app.ads2.InterstitialAds;
import app.common.DeleteAllListener;

import java.util.concurrent.TimeUnit;

public final class SplashCountDownTimer extends CountDownTimer {
    public final int type;
    public final Object target;

    public SplashCountDownTimer(Object target, long millisInFuture, int type) {
        // The second argument is the tick interval of 1000 ms.
        super(millisInFuture, 1000);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        switch (this.type) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                int i = SplashActivity.DEFAULT_FLAG;
                activity.getClass();
                MyApplication app = (MyApplication) activity.getApplication();
                DeleteAllListener listener = new DeleteAllListener(this, 8);
                app.getClass();
                MyApplication.adManager.showAd(activity, listener);
                return;
            default:
                // The last tick can still store 1 or more, so the count is forced to 0 here.
                InterstitialAds.remainingSeconds = 0L;
                Log.e("PACK1_ADMOB_TAG", "done!");
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.type) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                int i = SplashActivity.DEFAULT_FLAG;
                activity.getClass();
                return;
            default:
                // Integer division truncates, so 4500 ms left is stored as 4 seconds.
                InterstitialAds.remainingSeconds = millisUntilFinished / 1000;
                Log.e("PACK1_ADMOB_TAG", "seconds remaining: " + InterstitialAds.remainingSeconds);
                return;
        }
    }
}
