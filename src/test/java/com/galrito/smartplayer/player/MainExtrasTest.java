/*
 * Robolectric tests of the main screen's extras. They cover the rating prompt and exit dialog on
 * back, store intents with a web-page fallback, and the version check against a local HTTP server.
 * They also cover ad flows where no ad ever loads (each caller must still go on exactly once),
 * interstitial click count and cooldown, and the theme applied to dialogs. main() prepares media
 * and permissions; fetch runs VersionFetchTask against a local page; await polls while idling the
 * main looper; find and clickable locate views by their text.
 */
package com.galrito.smartplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdConfigLoader;
import app.ads.AdManager;
import app.ads2.InterstitialAds;
import app.handlers.VersionFetchTask;
import app.theme.ThemeResources;
import device.Device;
import settings.AdSettings2;

/** J35 exit, J36 rate, J37 update check, J38 ads along the way (stand-ins: no ad fills), J39 theme. */
@RunWith(RobolectricTestRunner.class)
public class MainExtrasTest {
    /**
     * Must match the installed package: installedVersion looks it up, and the store intents carry
     * it.
     */
    private static final String PACKAGE = "com.galrito.smartplayer.player";
    /**
     * Web page that both fallbacks open; compared character for character.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=" + PACKAGE;

    @Test
    public void backFirstAsksForARatingThenExitDialogCancelsOpensMoreAppsAndExits() throws IOException {
        MainActivity main = main();
        // The first back press shows the rating dialog and records rate_shown, so later back
        // presses show the exit dialog instead.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.rateDialog.isShowing());
        assertTrue(main.getSharedPreferences("videoPlayer", 0).getBoolean("rate_shown", false));
        main.rateDialog.findViewById(R.id.btn_later).performClick();
        assertFalse(main.rateDialog.isShowing());
        // "Later" only dismisses the dialog; no activity starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        // Without checkActivities, Robolectric records the market intent even though nothing could
        // handle it.
        main.exitDialog.findViewById(R.id.btn_more_apps).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        main.exitDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
        assertFalse(main.exitDialog.isShowing());
    }

    @Test
    public void rateOpensTheStorePage() throws IOException {
        MainActivity main = main();
        main.getOnBackPressedDispatcher().onBackPressed();
        main.rateDialog.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        assertFalse(main.rateDialog.isShowing());
    }

    @Test
    public void withoutAStoreAppRateToastsAndMoreAppsOpensTheWebPage() throws IOException {
        MainActivity main = main();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. That makes market: links fail while https links reach the
        // browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // a browser is the only app that opens the store's web page
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);

        main.getOnBackPressedDispatcher().onBackPressed();
        main.rateDialog.findViewById(R.id.btn_rate).performClick();
        // Rate shows this toast (with its leading space) and still closes the dialog.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(main.rateDialog.isShowing());

        main.getOnBackPressedDispatcher().onBackPressed();
        main.exitDialog.findViewById(R.id.btn_more_apps).performClick();
        // More apps falls back to the https store page when the market link fails.
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateCheckReadsTheLocalPageAndOffersTheStorePageForANewerVersion() throws Exception {
        MainActivity main = main();
        // Installed "1.0" against a page reporting "9.9.9" counts as newer, so the update dialog
        // appears.
        installedVersion(main, "1.0");
        HttpServer server = serve(page("9.9.9"));
        try {
            List<String> listed = fetch(main, server);
            assertEquals("9.9.9", listed.get(0));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Version 9.9.9 is available.", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the web store page, not a market: link.
        assertEquals(STORE, store.getDataString());
    }

    // The same version, a page without the version block, and no server at all offer no update.
    @Test
    public void noUpdateIsOfferedForTheInstalledVersionOrWhenNoVersionIsRead() throws Exception {
        MainActivity main = main();
        installedVersion(main, "2.1.0");
        HttpServer server = serve(page("2.1.0"));
        assertEquals("2.1.0", fetch(main, server).get(0));
        // After stop, the next fetch cannot connect, and the listener still receives null.
        server.stop(0);
        server = serve("<html><body><div class=\"hAyfc\"><div class=\"BgcNfc\">Size</div><span class=\"htlgb\">9 MB</span></div></body></html>");
        // A page without the Current Version block yields null.
        assertNull(fetch(main, server).get(0));
        server.stop(0);
        assertNull(fetch(main, server).get(0));
        // None of the three cases (same version, no block, no server) opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsNeverFillAndEachFlowGoesOnAtOnceWithItsShimmerHidden() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        Device.install(Device.mediaFolder());
        // Stored before the splash starts, so the splash reads it on setup.
        app.getSharedPreferences("videoPlayer", 0).edit().putString("next", "language").commit();
        // app-open ad after the splash: the stand-in never fills, the splash leaves when its timer ends
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("admob", AdSettings2.appConfig.getAdsType());
        // Six seconds moves the clock past the splash timer; the splash leaves even though no
        // app-open ad was loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertNull(MyApplication.adManager.appOpenAd);
        // No app-open ad is held and no load is still in progress.
        assertFalse(MyApplication.adManager.isLoading);

        // interstitial before a folder opens: the loading dialog shows, the load fails, the folder opens
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ViewPager2 pager = main.videoFragment.getView().findViewById(R.id.view_pager);
        // Switching to item 1 without animation shows the folder rows at once.
        pager.setCurrentItem(1, false);
        assertTrue(await(() -> find(main.getWindow().getDecorView(), "Movies") != null));
        // Zero clears any cooldown, so the click below loads an interstitial.
        InterstitialAds.remainingSeconds = 0;
        clickable(find(main.getWindow().getDecorView(), "Movies")).performClick();
        // The loading dialog appears synchronously on the click, before the load finishes.
        assertTrue(InterstitialAds.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the load fail; the dialog closes and the folder opens.
        assertFalse(InterstitialAds.loadingDialog.isShowing());
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayListActivity.class.getName(), folder.getComponent().getClassName());

        // banner in the folder screen, native ad in the album screen
        VideoPlayListActivity list = Robolectric.buildActivity(VideoPlayListActivity.class, folder).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner load fails, so both the shimmer and the ad container end up hidden.
        assertEquals(View.GONE, list.shimmerContainer.getVisibility());
        assertEquals(View.GONE, list.adContainer.getVisibility());
        models.AlbumItem album = new models.AlbumItem();
        // Only the name is set; the screen must still hide its shimmer.
        album.name = "Night Drive";
        MusicAlbumActivity albumScreen = Robolectric.buildActivity(MusicAlbumActivity.class,
                new Intent(app, MusicAlbumActivity.class).putExtra("EXTRA_MUSIC_ALBUM", album)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, albumScreen.shimmerContainer.getVisibility());
    }

    // inter_time 0: only every inter_click_count-th click loads; inter_time > 0: a failed load starts the cooldown,
    // during which clicks go on at once, and after which the next click loads again.
    @Test
    public void interstitialHonoursTheClickCountAndTheCooldown() throws IOException {
        MainActivity main = main();
        List<String> closed = new ArrayList<>();
        AdConfigLoader.loadConfig("{\"adstype\":\"admob\",\"show_interstitial\":1,\"inter_click_count\":3,\"inter_time\":0,"
                + "\"ads_per_session\":3,\"am_interstitialid\":\"i\"}", () -> { });
        // Both counters are static and shared across tests, so they are reset here.
        InterstitialAds.clickCount = 0;
        InterstitialAds.remainingSeconds = 0;
        for (int click = 1; click <= 3; click++) {
            // Cleared on each click so the assertion shows whether this click created a dialog.
            InterstitialAds.loadingDialog = null;
            AdManager.loadInterstitial(main, () -> closed.add("closed"));
            // Clicks 1 and 2 go on at once, giving sizes 1 and 2. Click 3 loads instead, so the
            // size stays 2 until the load fails.
            assertEquals(click < 3 ? click : 2, closed.size());
            assertEquals(click == 3, InterstitialAds.loadingDialog != null && InterstitialAds.loadingDialog.isShowing());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The failed load on click 3 calls back once, giving 3.
        assertEquals(3, closed.size());
        assertFalse(InterstitialAds.loadingDialog.isShowing());

        AdConfigLoader.loadConfig("{\"adstype\":\"admob\",\"show_interstitial\":1,\"inter_click_count\":3,\"inter_time\":5,"
                + "\"ads_per_session\":3,\"am_interstitialid\":\"i\"}", () -> { });
        // With inter_time 5, this click loads and shows the dialog.
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        assertTrue(InterstitialAds.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, closed.size());
        // The failed load started the cooldown.
        assertTrue(InterstitialAds.remainingSeconds > 0);
        InterstitialAds.loadingDialog = null;
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        // During the cooldown the click goes on at once and creates no loading dialog.
        assertEquals(5, closed.size());
        assertNull(InterstitialAds.loadingDialog);
        // Six seconds runs past the five-second cooldown, bringing remainingSeconds back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, InterstitialAds.remainingSeconds);
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        assertTrue(InterstitialAds.loadingDialog.isShowing());
        // After the cooldown the click loads again, so the callback waits and the size stays 5.
        assertEquals(5, closed.size());
    }

    // the caller goes on exactly once when no ad can be loaded for want of config, unit id or native flag
    @Test
    public void eachAdFlowGoesOnOnceWhenItsConfigIsMissingOrIncomplete() throws IOException {
        MainActivity main = main();
        List<String> closed = new ArrayList<>();
        // Without any config, every interstitial request still calls back, once per call.
        AdSettings2.appConfig = null; // before the remote config has loaded
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        assertEquals(2, closed.size());
        InterstitialAds.remainingSeconds = 0;
        // With a blank interstitial unit id, the request goes on at once.
        AdConfigLoader.loadConfig("{\"adstype\":\"admob\",\"show_interstitial\":1,\"inter_click_count\":1,\"inter_time\":0,"
                + "\"ads_per_session\":3,\"am_interstitialid\":\"\"}", () -> { });
        AdManager.loadInterstitial(main, () -> closed.add("closed"));
        assertEquals(3, closed.size());

        // This ads type with an open-ad flag goes on after one idle and shows no ad.
        AdConfigLoader.loadConfig("{\"adstype\":\"facebook\",\"show_openad\":1,\"am_openadid\":\"o\"}", () -> { });
        AdManager.showAppOpenAd(main, () -> closed.add("closed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, closed.size());

        // A banner flag with no unit ids still leaves the album screen's shimmer hidden.
        AdConfigLoader.loadConfig("{\"adstype\":\"admob\",\"show_banner\":1}", () -> { });
        MusicAlbumActivity albumScreen = Robolectric.buildActivity(MusicAlbumActivity.class,
                new Intent(main, MusicAlbumActivity.class).putExtra("EXTRA_MUSIC_ALBUM", new models.AlbumItem())).setup().get();
        assertEquals(View.GONE, albumScreen.shimmerContainer.getVisibility());
    }

    @Test
    public void themeIndexZeroStylesTheSearchDialogAndColoursTheRenameDialog() throws IOException {
        MainActivity main = main();
        main.videoFragment.getView().findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search dialog is a fragment tagged "search"; its theme must be STYLES[0].
        DialogFragment search = (DialogFragment) main.videoFragment.getChildFragmentManager().findFragmentByTag("search");
        assertEquals(ThemeResources.STYLES[0], search.getTheme());
        // Dismissed at once so the latest-dialog lookups below find the rename dialog.
        search.dismissNow();

        assertTrue(await(() -> find(main.getWindow().getDecorView(), "city_lights.mp4") != null));
        // The row with the click listener is taken, not its label, so iv_more can be found inside
        // it.
        View row = clickable(find(main.getWindow().getDecorView(), "city_lights.mp4"));
        row.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rename")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        TextView title = rename.findViewById(R.id.tv_dialog_title);
        assertEquals("Rename", title.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.app_color), title.getCurrentTextColor());
    }

    // Media permissions granted and the sample media installed, MainActivity starts as the splash starts it.
    private static MainActivity main() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        Device.install(Device.mediaFolder());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup before tests look at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void installedVersion(MainActivity main, String version) {
        // Changes the versionName that the app reads for its own package.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).versionName = version;
    }

    /**
     * Builds a minimal page with the Current Version label and a version span; the tests show the
     * task reads the version from this shape.
     */
    private static String page(String version) {
        return "<html><body><div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div>"
                + "<span class=\"htlgb\">" + version + "</span></div></body></html>";
    }

