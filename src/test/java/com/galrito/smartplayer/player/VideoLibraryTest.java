/*
 * End-to-end Robolectric tests for the main screen's video tabs, run over a media folder whose
 * three videos are Camera/VID_20240612_101500.mp4, Movies/city_lights.mp4 and
 * Movies/harbour_walk.mp4. Each test may rename, grow, re-date or delete files first. It then
 * calls startMain, which must run the splash before building the main activity, and reaches a
 * tab's fragment through tab. pullToRefresh and sortBy stand in for user input that Robolectric
 * cannot dispatch. Assertions read the fragments' adapters and views, plus the default and
 * "videoPlayer" shared preferences the app writes.
 */
package com.galrito.smartplayer.player;

import static device.Device.waitFor;
import static device.Device.row;
import static device.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import app.data.MediaRepository;
import app.ui.videos.FolderAllFragment;
import app.ui.videos.HistoryFragment;
import app.ui.videos.SearchFragment;
import app.ui.videos.VideoAllFragment;
import app.ui.videos.VideoManagerFragment;
import device.Device;

/** J4 all videos, J5 folders, J7 search, J10 history, from the main screen over the sample media; and the sort and recent rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoLibraryTest {
    /**
     * Milliseconds in one day. Tests subtract multiples of it from the current time to give files
     * distinct last-modified dates that survive any rounding of the timestamps.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Robolectric's application. It is cast to android.app.Application wherever shadowOf needs
     * that type to return the application shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Assigned before each test. Every relative path handed to video is resolved against it.
     */
    private File media;

    @Before
    public void device() throws Exception {
        media = Device.mediaFolder();
    }

    /**
     * Resolves a relative path such as "Movies/city_lights.mp4" under the media folder. Tests use
     * it both to change files before startMain and to read back their timestamps inside
     * assertions.
     */
    private File video(String path) {
        return new File(media, path);
    }

    /** The launch (splash, which loads the ad config) with the media permissions held, then the main screen. */
    private MainActivity startMain() {
        // Called here rather than in device(), so a test can prepare its files before the app is
        // installed over them; the sort and folder tests depend on that order.
        Device.install(media);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock by six seconds, so delayed work the splash posts has
        // run before the main activity is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // getNextStartedActivity removes one queued intent per call, so this empty loop drains the
        // queue until it returns null.
        while (shadowOf((android.app.Application) app).getNextStartedActivity() != null) {
            // the splash's next screen is not the one under test
        }
        // Granted only after the splash, so the main activity built next finds both media read
        // permissions held.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // Only the activity is returned; the controller is dropped, so no test drives the main
        // screen's later lifecycle.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks tab number position, then polls until a resumed fragment of the requested class
     * exists. The one-element array lets the lambda record what it found. If several fragments
     * match, the last one in the manager's list wins. Positions used here are 0 for all videos, 1
     * for folders and 3 for history.
     */
    private <T extends Fragment> T tab(MainActivity main, int position, Class<T> type) throws InterruptedException {
        TabLayout tabs = ((VideoManagerFragment) main.videoFragment).tabLayout;
        tabs.getTabAt(position).view.performClick();
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Takes a raw List because the adapters' item lists are used untyped. Each element is cast to
     * yb.MediaItem, so any other element type throws ClassCastException. Names keep adapter order,
     * which every ordering assertion relies on.
     */
    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((yb.MediaItem) item).getName());
        }
        return names;
    }

    /**
     * Robolectric cannot perform the swipe, so the private mListener field is read by reflection
     * and onRefresh is called directly. setRefreshing(true) first reproduces the spinner state a
     * real swipe leaves, so tests can check that loading turns it off. A renamed field throws
     * NoSuchFieldException.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Opens the sort dialog through button, checks radio id row, sets the ascending box and
     * presses OK. The dialog is taken as the latest one Robolectric recorded, so no other dialog
     * may open in between. The final assertion checks that OK closes it.
     */
    private static void sortBy(View button, int row, boolean ascending) {
        button.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.rg_sort)).check(row);
        ((CheckBox) sheet.findViewById(R.id.cb_sort_ascending)).setChecked(ascending);
        sheet.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void allVideosTabListsSortsSwitchesToGridRefreshesAndShowsTheEmptyImage() throws Exception {
        MainActivity main = startMain();
        VideoAllFragment all = tab(main, 0, VideoAllFragment.class);
        // The list loads asynchronously after the tab resumes, hence the poll before reading the
        // header text.
        waitFor(() -> all.adapter.getItemCount() == 3);
        assertEquals("All videos (3)", all.totalText.getText().toString());
        assertEquals(View.GONE, all.emptyView.getVisibility());

        // Duration descending puts VID_... (4 s) first, harbour_walk (3 s) second and city_lights
        // (2 s) last.
        sortBy(all.getView().findViewById(R.id.iv_sort), R.id.rb_sort_duration, false);
        // The choice is persisted in the default preferences: duration is stored as sort type 2,
        // and the box is stored as VIDEO_SORT_ASCENDING false.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("VIDEO_SORT_TYPE", -1));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("VIDEO_SORT_ASCENDING", true));
        View first = row(all.recyclerView, 0);
        assertEquals("VID_20240612_101500.mp4", text(first, R.id.tv_video_name));
        assertEquals("0:04", text(first, R.id.tv_total_time));
        // The date column is formatted as dd-MM-yyyy in the default locale from the file's own
        // last-modified time. The expectation is computed the same way, so it matches on any day
        // and in any time zone.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(video("Camera/VID_20240612_101500.mp4").lastModified())),
                text(first, R.id.tv_created_day));
        assertEquals("city_lights.mp4", text(row(all.recyclerView, 2), R.id.tv_video_name));

        // The view-mode button toggles the layout. Grid gives item view type 2, and a second click
        // returns to the list and type 1.
        all.viewModeButton.performClick();
        assertTrue(all.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, all.adapter.getItemViewType(0));
        all.viewModeButton.performClick();
        assertEquals(1, all.adapter.getItemViewType(0));

        // A deletion on disk changes nothing until a refresh reloads. The duration-descending
        // order chosen above still applies afterwards, giving VID_... (4 s) and then harbour_walk
        // (3 s).
        assertTrue(video("Movies/city_lights.mp4").delete());
        pullToRefresh(all.refreshLayout);
        waitFor(() -> all.adapter.getItemCount() == 2);
        assertEquals("All videos (2)", all.totalText.getText().toString());
        assertEquals(Arrays.asList("VID_20240612_101500.mp4", "harbour_walk.mp4"), names(all.adapter.videos));
        // The reload must clear the refreshing flag that pullToRefresh set.
        assertFalse(all.refreshLayout.isRefreshing());

        // The non-short-circuit & makes both deletes run even if the first one fails; the
        // assertion still fails in that case.
        assertTrue(video("Movies/harbour_walk.mp4").delete() & video("Camera/VID_20240612_101500.mp4").delete());
        pullToRefresh(all.refreshLayout);
        waitFor(() -> all.adapter.getItemCount() == 0);
        // With no videos left, the empty image shows and the header count drops to 0.
        assertEquals(View.VISIBLE, all.emptyView.getVisibility());
        assertEquals("All videos (0)", all.totalText.getText().toString());
    }

    /** Names, durations, sizes and dates in different orders: boat (3 s, 17 kB, newest), city (2 s, 30 kB), VID (4 s, 18 kB, oldest). */
    @Test
    public void eachSortOrderIsAppliedAndKeptAcrossReloads() throws Exception {
        // With harbour_walk renamed to boat, name ascending gives boat, city_lights, VID_....
        // Under raw character codes, uppercase V would sort before the lowercase names, so the
        // expected order shows that names are compared without regard to case.
        assertTrue(video("Movies/harbour_walk.mp4").renameTo(video("Movies/boat.mp4")));
        // Appends one MP4 box: a 4-byte big-endian size of 20000, the type "free", then 20000 - 8
        // zero bytes, so the box length matches its header. Free boxes carry no media, so the
        // duration stays 2 s while the file becomes the largest.
        try (RandomAccessFile city = new RandomAccessFile(video("Movies/city_lights.mp4"), "rw")) {
            city.seek(city.length());
            city.writeInt(20000);
            city.writeBytes("free");
            city.write(new byte[20000 - 8]);
        }
        // The files become 3, 2 and 1 days old (VID_..., city, boat), so date ascending gives
        // VID_..., city, boat.
        long now = System.currentTimeMillis();
        video("Camera/VID_20240612_101500.mp4").setLastModified(now - 3 * DAY);
        video("Movies/city_lights.mp4").setLastModified(now - 2 * DAY);
        video("Movies/boat.mp4").setLastModified(now - DAY);
        MainActivity main = startMain();
        VideoAllFragment all = tab(main, 0, VideoAllFragment.class);
        waitFor(() -> all.adapter.getItemCount() == 3);
        String b = "boat.mp4", c = "city_lights.mp4", v = "VID_20240612_101500.mp4";
        assertEquals(Arrays.asList(b, c, v), names(all.adapter.videos)); // no saved order: newest added first
        // Each row holds a radio id, the ascending flag and the three expected names in order. For
        // example, duration ascending gives city 2 s, boat 3 s, VID 4 s, and size descending gives
        // city 30 kB, VID 18 kB, boat 17 kB.
        Object[][] cases = {
                {R.id.rb_sort_name, true, b, c, v}, {R.id.rb_sort_name, false, v, c, b},
                {R.id.rb_sort_date, true, v, c, b}, {R.id.rb_sort_date, false, b, c, v},
                {R.id.rb_sort_duration, true, c, b, v}, {R.id.rb_sort_duration, false, v, b, c},
                {R.id.rb_sort_size, true, b, v, c}, {R.id.rb_sort_size, false, c, v, b}};
        // Each case sorts the shown list and then reloads through a refresh, expecting the same
        // order. This shows that the saved choice is reapplied to freshly loaded data, not only to
        // the rows already shown.
        for (Object[] k : cases) {
            List<Object> expected = Arrays.asList(k[2], k[3], k[4]);
            sortBy(all.getView().findViewById(R.id.iv_sort), (Integer) k[0], (Boolean) k[1]);
            // The copy only widens the element type to match the expected List<Object>.
            // List.equals compares elements in order.
            assertEquals(expected, new ArrayList<Object>(names(all.adapter.videos)));
            pullToRefresh(all.refreshLayout);
            // The reload has finished once the fragment sets the refreshing flag back to false.
            waitFor(() -> !all.refreshLayout.isRefreshing());
            assertEquals(expected, new ArrayList<Object>(names(all.adapter.videos)));
        }
    }

    @Test
    public void foldersGroupVideosByDirectoryAndOpenAFolderOrTheRecentlyAddedVideos() throws Exception {
        // VID_... becomes 8 days old and city_lights 6, while harbour_walk keeps its existing
        // timestamp. The recently added entry must hold 2 videos, and later it lists harbour_walk
        // and city_lights, so the cutoff falls between 6 and 8 days.
        long now = System.currentTimeMillis();
        video("Camera/VID_20240612_101500.mp4").setLastModified(now - 8 * DAY);
        video("Movies/city_lights.mp4").setLastModified(now - 6 * DAY);
        MainActivity main = startMain();
        FolderAllFragment folders = tab(main, 1, FolderAllFragment.class);
        // Three rows cover two folders: the header counts only real folders, while row 0 is the
        // recently added entry.
        waitFor(() -> folders.adapter.getItemCount() == 3);
        assertEquals("All folders (2)", folders.totalText.getText().toString());
        View recent = row(folders.recyclerView, 0);
        assertEquals(app.getString(R.string.recently_added), text(recent, R.id.tv_folder_name));
        // The count text is pluralised: "1 video" for Camera, "2 videos" here and for Movies.
        assertEquals("2 videos", text(recent, R.id.tv_number));
        assertEquals("Camera", text(row(folders.recyclerView, 1), R.id.tv_folder_name));
        assertEquals("1 video", text(row(folders.recyclerView, 1), R.id.tv_number));
        View movies = row(folders.recyclerView, 2);
        assertEquals("Movies", text(movies, R.id.tv_folder_name));
        assertEquals("2 videos", text(movies, R.id.tv_number));

        // The folder screen starts only after the interstitial's outcome, so a second of looper
        // time passes before the queued intent is read.
        movies.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the interstitial fails to load
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayListActivity.class.getName(), open.getComponent().getClassName());
        // folder_type is 1 for a directory and 4 for the recently added entry below. The captured
        // intent is replayed into a real activity to check the list it loads.
        assertEquals(1, open.getIntExtra("folder_type", 0));
        VideoPlayListActivity folder = Robolectric.buildActivity(VideoPlayListActivity.class, open).setup().get();
        waitFor(() -> folder.adapter.getItemCount() == 2);
        assertEquals("Movies", ((TextView) folder.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(Arrays.asList("harbour_walk.mp4", "city_lights.mp4"), names(folder.adapter.videos)); // newest first

        // Row 0 is the recently added entry; opening it goes through the same interstitial wait.
        row(folders.recyclerView, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(4, open.getIntExtra("folder_type", 0));
        VideoPlayListActivity recentScreen = Robolectric.buildActivity(VideoPlayListActivity.class, open).setup().get();
        waitFor(() -> recentScreen.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("harbour_walk.mp4", "city_lights.mp4"), names(recentScreen.adapter.videos));
    }

    @Test
    public void searchFiltersTheVideosLiveByNameIgnoringCase() throws Exception {
        MainActivity main = startMain();
        tab(main, 0, VideoAllFragment.class);
        // The search icon sits on the activity, but the fragment lands in VideoManagerFragment's
        // child manager under the tag "search". The wait needs both the fragment and its adapter,
        // which exist only after the transaction has run.
        main.findViewById(R.id.iv_search).performClick();
        SearchFragment[] search = new SearchFragment[1];
        waitFor(() -> (search[0] = (SearchFragment) ((VideoManagerFragment) main.videoFragment)
                .getChildFragmentManager().findFragmentByTag("search")) != null && search[0].resultAdapter != null);
        // An empty query starts with all three videos.
        waitFor(() -> search[0].resultAdapter.getItemCount() == 3);
        SearchView box = search[0].searchView;
        // An uppercase query still finds city_lights. Passing false for submit exercises the live
        // query-change path.
        box.setQuery("CITY", false);
        waitFor(() -> search[0].resultAdapter.getItemCount() == 1);
        assertEquals("city_lights.mp4", text(row(search[0].resultList, 0), R.id.tv_video_name));
        // No file name contains a space, yet " _w" matches harbour_walk alone, so surrounding
        // whitespace is dropped before matching. The poll compares names because a count of 1
        // would not show which video matched.
        box.setQuery(" _w", false);
        waitFor(() -> names(search[0].resultAdapter.videos).equals(Arrays.asList("harbour_walk.mp4")));
        box.setQuery("nothing", false);
        waitFor(() -> search[0].resultAdapter.getItemCount() == 0);
        // Clearing the query restores the full list.
        box.setQuery("", false);
        waitFor(() -> search[0].resultAdapter.getItemCount() == 3);
        search[0].getView().findViewById(R.id.tv_cancel_search).performClick();
        // Idling runs the removal transaction queued by cancel before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search[0].isAdded());
    }

    @Test
    public void playedVideosShowInHistoryNewestFirstAndCanBeRemovedRefreshedAndCleared() throws Exception {
        MainActivity main = startMain();
        VideoAllFragment all = tab(main, 0, VideoAllFragment.class);
        waitFor(() -> all.adapter.getItemCount() == 3);
        // Captured before the click so its name and id can be compared after leaving the player.
        yb.MediaItem played = (yb.MediaItem) all.adapter.videos.get(1);
        row(all.recyclerView, 1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is built from the intent the row started. A second of looper time lets it
        // record the video in history before it is torn down.
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.pause().stop().destroy(); // back to the list: the player adds nothing more
        yb.MediaItem other = (yb.MediaItem) all.adapter.videos.get(0);
        // Added after the played video, so it is the newer entry and must be listed first.
        MediaRepository.addHistory(app, other.id);

        HistoryFragment history = tab(main, 3, HistoryFragment.class);
        waitFor(() -> history.historyAdapter.getItemCount() == 2);
        assertEquals("History (2)", history.totalCountText.getText().toString());
        assertEquals(other.getName(), text(row(history.contentList, 0), R.id.tv_video_name));
        assertEquals(played.getName(), text(row(history.contentList, 1), R.id.tv_video_name));

        row(history.contentList, 0).findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Row 0 of the more-options list removes the entry. A confirmation dialog follows, and it
        // becomes the latest dialog.
        row((RecyclerView) menu.findViewById(R.id.rv_content_dialog), 0).performClick(); // remove from history
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.tv_dialog_ok).performClick();
        // Removal updates the adapter and the header at once, without a looper idle.
        assertEquals(1, history.historyAdapter.getItemCount());
        assertEquals("History (1)", history.totalCountText.getText().toString());
        assertEquals(played.getName(), text(row(history.contentList, 0), R.id.tv_video_name));
        // History is stored under video_history in the "videoPlayer" preferences as
        // colon-separated ids, newest first. After the removal, the played video's id heads the
        // string.
        assertEquals(String.valueOf(played.id), prefs().getString("video_history", "").split(":")[0]);
        // Removing an entry from history leaves every video file on disk.
        assertTrue(video("Movies/city_lights.mp4").exists() && video("Movies/harbour_walk.mp4").exists()
                && video("Camera/VID_20240612_101500.mp4").exists());

        // The re-added entry appears only after the refresh, and as the newest entry it is again
        // first.
        MediaRepository.addHistory(app, other.id);
        pullToRefresh(history.refreshLayout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, history.historyAdapter.getItemCount());
        assertEquals(other.getName(), text(row(history.contentList, 0), R.id.tv_video_name));

        // Tapping the older entry replays it. EXTRA_VIDEO_NUMBER is its position 1 in the history
        // list, and the static VideoPlayerActivity.videoList receives the history in display
        // order, not library order.
        row(history.contentList, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the interstitial fails to load
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(1, replay.getIntExtra("EXTRA_VIDEO_NUMBER", -1));
        assertEquals(played.getPath(), replay.getStringExtra("path"));
        assertEquals(Arrays.asList(other.getName(), played.getName()), names(VideoPlayerActivity.videoList));

        // Clear-all also asks for confirmation. Afterwards both the adapter and the stored string
        // are empty, and the empty view shows.
        history.getView().findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        assertEquals("History (0)", history.totalCountText.getText().toString());
        assertEquals("", prefs().getString("video_history", ""));
    }

    /**
     * The app's own preferences file, separate from the default preferences that hold the sort
     * choice.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("videoPlayer", Context.MODE_PRIVATE);
    }
}
