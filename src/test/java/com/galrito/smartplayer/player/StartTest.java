/*
 * Covers the first screens. The splash creates its folder, waits about five seconds and moves to
 * the language screen, or shows a no-internet dialog when offline. The language screen stores and
 * applies the chosen locale and hands over to the permission screen. That screen then shows its
 * text in the chosen language.
 */
package com.galrito.smartplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.activities.LanguageActivity;
import com.galrito.smartplayer.player.activities.PermissionActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import settings.AdSettings2;

/** J1 launch (online and offline) and J2 choose language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The folder at AdSettings2.videoPath exists right after setup. Idling 4 s leaves the splash
     * open, and 2 s more passes the five-second mark: by then it has started LanguageActivity and
     * finished.
     */
    @Test
    public void splashMakesItsFoldersAndLeavesForTheLanguageScreenAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(new File(AdSettings2.videoPath).isDirectory());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LanguageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashShowsNoInternetDialogWhoseButtonsAct() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the splash sees no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Try again while still offline only toasts and leaves the dialog up; cancel closes it.
        dialog.findViewById(R.id.btnTyrAgain).performClick();
        assertEquals("Still no internet", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Lays the list out at 480 x 1600 so the row holders exist. Next saves fr under language_pref,
     * records language as the next value in videoPlayer, switches the default locale and starts
     * PermissionActivity. Building that activity from the same intent shows its Allow button as
     * Autoriser.
     */
    @Test
    public void pickedLanguageIsStoredAppliedAndThePermissionScreenFollowsInIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.languageRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(9, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(4).itemView.performClick(); // French
        activity.findViewById(R.id.next).performClick();
        assertEquals("fr", activity.getSharedPreferences("language_pref", 0).getString("language", null));
        assertEquals("language", activity.getSharedPreferences("videoPlayer", 0).getString("next", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        assertEquals("Autoriser", ((TextView) permission.findViewById(R.id.btnPermission)).getText().toString());
    }
}
