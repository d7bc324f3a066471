/*
 * Drives the player screen, the music service, the play history, the mini player, the equalizer
 * sheet and the volume sheet end to end under Robolectric. setUp hands one MusicService instance
 * to every bindService call and loads the sorted track list once. Tests then open
 * PlayMusicActivity through player(number) and read that same service's index, MediaPlayer and
 * callback directly. Most checks idle the main looper first because the screen and the service
 * post their updates. assertShows bundles the service index with the three places the screen shows
 * the current track. Static equalizer fields and the database are reset before each test, so
 * effects and history rows never carry over between tests.
 */
package com.galrito.smartplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;
import com.galrito.smartplayer.player.services.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.EqualizerDialog;
import app.dialog.VolumeDialogFragment;
import app.musicloader.MusicLoadTask;
import device.Device;
import device.DeviceEffects;
import device.DeviceEqualizer;
import io.reactivex.Single;
import media.MusicSource;
import xb.MediaItem;

/** J27 play music (player screen, service, history, mini player), J28 equalizer, J29 music volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceEffects.class, DeviceEqualizer.class})
public class MusicPlaybackTest {
    // Taken from Robolectric's runtime and used as the context for intents, system services, the
    // database and permission grants.
    private Application app;
    // The single service instance that every bind in these tests resolves to; tests assert on its
    // fields rather than through the UI.
    private MusicService service;
    // Scanned tracks sorted by path; position i here is the queue position that the player and the
    // service are expected to use.
    private List<MediaItem> tracks;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(Device.mediaFolder());
        // the bound service is there before the app binds it (as the start sets services up)
        service = Robolectric.buildService(MusicService.class).create().get();
        // Registers the service's binder under the MusicService component, so any bindService the
        // activities make connects to this exact instance instead of creating another.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // the app's own device scan fills the track cache the player resolves its ids through
        tracks = ((Single<List<MediaItem>>) new MusicLoadTask(new MusicSource(app), 2).call()).blockingGet();
        // Sorting by path fixes the order the tests index by; the service's queue is then expected
        // in this same order.
        tracks.sort((a, b) -> a.path.compareTo(b.path));
        // DeviceEffects and EqualizerDialog hold static state that outlives a test, so every flag
        // and effect is reset to start each test without effects or a chosen preset.
        DeviceEffects.missing = false;
        EqualizerDialog.equalizer = null;
        EqualizerDialog.bassBoost = null;
        EqualizerDialog.virtualizer = null;
        EqualizerDialog.presetIndex = 0;
        // Empties history_music_table so history(n) counts only the rows this test writes.
        MyDatabase.getInstance(app).clearAllTables();
    }

    // Opens the queue at track 1 and walks every control. Play/pause toggles both the service and
    // the icon, and next/previous move by one. A seek lands on the MediaPlayer, and tapping queue
    // row 2 jumps there. Finishing that track auto-advances to 3, and share opens a chooser for
    // audio.
    @Test
    public void playerPlaysTheQueueFromTheChosenTrackAndItsControlsAct() {
        PlayMusicActivity player = player(1);
        assertEquals(tracks, service.musicList);
        assertTrue(service.isPlaying());
        assertShows(player, 1);
        assertEquals(R.drawable.ic_noti_pause, icon(player.playPauseButton));

        player.playPauseButton.performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_noti_play, icon(player.playPauseButton));
        player.playPauseButton.performClick();
        assertTrue(service.isPlaying());

        player.findViewById(R.id.btn_music_next).performClick();
        assertShows(player, 2);
        player.findViewById(R.id.btn_music_previous).performClick();
        assertShows(player, 1);

        // A user drag to 1500 must reach the MediaPlayer once the posted seek runs, hence the idle
        // before reading the position.
        drag(player.seekBar, 1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, service.mediaPlayer.getCurrentPosition());

        queue(player).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertShows(player, 2);
        // Running the clock 500 ms past track 2's duration lets its completion fire, which starts
        // track 3 and keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tracks.get(2).duration + 500));
        assertShows(player, 3);
        assertTrue(service.isPlaying());

        player.findViewById(R.id.btn_music_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("audio/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    // Builds the id list [-5, t0, -6, t1, t2, ...] with two ids that no track has.
    // EXTRA_MUSIC_NUMBER 3 points at t1 in that raw list. Once the unknown ids are dropped, the
    // queue equals tracks and t1 sits at index 1, which is what the screen must show.
    @Test
    public void idsGoneFromTheLibraryAreLeftOutOfTheQueueAndNoneLeftClosesThePlayer() {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(-5L);
        for (MediaItem t : tracks) {
            ids.add(t.id);
        }
        // Inserting at index 2 after the loop puts -6 between t0 and t1.
        ids.add(2, -6L);
        PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class, new Intent(app, PlayMusicActivity.class)
                .putExtra("EXTRA_MUSIC_NUMBER", 3).putExtra("EXTRA_MUSIC_ARRAY", ids)).setup().get();
        assertEquals(tracks, player.musicList);
        assertShows(player, 1);

        // No id here matches a track, so the queue is empty and the player must end itself.
        PlayMusicActivity empty = Robolectric.buildActivity(PlayMusicActivity.class, new Intent(app, PlayMusicActivity.class)
                .putExtra("EXTRA_MUSIC_NUMBER", 0).putExtra("EXTRA_MUSIC_ARRAY", new ArrayList<>(Arrays.asList(-5L, -6L)))).setup().get();
        assertTrue(empty.isFinishing());
    }

    // Pauses track 1, seeks to 2000, then opens the player again on track 1. It must not restart:
    // playback stays paused at 2000, the icon shows play, and the service now reports to the new
    // screen as its callback.
    @Test
    public void reopeningThePlayerOnThePlayingTrackLeavesItWhereItIs() {
        player(1).playPauseButton.performClick();
        service.mediaPlayer.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idle();
        PlayMusicActivity again = player(1);
        assertFalse(service.isPlaying());
        assertEquals(2000, service.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.ic_noti_play, icon(again.playPauseButton));
        assertSame(again, service.callback);
    }

    // Starting on the last track, next wraps to 0 and previous wraps back to the last track;
    // letting the last track run out wraps to 0 as well.
    @Test
    public void nextAndPreviousAndCompletionWrapAtTheEndsOfTheQueue() {
        PlayMusicActivity player = player(tracks.size() - 1);
        player.findViewById(R.id.btn_music_next).performClick();
        assertShows(player, 0);
        player.findViewById(R.id.btn_music_previous).performClick();
        assertShows(player, tracks.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tracks.get(tracks.size() - 1).duration + 500));
        assertShows(player, 0);
    }

    // Track 2's path is made to throw IOException when loaded. Playing 0, then 1, then 0 again
    // gives the id set {0, 1}, since history returns a set. Two nexts reach track 2, which cannot
    // open: a toast shows, the icon stays on play and no row is written. One more next plays track
    // 3, so the set becomes {0, 1, 3} with track 2 never in it.
    @Test
    public void everyStartedTrackWritesOneHistoryRowAndATrackThatCannotOpenNone() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(tracks.get(2).path), new IOException("broken file"));
        PlayMusicActivity player = player(0);
        player.findViewById(R.id.btn_music_next).performClick();
        player.findViewById(R.id.btn_music_previous).performClick();
        assertEquals(ids(0, 1), history(2));

        player.findViewById(R.id.btn_music_next).performClick();
        player.findViewById(R.id.btn_music_next).performClick();
        assertEquals(app.getString(R.string.something_when_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_noti_play, icon(player.playPauseButton));
        player.findViewById(R.id.btn_music_next).performClick();
        assertTrue(service.isPlaying());
        assertEquals(ids(0, 1, 3), history(3));
    }

    // The foreground notification names the playing track and offers pause. Sending its action's
    // saved intent back through onStartCommand pauses playback. The notification then posted under
    // NOTIFICATION_ID offers play, and that action resumes.
    @Test
    public void notificationShowsThePlayingTrackAndItsActionTogglesPlayback() {
        player(1);
        Notification playing = shadowOf(service).getLastForegroundNotification();
        assertEquals(tracks.get(1).getTitle(), shadowOf(playing).getContentTitle().toString());
        assertEquals(app.getString(R.string.music_pause), playing.actions[0].title.toString());
        Intent toggle = shadowOf(playing.actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(toggle, 0, 2);
        assertFalse(service.isPlaying());
        Notification paused = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(MusicService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.music_play), paused.actions[0].title.toString());
        service.onStartCommand(shadowOf(paused.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertTrue(service.isPlaying());
    }

    // grantMedia gives the app the media permissions before MainActivity starts. With nothing
    // loaded, the mini player's play/pause button is gone. After a track has been started and the
    // player closed with back, a fresh MainActivity shows the button with the pause icon and
    // toggles the same service.
    @Test
    public void miniPlayerShowsWhileATrackIsLoadedAndToggles() {
        grantMedia();
        MainActivity idle = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, idle.playPauseButton.getVisibility());

        player(0).findViewById(R.id.btn_music_back).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.playPauseButton.getVisibility());
        assertEquals(R.drawable.ic_noti_pause, icon(main.playPauseButton));
        main.playPauseButton.performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_noti_play, icon(main.playPauseButton));
        main.playPauseButton.performClick();
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.ic_noti_pause, icon(main.playPauseButton));
    }

    // The preset list holds custom plus one row per DeviceEqualizer name, so preset n sits at row
    // n + 1 (Rock at row 2). All five band bars start at 50, the middle of 0..100.
    @Test
    public void equalizerSheetShowsPresetsAndFiveBandsAndDrivesTheEffects() {
        PlayMusicActivity player = player(0);
        player.findViewById(R.id.btn_music_equalizer).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView presets = layout(sheet.findViewById(R.id.rv_preset_horizontal));
        assertEquals(DeviceEqualizer.NAMES.length + 1, presets.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.custom), text(presets, 0));
        assertEquals("Rock", text(presets, 2));
        for (int id : new int[]{R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5}) {
            assertEquals(50, ((SeekBar) sheet.findViewById(id)).getProgress());
        }

        sheet.findViewById(R.id.seekBar3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)); // a finger at the band's top
        // seekBar3 drives band index 2, and the top of the bar is the band's highest level, 1500.
        assertEquals(1500, EqualizerDialog.equalizer.getBandLevel((short) 2));
        drag(sheet.findViewById(R.id.sb_bass_booster), 2);
        // The test expects 500 of strength per step of progress on both bars: bass 2 gives 1000
        // and virtualizer 1 gives 500.
        assertEquals(1000, EqualizerDialog.bassBoost.getRoundedStrength());
        drag(sheet.findViewById(R.id.sb_virtualizer), 1);
        assertEquals(500, EqualizerDialog.virtualizer.getRoundedStrength());

        sheet.findViewById(R.id.view_click).performClick();
        assertFalse(sheet.isShowing());
    }

    // Opens and closes the sheet, changes track, then reopens it. Each of the three effects must
    // then be attached to the service's current audio session id, read through the DeviceEffects
    // shadow's session field.
    @Test
    public void theEffectsStayOnThePlayingSoundWhenTheTrackChanges() {
        PlayMusicActivity player = player(0);
        player.findViewById(R.id.btn_music_equalizer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_click).performClick();
        player.findViewById(R.id.btn_music_next).performClick();
        player.findViewById(R.id.btn_music_equalizer).performClick();
        for (Object effect : new Object[]{EqualizerDialog.equalizer, EqualizerDialog.bassBoost, EqualizerDialog.virtualizer}) {
            assertEquals(service.getAudioSessionId(), ((DeviceEffects) Shadow.extract(effect)).session);
        }
    }

    // Band bars map levels -1500..1500 onto 0..100 as (level + 1500) * 100 / 3000, so the user's
    // drag to 70 sets band 0 to 70 * 3000 / 100 - 1500 = 600. Picking Rock applies preset 1 and
    // its LEVELS row to the bands and the bars. Picking custom puts back 70 and 600.
    @Test
    public void presetRowsSetTheirBandLevelsAndCustomRestoresTheUsersOwn() {
        PlayMusicActivity player = player(0);
        player.findViewById(R.id.btn_music_equalizer).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        SeekBar bass = sheet.findViewById(R.id.seekBar1);
        drag(bass, 70);
        RecyclerView presets = layout(sheet.findViewById(R.id.rv_preset_horizontal));
        presets.findViewHolderForAdapterPosition(2).itemView.performClick(); // Rock: preset 1
        assertEquals(1, EqualizerDialog.equalizer.getCurrentPreset());
        assertEquals(DeviceEqualizer.LEVELS[1][0], EqualizerDialog.equalizer.getBandLevel((short) 0));
        assertEquals((DeviceEqualizer.LEVELS[1][4] + 1500) * 100 / 3000, ((SeekBar) sheet.findViewById(R.id.seekBar5)).getProgress());
        // The click rebinds rows, so the list is laid out again before the row colours are read.
        layout(presets);
        // The chosen preset row turns white while the custom row shows app_color.
        assertEquals(app.getColor(R.color.white), ((TextView) presets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_preset)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.app_color), ((TextView) presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_preset)).getCurrentTextColor());

        presets.findViewHolderForAdapterPosition(0).itemView.performClick(); // custom
        assertEquals(70, bass.getProgress());
        assertEquals(600, EqualizerDialog.equalizer.getBandLevel((short) 0));
    }

    // With DeviceEffects.missing set, opening the equalizer only shows device_not_supported; no
    // sheet is left showing and playback is not interrupted.
    @Test
    public void withoutAudioEffectsTheEqualizerSaysDeviceNotSupported() {
        DeviceEffects.missing = true;
        PlayMusicActivity player = player(0);
        player.findViewById(R.id.btn_music_equalizer).performClick();
        assertEquals(app.getString(R.string.device_not_supported), ShadowToast.getTextOfLatestToast());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null if no dialog was ever created, hence the either-or check.
        assertTrue(sheet == null || !sheet.isShowing());
        assertTrue(service.isPlaying());
    }

    // The volume sheet's bar spans the music stream's full range and starts at its current level,
    // 3; dragging to 9 sets the stream to 9. After close, the fragment's dialog is either gone or
    // hidden.
    @Test
    public void volumeSheetSetsTheMusicStream() {
        PlayMusicActivity player = player(0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        player.findViewById(R.id.btn_music_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VolumeDialogFragment sheet = (VolumeDialogFragment) player.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sheet.volumeBar.getMax());
        assertEquals(3, sheet.volumeBar.getProgress());
        drag(sheet.volumeBar, 9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        sheet.getView().findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
    }

    // Starts PlayMusicActivity with every track id in sorted order and number as the chosen
    // position. It then idles so the service has taken the queue and started playing before the
    // test reads it. Calling it again binds the same service instance.
    private PlayMusicActivity player(int number) {
        ArrayList<Long> ids = new ArrayList<>();
        for (MediaItem t : tracks) {
            ids.add(t.id);
        }
        Intent intent = new Intent(app, PlayMusicActivity.class).putExtra("EXTRA_MUSIC_NUMBER", number).putExtra("EXTRA_MUSIC_ARRAY", ids);
        PlayMusicActivity activity = Robolectric.buildActivity(PlayMusicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The service plays track i and the screen shows it: title, pager page, the queue's highlighted row. */
    private void assertShows(PlayMusicActivity player, int i) {
        // Idles first so any track change that a click or the clock caused has reached the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(i, service.currentIndex);
        assertEquals(tracks.get(i).path, service.musicList.get(i).path);
        assertEquals(tracks.get(i).getTitle(), player.titleView.getText().toString());
        assertEquals(i, player.artPager.getCurrentItem());
        RecyclerView queue = queue(player);
        for (int row = 0; row < tracks.size(); row++) {
            TextView title = queue.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_song);
            // Exactly one queue row, the current one, uses app_color; every other row uses
            // color_B0B0B0.
            assertEquals(app.getColor(row == i ? R.color.app_color : R.color.color_B0B0B0), title.getCurrentTextColor());
        }
    }

    // Lays out the player's queue list so its row holders exist.
    private RecyclerView queue(PlayMusicActivity player) {
        return layout(player.findViewById(R.id.rv_music_queue));
    }

    // A RecyclerView creates view holders only after measure and layout, so
    // findViewHolderForAdapterPosition returns null for rows that were never laid out. Idling
    // pending adapter updates and then running a fixed 1600 x 1600 pass gives the rows the
    // assertions read.
    private static RecyclerView layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1600, 1600);
        return list;
    }

    // Label of the given preset row; the list must already be laid out.
    private static String text(RecyclerView presets, int row) {
        return ((TextView) presets.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_preset)).getText().toString();
    }

    /** The user moves the bar's thumb to progress. */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress on its own reports fromUser as false and never starts or stops tracking. The
        // listener is therefore called directly in the order a real touch produces.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    // Resource id the shown drawable was loaded from, so icons compare as R.drawable ids.
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // Maps queue positions to their track ids as a set, to compare with history regardless of row
    // order or repeats.
    private Set<Long> ids(int... positions) {
        Set<Long> ids = new HashSet<>();
        for (int p : positions) {
            ids.add(tracks.get(p).id);
        }
        return ids;
    }

    /** The music ids in history_music_table, once it holds n rows (written on the background runner). */
    private Set<Long> history(int n) {
        Set<Long> ids = new HashSet<>();
        // Polls for up to 10 s, stopping once n distinct ids are seen. Each pass idles the main
        // looper, rereads every row and sleeps 20 ms. On timeout it returns what it has, so the
        // caller's assertion shows the real contents.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && ids.size() < n; ) {
            shadowOf(Looper.getMainLooper()).idle();
            ids.clear();
            try (Cursor c = MyDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query("SELECT _music_id FROM history_music_table")) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return ids;
    }

    private void grantMedia() {
        // Grants the newer audio and video read permissions together with the older storage one,
        // covering both permission models.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