    private static HttpServer serve(String html) throws IOException {
        // Port 0 lets the system choose a free port; fetch reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body with status 200; the length comes from the UTF-8 bytes.
        server.createContext("/", exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    // Runs the check as MainActivity.checkVersion does, with the page of this server as the task's argument.
    private static List<String> fetch(MainActivity main, HttpServer server) {
        List<String> listed = new ArrayList<>();
        VersionFetchTask task = new VersionFetchTask();
        // The listener records the value and forwards it to onVersionFetched, so the dialog logic
        // runs as it would in the app.
        task.listener = version -> {
            listed.add(version);
            main.onVersionFetched(version);
        };
        task.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/details?id=" + PACKAGE);
        // The task works off the main thread, so await idles the looper until the listener has
        // fired.
        assertTrue(await(() -> !listed.isEmpty()));
        return listed;
    }

    private static boolean await(BooleanSupplier condition) {
        // Up to 1500 rounds of 20 ms, about 30 seconds. Each round idles the main looper so
        // results posted from other threads are delivered.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more and returned, so the caller's assertTrue reports a
        // timeout.
        return condition.getAsBoolean();
    }

    private static View find(View view, String text) {
        // isShown skips views that match but are hidden, such as the same text on another page.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        // Climbs the parents until one handles clicks, which gives the row instead of its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
