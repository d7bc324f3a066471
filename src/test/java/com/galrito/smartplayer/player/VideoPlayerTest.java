/*
 * Robolectric tests open VideoPlayerActivity the way a user does: they tap a row in the main
 * screen's All videos list and replay the intent it starts, then exercise the player's controls.
 * setUp installs the media and grants the media and notification permissions before any activity
 * exists, so play can build MainActivity directly without the splash. Gestures are hand-built
 * MotionEvents passed straight to the player view's touch listener; touch, drag and tap build
 * them, and fingers places two pointers for pinches. Side-menu actions go through menu by slot.
 * Results are read from the ExoPlayer, system settings, AudioManager and the dialog fragments.
 */
package com.galrito.smartplayer.player;

import static device.Device.waitFor;
import static device.Device.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.data.MediaRepository;
import app.player.ui.BrightnessDialog;
import app.player.ui.TrackSelectionDialog;
import app.player.ui.VolumeDialog;
import device.Device;

/** J16 watch a video, J17 gestures, J18 resize, J19 speed, J20 tracks, J21 night, J22 PiP, J23 rotate, J24 mute/volume, J25 brightness. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Assigned in setUp before each test; the shadows of the application and its services are
     * looked up through it.
     */
    private Application app;
    private File media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        media = Device.mediaFolder();
        Device.install(media);
        // Granted on the application before play builds any activity, so the video list can load
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Taps the video row at position on the main screen's All videos tab (VID_..., city_lights, harbour_walk) and opens the player it starts. */
    private VideoPlayerActivity play(int position) throws Exception {
        // The main activity is built directly. Its All videos list is looked up by the id
        // rv_content_tab and polled until all three rows have loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.rv_content_tab);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        row(videos, position).performClick();
        // The row click only queues an intent. Building the player from it gives the activity the
        // same extras a real launch would carry.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Idles the main looper so work posted during the player's setup has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /**
     * The tests expect the file name without its extension here, for example harbour_walk.
     */
    private static String title(VideoPlayerActivity player) {
        return player.titleText.getText().toString();
    }

    /** Taps slot of the side menu (expanding it first for slots 5..8). */
    private static void menu(VideoPlayerActivity player, int slot) {
        if (slot > 4 && !player.menuExpanded) {
            menu(player, 0);
        }
        // The idle commits the dialogs and fragment transactions started by the click before
        // callers look them up.
        row((RecyclerView) player.sideMenu, slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(VideoPlayerActivity player, int slot) {
        return ((TextView) row((RecyclerView) player.sideMenu, slot).findViewById(R.id.icon_title)).getText().toString();
    }

    /**
     * Builds one event from the first (x, y) and appends each further pair as a batched sample, so
     * a single ACTION_MOVE can carry a path. The event time is down + 10, and batched samples come
     * later. The listener is called directly, which bypasses view dispatch.
     */
    private static void touch(VideoPlayerActivity player, int action, long down, float... xy) {
        View.OnTouchListener listener = shadowOf(player.playerView).getOnTouchListener();
        // This obtain overload creates a single-pointer event. After addBatch, the last pair
        // becomes the current position and earlier pairs become history.
        MotionEvent event = MotionEvent.obtain(down, down + 10, action, xy[0], xy[1], 0);
        for (int i = 2; i < xy.length; i += 2) {
            // The remaining arguments are time, x, y, pressure 1, size 1 and meta state 0.
            event.addBatch(down + 10 + i, xy[i], xy[i + 1], 1, 1, 0);
        }
        listener.onTouch(player.playerView, event);
    }

    /** A finger down at (x, y), then one move event from there to (x2, y2). */
    private static void drag(VideoPlayerActivity player, float x, float y, float x2, float y2) {
        // The move repeats the start point as its first sample, so a listener reading history sees
        // the whole path from the finger-down point.
        long t = SystemClock.uptimeMillis();
        touch(player, MotionEvent.ACTION_DOWN, t, x, y);
        touch(player, MotionEvent.ACTION_MOVE, t, x, y, x2, y2);
    }

    /**
     * A down and an up at the same time and point (100, 100). Two of these 100 ms apart form a
     * double tap; a lone one counts as a single tap once the double-tap timeout has passed.
     */
    private static void tap(VideoPlayerActivity player, long t) {
        touch(player, MotionEvent.ACTION_DOWN, t, 100, 100);
        touch(player, MotionEvent.ACTION_UP, t, 100, 100);
    }

    /**
     * Two pointers on y = 300, placed symmetrically about x = 500 and span pixels apart; span 200
     * puts them at x = 400 and x = 600. Pressure and size are set to 1 on both.
     */
    private static MotionEvent.PointerCoords[] fingers(float span) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        a.x = 500 - span / 2;
        b.x = 500 + span / 2;
        a.y = b.y = 300;
        a.pressure = b.pressure = a.size = b.size = 1;
        return new MotionEvent.PointerCoords[]{a, b};
    }

    /**
     * Sets OP_WRITE_SETTINGS to MODE_IGNORED for this app's uid and package, so the app sees
     * write-settings access as not granted.
     */
    private void denyWriteSettings() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void videoRowPlaysThatVideoWithTitleHistoryNextPreviousAndTheInPlayerList() throws Exception {
        // Row 2 is harbour_walk. The player receives the whole list of three, with the tapped
        // video as current index 2 and already playing.
        VideoPlayerActivity player = play(2);
        assertEquals("harbour_walk", title(player));
        assertEquals(2, player.player.getCurrentMediaItemIndex());
        assertEquals(3, player.player.getMediaItemCount());
        assertTrue(player.player.getPlayWhenReady());
        // Waits for real progress past 300 ms before reading history, where the current title must
        // be the newest entry.
        waitFor(() -> player.player.getCurrentPosition() > 300);
        List<?> history = MediaRepository.getHistory(app);
        assertEquals(title(player), ((app.data.model.MediaFile) history.get(0)).video.getTitle());

        // Paused at position 0, so previous moves to the earlier item. ExoPlayer's previous action
        // restarts the current item instead once the position passes its seek-to-previous
        // threshold.
        player.player.pause();
        player.player.seekTo(0);
        player.findViewById(R.id.exo_prev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("city_lights", title(player));
        player.findViewById(R.id.exo_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("harbour_walk", title(player));

        // The list button shows the in-player list. Choosing its row 0 switches the player to
        // index 0 and also records that video as the newest history entry.
        player.findViewById(R.id.list_button).performClick();
        assertEquals(View.VISIBLE, player.videoListView.getVisibility());
        row(player.videoListView, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.player.getCurrentMediaItemIndex());
        assertEquals("VID_20240612_101500", title(player));
        assertEquals("VID_20240612_101500", ((app.data.model.MediaFile) MediaRepository.getHistory(app).get(0)).video.getTitle());
    }

    @Test
    public void aVideoThatCannotBeReadShowsTheErrorToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.rv_content_tab);
        waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        // Deleted after the list has loaded but before the tap, so the row still exists while the
        // player cannot open its file.
        assertTrue(new File(media, "Movies/city_lights.mp4").delete());
        row(videos, 1).performClick();
        Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the message prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video Playing Error"));
    }

    @Test
    public void dragsSetBrightnessOnTheLeftVolumeOnTheRightAndSeekHorizontally() throws Exception {
        VideoPlayerActivity player = play(0);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 125);
        // x at a quarter of the width falls in the left half, which controls brightness; three
        // quarters falls in the right half, which controls volume.
        int quarter = player.screenWidth / 4;
        drag(player, quarter, 100, quarter, 300); // down 200 px: 125 -> 123 = 50 %
        assertEquals(123, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        assertEquals(" 50%", player.brightnessText.getText().toString());
        assertEquals(View.VISIBLE, player.brightnessPanel.getVisibility());
        // The window override carries the same level as a fraction: 123 / 255 is about 0.482.
        assertEquals(123 / 255f, player.getWindow().getAttributes().screenBrightness, 0.0001f);
        // a held drag follows the finger from the touch-down level: another move to the same offset changes nothing
        touch(player, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(), quarter, 300, quarter, 300);
        assertEquals(123, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        touch(player, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), quarter, 300);
        // Lifting the finger hides the brightness panel.
        assertEquals(View.GONE, player.brightnessPanel.getVisibility());

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Each volume step is taken as (2 × screenHeight − 0.5) / max pixels, and three steps are
        // that amount times three, rounded up. With max 15 and screenHeight 640, for example, that
        // is ceil(3 × 1279.5 / 15) = 256 px, which takes volume 5 to 8.
        int up = (int) Math.ceil(3 * (player.screenHeight * 2 - 0.5) / max); // up far enough for 3 steps
        drag(player, 3 * quarter, 100 + up, 3 * quarter, 100);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A repeated move to the same point leaves the volume at 8, because the change is measured
        // from the finger-down point rather than added per event.
        touch(player, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(), 3 * quarter, 100, 3 * quarter, 100);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The label is the volume percentage rounded up, with a leading space; 8 of 15 would show
        // " 54%".
        assertEquals(" " + (int) Math.ceil(8.0 / max * 100) + "%", player.volumeText.getText().toString());
        assertEquals(View.VISIBLE, player.volumePanel.getVisibility());

        // Paused, so the position changes only through the seek gestures.
        player.player.pause();
        player.player.seekTo(1000);
        drag(player, 100, 200, 200, 200); // 100 px right = 1 s on (the path is summed there and back)
        assertEquals(2000, player.player.getCurrentPosition());
        // Dragging back the same 100 px returns to 1 s.
        drag(player, 200, 200, 100, 200);
        assertEquals(1000, player.player.getCurrentPosition());
    }

    @Test
    public void gestureThresholdsAndRanges() throws Exception {
        VideoPlayerActivity player = play(0);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 125);
        int quarter = player.screenWidth / 4;
        drag(player, quarter, 100, quarter, 200); // exactly 100 px: nothing
        drag(player, quarter, 100, quarter + 150, 220); // more across than down: nothing
        assertEquals(View.GONE, player.brightnessPanel.getVisibility());
        assertEquals(125, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        // From 250, an upward drag of 150 px would raise the level, but it stays at the 250 cap.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 250);
        drag(player, quarter, 300, quarter, 150); // brightness stays within 1..250
        assertEquals(250, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 1);
        drag(player, quarter, 100, quarter, 300);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        // At the lower bound of 1, a downward drag changes nothing, and the label shows 1 %.
        assertEquals(" 1%", player.brightnessText.getText().toString());

        AudioManager audio = app.getSystemService(AudioManager.class);
        // From volume 1, a drag down a full screen height would go below zero. The volume is
        // clamped at 0, and the label reads Off rather than a percentage.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        drag(player, 3 * quarter, 100, 3 * quarter, 100 + player.screenHeight); // down past zero: off
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Off", player.volumeText.getText().toString());

        player.player.pause();
        player.player.seekTo(500);
        drag(player, 300, 200, 100, 200); // seek stays within the video
        assertEquals(0, player.player.getCurrentPosition());
        // Three 300 px drags request 9 s of seeking at 100 px per second. That is past the end of
        // the 4 s clip, so the position is clamped to the duration, allowing 10 ms of slack.
        long duration = player.player.getDuration();
        assertTrue(duration > 0);
        drag(player, 0, 200, 300, 200);
        drag(player, 0, 200, 300, 200);
        drag(player, 0, 200, 300, 200);
        assertEquals(duration, player.player.getCurrentPosition(), 10);
    }

    @Test
    public void withoutWriteSettingsTheBrightnessGestureAndDialogOpenTheSettingsScreen() throws Exception {
        VideoPlayerActivity player = play(0);
        // Denied after the player has opened, so only the later gesture and dialog are affected.
        denyWriteSettings();
        int before = Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1);
        // The left-side brightness drag now starts the system write-settings screen for this
        // package, and the stored brightness stays unchanged.
        drag(player, player.screenWidth / 4, 100, player.screenWidth / 4, 300);
        Intent asked = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        assertEquals(before, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
        // volume needs no such permission
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A right-side drag up a full screen height from volume 5 still raises the volume and
        // starts no settings screen.
        drag(player, 3 * player.screenWidth / 4, 100 + player.screenHeight, 3 * player.screenWidth / 4, 100);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
        assertNull(shadowOf(player).getNextStartedActivity());

        // Slot 3 opens the brightness dialog as a fragment tagged "dialog".
        menu(player, 3);
        BrightnessDialog dialog = (BrightnessDialog) player.getSupportFragmentManager().findFragmentByTag("dialog");
        // Moving the dialog's bar without the permission only shows a toast; the stored brightness
        // is untouched.
        dialog.brightnessSeekBar.setProgress(200);
        assertEquals("Enable write settings for brightness control", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
    }

    @Test
    public void pinchZoomsUpToSixTimesTapsToggleTheControlsAndDoubleTapLocks() throws Exception {
        VideoPlayerActivity player = play(0);
        long t = SystemClock.uptimeMillis();
        View.OnTouchListener listener = shadowOf(player.playerView).getOnTouchListener();
        // Two pointers with ids 0 and 1. The second finger arrives through ACTION_POINTER_DOWN
        // with pointer index 1 encoded in the action.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[] spans = {200, 200, 400, 1200, 3600}; // two fingers around x = 500: start, begin, x3, x3 again
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // Each event starts at the previous span and batches the new one as its current sample, so
        // the spans step 200→200, 200→400, 400→1200 and 1200→3600. The zoom reaches 3 after the
        // 400→1200 step. A further ×3 would give 9, but the scale is capped at 6.
        for (int i = 0; i < actions.length; i++) {
            // The pointer count is 1 for the first down and 2 afterwards. The properties and
            // coords arrays always hold two entries; only the first pointerCount entries are read.
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, actions[i], i == 0 ? 1 : 2, ids, fingers(spans[Math.max(0, i - 1)]), 0, 0, 1, 1, 0, 0, 0, 0);
            event.addBatch(t + 20 * i + 10, fingers(spans[i]), 0);
            listener.onTouch(player.playerView, event);
            // Mid-gesture, the factor is already applied to the video surface's scale, and the
            // zoom indicator is visible.
            if (i == 3) {
                assertEquals(3f, player.scaleFactor, 0.01f);
                assertEquals(3f, player.playerView.getVideoSurfaceView().getScaleX(), 0.01f);
                assertEquals(View.VISIBLE, player.zoomLayout.getVisibility());
            }
        }
        assertEquals(6f, player.scaleFactor, 0.01f);

        // single tap (confirmed after the double-tap time) flips the controls
        player.playerView.showController();
        // Each confirmed single tap flips the controller: shown becomes hidden, and the next tap
        // shows it again.
        tap(player, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player.playerView.isControllerVisible());
        tap(player, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.playerView.isControllerVisible());

        // double tap locks: overlay shown, controls take no touch; again unlocks
        t = SystemClock.uptimeMillis();
        tap(player, t);
        tap(player, t + 100);
        assertEquals(View.VISIBLE, player.overlayView.getVisibility());
        assertFalse(player.playbackController.interactive);
        // The pause keeps the next pair of taps from joining the previous pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        t = SystemClock.uptimeMillis();
        tap(player, t);
        tap(player, t + 100);
        assertEquals(View.GONE, player.overlayView.getVisibility());
        assertTrue(player.playbackController.interactive);
    }

    @Test
    public void resizeButtonCyclesFillZoomFitWithItsIcon() throws Exception {
        VideoPlayerActivity player = play(0);
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT,
                AspectRatioFrameLayout.RESIZE_MODE_FILL};
        int[] icons = {R.drawable.fullscreen, R.drawable.zoom, R.drawable.fit, R.drawable.fullscreen};
        // Each click advances the resize mode FILL, ZOOM, FIT and then back to FILL, so four
        // clicks show that the cycle wraps. getCreatedFromResId identifies the icon resource set
        // for the new mode.
        for (int i = 0; i < modes.length; i++) {
            player.fullscreenButton.performClick();
            assertEquals(modes[i], player.playerView.getResizeMode());
            assertEquals(icons[i], shadowOf(player.fullscreenButton.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void speedButtonAndSideMenuSetEachSpeedOnThePlayer() throws Exception {
        VideoPlayerActivity player = play(0);
        int[] radios = {R.id.rb_025x, R.id.rb_05x, R.id.rb_1x, R.id.rb_15x, R.id.rb_2x};
        float[] speeds = {0.25f, 0.5f, 1f, 1.5f, 2f};
        for (int i = 0; i < radios.length; i++) {
            // Even steps open the dialog from the speed button and odd steps from side-menu slot
            // 7, so both entry points are covered.
            if (i % 2 == 0) {
                player.speedButton.performClick();
            } else {
                menu(player, 7);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            int shown = i == 0 ? R.id.rb_1x : radios[i - 1]; // the current speed is checked
            assertTrue(((RadioButton) dialog.findViewById(shown)).isChecked());
            ((RadioButton) dialog.findViewById(radios[i])).performClick();
            // The player's speed changes on the radio click itself, before OK is pressed.
            assertEquals(speeds[i], player.player.getPlaybackParameters().speed, 0f);
            dialog.findViewById(R.id.tv_dialog_ok).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void subtitleDialogOkAppliesTheTrackChoice() throws Exception {
        VideoPlayerActivity player = play(0);
        // Waits until the player has reported track groups, which the dialog lists.
        waitFor(() -> !player.player.getCurrentTracks().getGroups().isEmpty());
        menu(player, 8);
        TrackSelectionDialog dialog = null;
        // The dialog is found by type among the activity's fragments rather than by tag.
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackSelectionDialog) {
                dialog = (TrackSelectionDialog) f;
            }
        }
        assertTrue(player.trackDialogShowing);
        assertTrue(dialog.trackTypes.contains(C.TRACK_TYPE_AUDIO));
        TabLayout tabs = dialog.getView().findViewById(R.id.track_selection_dialog_tab_layout);
        assertEquals("Video", String.valueOf(tabs.getTabAt(0).getText())); // each tab is titled by its type
        assertEquals("Audio", String.valueOf(tabs.getTabAt(1).getText()));
        TrackSelectionDialog.TrackSelectionFragment audioTab = dialog.tracksByType.get(C.TRACK_TYPE_AUDIO);
        assertFalse(audioTab.isDisabled);
        // Measured at a fixed 480 × 1600 size so the track view's rows exist before one is
        // clicked.
        dialog.getView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        ViewGroup tracks = audioTab.getView().findViewById(R.id.exo_track_selection_view);
        tracks.getChildAt(0).performClick(); // "None": audio off
        // Clicking a track only stages the choice; audio stays enabled until OK applies it.
        assertFalse(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));
        dialog.getView().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));
        // OK also clears the activity's flag that the track dialog is showing.
        assertFalse(player.trackDialogShowing);
    }

    @Test
    public void nightPopupAndRotateFromTheSideMenu() throws Exception {
        VideoPlayerActivity player = play(0);
        // Slot 1 toggles the night overlay, and its label swaps to name the other mode.
        menu(player, 1);
        assertEquals(View.VISIBLE, player.nightOverlay.getVisibility());
        assertEquals("Day", label(player, 1));
        menu(player, 1);
        assertEquals(View.GONE, player.nightOverlay.getVisibility());
        assertEquals("Night", label(player, 1));

        // Slot 2 enters picture-in-picture and hides the top bar and side menu. The test leaves
        // that mode by calling onPictureInPictureModeChanged(false) itself, which brings the menu
        // back.
        menu(player, 2);
        assertTrue(player.isInPictureInPictureMode());
        assertEquals(View.GONE, player.topBar.getVisibility());
        assertEquals(View.GONE, player.sideMenu.getVisibility());

        player.onPictureInPictureModeChanged(false, player.getResources().getConfiguration());
        assertEquals(View.VISIBLE, player.sideMenu.getVisibility());
        // The portrait width is saved to check that it returns after two rotations.
        int width = player.screenWidth;
        // Slot 4 requests landscape, sets FLAG_FULLSCREEN and swaps the stored screen width and
        // height.
        menu(player, 4);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(player.screenWidth > player.screenHeight);
        // A requested orientation does not change Robolectric's configuration, so the landscape
        // qualifier is applied by hand. The second rotate then reads landscape and requests
        // portrait.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, player.getResources().getConfiguration().orientation);
        menu(player, 4);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(width, player.screenWidth);
    }

    @Test
    public void muteAndVolumeDialog() throws Exception {
        VideoPlayerActivity player = play(0);
        // Slot 5 sets the player's own volume to 0 and then back to 1, and its label follows each
        // change.
        menu(player, 5);
        assertEquals(0f, player.player.getVolume(), 0f);
        assertEquals("Unmute", label(player, 5));
        menu(player, 5);
        assertEquals(1f, player.player.getVolume(), 0f);
        assertEquals("Mute", label(player, 5));

        AudioManager audio = app.getSystemService(AudioManager.class);
        // The volume dialog's bar spans 0 to the stream maximum, and setting its progress writes
        // the stream volume directly.
        menu(player, 6);
        VolumeDialog dialog = (VolumeDialog) player.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), dialog.volumeSeekBar.getMax());
        dialog.volumeSeekBar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unlike the gesture label, the text is Math.ceil's double printed as is, with no percent
        // sign; 7 of 15 would read "47.0".
        assertEquals(String.valueOf(Math.ceil(7.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100)), dialog.volumeText.getText().toString());
        ((ImageView) dialog.getDialog().findViewById(R.id.volume_close)).performClick();
        // Closing dismisses the dialog, and the idle runs its removal, so the "dialog" tag is free
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void brightnessDialogWritesTheScreenBrightness() throws Exception {
        VideoPlayerActivity player = play(0);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 90);
        menu(player, 3);
        BrightnessDialog dialog = (BrightnessDialog) player.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog starts from the stored level 90, both as text and as bar progress.
        assertEquals("90", dialog.brightnessValueText.getText().toString());
        SeekBar bar = dialog.brightnessSeekBar;
        assertEquals(90, bar.getProgress());
        bar.setProgress(200);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        // Writing a level also stores brightness mode 0, the manual mode.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode"));
        assertEquals("200", dialog.brightnessValueText.getText().toString());
    }
}
