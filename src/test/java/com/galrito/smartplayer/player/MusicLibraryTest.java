/*
 * Robolectric tests that drive the real app screens over an installed media folder and check the
 * music section's songs, albums, artists, playlists and history tabs. Each test launches through
 * the splash screen, switches the main screen to Music and reads a tab's RecyclerView row by row
 * with column. Taps are followed by idling the main looper, then the next started intent is read
 * for its extras, and the target activity is rebuilt from that intent. Direct calls to sortSongs,
 * the DAOs and FileActions cover the sort, grouping and id-list rules without the UI. The helpers
 * choose and answer act on the latest dialog, so each must come after the tap that opened it.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.EntityInsertionAdapter;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.database.DataHolder;
import app.files.FileActions;
import app.music.ui.SongListAdapter;
import app.playlist.AlbumsFragment;
import app.playlist.HistoryPanel;
import app.playlist.MusicAlbumDialog;
import app.playlist.MusicManagerFragment;
import app.playlist.PlaylistAddDialog;
import app.playlist.PlaylistFragment;
import device.Device;
import fragments.ArtistsFragment;
import xb.FolderEntry;
import xb.HistoryMusicEntity;

/** J26 songs, J30 albums, J31 artists, J32 music playlists, J33 music history; the sort, grouping and id-list rules. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    /**
     * Set in setUp before every test; used for shadows, default shared preferences, string and
     * colour resources, and the database instance.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The four-song, two-album, two-artist library that every assertion below expects comes
        // from this folder, so it must be in place before any activity is built.
        Device.install(Device.mediaFolder());
        // Granted before any screen exists, so no test goes through a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        // Clearing at the start rather than the end means a test that failed midway still leaves
        // the next one an empty database.
        MyDatabase.getInstance(app).clearAllTables(); // the database outlives a test
    }

    /** The launch as the app makes it (the splash loads the ad config that the interstitial taps read), then the main screen. */
    ActivityController<MainActivity> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs everything the splash posted within six seconds of virtual time, so its delayed
        // steps finish before the main screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Each call removes one queued start intent, so the empty loop drains them all; later
        // getNextStartedActivity calls then return only intents fired by the screen under test.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the splash's next screen is not the one under test
        }
        // The main screen is built directly instead of from the splash's intent, giving the test
        // its controller for pause and resume.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The texts of view id in each row of list. */
    static List<String> column(RecyclerView list, int id) {
        // One entry per adapter position from 0 to getItemCount() - 1, in adapter order; an empty
        // adapter gives an empty list.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The main screen switched to Music, on the music tab at index (0 songs .. 4 history), once its list has rows. */
    static Fragment musicTab(MainActivity main, int index) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_music);
        // The music host's child fragment manager owns the pager pages; their tags are "f" plus
        // the position, as FragmentStateAdapter names them by item id.
        MusicManagerFragment host = (MusicManagerFragment) main.musicFragment;
        // the pager shows its first page before a tab is tapped
        waitFor(() -> host.tabLayout != null && host.getChildFragmentManager().findFragmentByTag("f0") != null);
        // Selecting the tab moves the pager, which creates the page fragment for that index if it
        // does not yet exist.
        host.tabLayout.getTabAt(index).select();
        // The page must exist, have a view, and its rv_content_tab list must have at least one
        // row; a tab whose list stays empty never satisfies this, so each caller needs data for
        // that tab first.
        waitFor(() -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag("f" + index);
            RecyclerView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_content_tab);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Looked up again rather than captured from the lambda, since a lambda can only read
        // effectively final locals.
        return host.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void songsShowTitleArtistDurationSortAsChosenAndATapPlaysThemInListOrder() throws Exception {
        MainActivity main = launch().get();
        // Tab 0 is the songs page; its fragment class is MusicAlbumDialog as the code casts it.
        MusicAlbumDialog tab = (MusicAlbumDialog) musicTab(main, 0);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        assertEquals("4 songs", tab.countText.getText().toString());
        // no saved choice: name, Z to A
        assertEquals(List.of("02_motorway.mp3", "02_long_grass.mp3", "01_wheat_and_wind.mp3", "01_slow_lights.mp3"), column(list, R.id.tv_song));
        // The artist and duration columns line up with the titles above, row for row.
        assertEquals(List.of("Blue Lanterns", "Cedar Row", "Cedar Row", "Blue Lanterns"), column(list, R.id.tv_artist));
        assertEquals(List.of("0:04", "0:05", "0:03", "0:03"), column(list, R.id.tv_duration));

        tab.getView().findViewById(R.id.iv_sort).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.GONE, sheet.findViewById(R.id.rb_sort_size).getVisibility()); // songs have no size order
        // Duration plus the ascending tick; nothing changes until OK is tapped.
        sheet.findViewById(R.id.rb_sort_duration).performClick();
        sheet.findViewById(R.id.cb_sort_ascending).performClick();
        sheet.findViewById(R.id.tv_dialog_ok).performClick();
        // Lets the sheet's dismissal and the list refresh run on the main looper before anything
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Type 3 is the same value the unit test below passes to sortSongs for duration order, so
        // the saved preference and the sort agree.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("MUSIC_SORT_TYPE", -1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("MUSIC_SORT_ASCENDING", false));
        // The two 0:03 songs lead, then 0:04 and 0:05: the reverse of their default Z-to-A
        // positions.
        assertEquals(List.of("0:03", "0:03", "0:04", "0:05"), column(list, R.id.tv_duration));

        // Position 2 is the 0:04 row in the new ascending order.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        // The tapped position goes out as the start index in the play list.
        assertEquals(2, play.getIntExtra("EXTRA_MUSIC_NUMBER", -1));
        List<Long> ids = (List<Long>) play.getSerializableExtra("EXTRA_MUSIC_ARRAY");
        assertEquals(4, ids.size());
        // The ids arrive in the order now shown, so index 2 of the array is the tapped song
        // itself.
        assertEquals(tab.adapter.getSong(2).id, (long) ids.get(2));
    }
    @Test
    public void deletingASongRemovesItsRowAndFileAndTheCountFollows() throws Exception {
        MusicAlbumDialog tab = (MusicAlbumDialog) musicTab(launch().get(), 0);
        // Captured before deleting, because afterwards position 0 holds a different song.
        xb.MediaItem first = tab.adapter.getSong(0);
        row(tab.contentList, 0).findViewById(R.id.iv_more).performClick();
        // Option 5 of the row menu is the delete entry this test relies on; answer(null) then
        // confirms the question.
        choose(5);
        answer(null);
        assertEquals(3, tab.adapter.getItemCount());
        assertEquals("3 songs", tab.countText.getText().toString());
        // The row, the count text and the file on disk all go; a surviving file would mean only
        // the list changed.
        assertFalse(new File(first.path).exists());
    }

    @Test
    public void albumsGridOpensTheAlbumWithItsInfoSearchSortAndPlayAll() throws Exception {
        MainActivity main = launch().get();
        AlbumsFragment tab = (AlbumsFragment) musicTab(main, 1);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_content_tab);
        assertEquals("All albums (2)", tab.countText.getText().toString());
        // Albums are listed A to Z by name, each with its artist below.
        assertEquals(List.of("Night Drive", "Open Fields"), column(grid, R.id.tv_album_name));
        assertEquals(List.of("Blue Lanterns", "Cedar Row"), column(grid, R.id.tv_artist));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicAlbumActivity.class.getName(), open.getComponent().getClassName());
        // Built from the captured intent so the album activity gets the extras the grid put in.
        MusicAlbumActivity album = Robolectric.buildActivity(MusicAlbumActivity.class, open).setup().get();
        RecyclerView songs = album.findViewById(R.id.rv_content);
        // The album's song list fills after setup, so the test waits for its two rows instead of
        // reading at once.
        waitFor(() -> songs.getAdapter().getItemCount() == 2);
        assertEquals("Night Drive", text(album.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Blue Lanterns", text(album.getWindow().getDecorView(), R.id.tv_artist));
        // Year, song count and total length: 0:04 plus 0:03 is seven seconds, which rounds down to
        // 0 min.
        assertEquals("2019 · 2 songs · 0 min", text(album.getWindow().getDecorView(), R.id.tv_info_album));
        assertTrue(((ImageView) album.findViewById(R.id.iv_album_art)).getDrawable() != null);
        // Inside the album the songs also start in name order, Z to A.
        assertEquals(List.of("02_motorway.mp3", "01_slow_lights.mp3"), column(songs, R.id.tv_song));

        album.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, album.searchViewLayout.getVisibility());
        // The upper-case query still matches "01_slow_lights.mp3", so the filter ignores case;
        // passing false filters on the text alone, without a submit.
        album.searchView.setQuery("SLOW", false);
        assertEquals(List.of("01_slow_lights.mp3"), column(songs, R.id.tv_song));
        album.findViewById(R.id.tv_cancel_search).performClick();
        // Cancelling the search brings both songs back.
        assertEquals(2, songs.getAdapter().getItemCount());

        album.findViewById(R.id.iv_sort).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rb_sort_name).performClick();
        sheet.findViewById(R.id.cb_sort_ascending).performClick();
        sheet.findViewById(R.id.tv_dialog_ok).performClick();
        // Name ascending flips the earlier Z-to-A order.
        assertEquals(List.of("01_slow_lights.mp3", "02_motorway.mp3"), column(songs, R.id.tv_song));

        // Play-all starts at index 0 and hands over every song of the album.
        album.findViewById(R.id.ll_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("EXTRA_MUSIC_NUMBER", -1));
        assertEquals(2, ((List<?>) play.getSerializableExtra("EXTRA_MUSIC_ARRAY")).size());
    }

    @Test
    public void artistsTabListsEachArtistAndOpensTheirSongs() throws Exception {
        MainActivity main = launch().get();
        ArtistsFragment tab = (ArtistsFragment) musicTab(main, 2);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        assertEquals("All artists (2)", tab.countText.getText().toString());
        // Artists, like albums, are listed A to Z, each with its song count.
        assertEquals(List.of("Blue Lanterns", "Cedar Row"), column(list, R.id.tv_artist));
        assertEquals(List.of("2 songs", "2 songs"), column(list, R.id.tv_number_song));

        // Position 1 is Cedar Row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlaylistActivity.class.getName(), open.getComponent().getClassName());
        // Artist lists open MusicPlaylistActivity with type 3; user playlists below use 1 and the
        // favourites 2.
        assertEquals(3, open.getIntExtra("type", -1));
        MusicPlaylistActivity artist = Robolectric.buildActivity(MusicPlaylistActivity.class, open).setup().get();
        assertEquals("Cedar Row", artist.folderNameText.getText().toString());
        // The artist's songs come in name order Z to A.
        assertEquals(List.of("02_long_grass.mp3", "01_wheat_and_wind.mp3"), column(artist.videoList, R.id.tv_song));
    }

    /** Taps option of the latest menu sheet. */
    static void choose(int option) {
        // Reads the sheet shown last; calling this before the menu opens would tap a row of an
        // earlier dialog.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content_dialog);
        // option is an adapter position in the sheet's list, counted from 0.
        row(menu, option).performClick();
    }

    /** Types name into the latest input dialog and taps OK (also OK of a question). */
    static void answer(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null name skips typing, which is how a yes/no question is confirmed.
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        }
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
    }

    @Test
    public void playlistsAreCreatedFilledByTickingRenamedAndDeletedAfterFavourite() throws Exception {
        ActivityController<MainActivity> screen = launch();
        MainActivity main = screen.get();
        MusicAlbumDialog songs = (MusicAlbumDialog) musicTab(main, 0);
        // Marked before the playlists tab opens, so Favourite already counts one song and
        // musicTab's wait for a row is met.
        FileActions.setFavorite(app, songs.adapter.getSong(0).id, true);
        PlaylistFragment tab = (PlaylistFragment) musicTab(main, 3);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        assertEquals("All playlists (1)", tab.countText.getText().toString());
        assertEquals(List.of("Favourite"), column(list, R.id.tv_folder_name));
        assertEquals(List.of("1 song"), column(list, R.id.tv_number));

        // On this tab iv_add_video opens the name dialog for a new playlist.
        tab.getView().findViewById(R.id.iv_add_video).performClick();
        answer("Road");
        // The insert finishes asynchronously; the new row appears once the adapter holds two
        // items.
        waitFor(() -> tab.adapter.getItemCount() == 2);
        assertEquals(List.of("Favourite", "Road"), column(list, R.id.tv_folder_name));
        assertEquals("All playlists (2)", tab.countText.getText().toString());
        tab.getView().findViewById(R.id.iv_add_video).performClick();
        answer("Road");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.playlist_exists), ShadowToast.getTextOfLatestToast());
        // A repeated name is refused with a toast. The stored table holds only Road, so Favourite
        // is shown but never stored as a folder.
        assertEquals(1, MyDatabase.getInstance(app).folderDao().getAll().size());

        // open the playlist, tick two songs
        row(list, 1).performClick();
        // The row tap starts the playlist screen through the looper, so it must run before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Type 1 marks a user playlist.
        assertEquals(1, open.getIntExtra("type", -1));
        MusicPlaylistActivity road = Robolectric.buildActivity(MusicPlaylistActivity.class, open).setup().get();
        assertEquals("Road", road.folderNameText.getText().toString());
        road.findViewById(R.id.iv_add_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add dialog is found by its fragment tag once the looper has run the transaction that
        // shows it.
        PlaylistAddDialog add = (PlaylistAddDialog) road.getSupportFragmentManager().findFragmentByTag("dialog_playlist_add_music");
        RecyclerView ticks = add.getView().findViewById(R.id.rv_add_music);
        // Every song in the library is offered for ticking, four here.
        assertEquals(4, ticks.getAdapter().getItemCount());
        row(ticks, 1).performClick();
        row(ticks, 3).performClick();
        List<Long> picked = List.of(add.adapter.getSong(1).id, add.adapter.getSong(3).id);
        // Each tick is written to the stored list at once, before OK, and in tick order; the list
        // holds exactly the two ticked ids.
        waitFor(() -> MyDatabase.getInstance(app).folderDao().getAll().get(0).getSongIds().size() == 2);
        assertEquals(picked, MyDatabase.getInstance(app).folderDao().getAll().get(0).getSongIds());
        add.getView().findViewById(R.id.tv_dialog_ok).performClick();
        // After OK the playlist screen shows the two added songs.
        waitFor(() -> road.contentAdapter.getItemCount() == 2);

        // the tab counts them on return; rename, then delete through the row's menu
        screen.pause().resume();
        // Pausing and resuming the main screen makes the tab recount: Favourite 1, the new
        // playlist 2.
        waitFor(() -> column(list, R.id.tv_number).equals(List.of("1 song", "2 songs")));
        row(list, 1).findViewById(R.id.iv_more).performClick();
        // Option 0 of a playlist row's menu is rename; the dialog is titled Rename in the app
        // colour.
        choose(0);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals("Rename", title.getText().toString());
        assertEquals(app.getColor(R.color.app_color), title.getCurrentTextColor());
        answer("Night road");
        waitFor(() -> column(list, R.id.tv_folder_name).equals(List.of("Favourite", "Night road")));
        // get(0) is the renamed playlist, since it is the only stored folder.
        assertEquals("Night road", MyDatabase.getInstance(app).folderDao().getAll().get(0).name);
        row(list, 1).findViewById(R.id.iv_more).performClick();
        // Option 1 is delete, confirmed by answer(null); the stored table then empties while
        // Favourite stays listed.
        choose(1);
        answer(null);
        waitFor(() -> MyDatabase.getInstance(app).folderDao().getAll().isEmpty());
        assertEquals(List.of("Favourite"), column(list, R.id.tv_folder_name));

        // Favourite opens the favourite songs
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open = shadowOf(main).getNextStartedActivity();
        // Type 2 opens the favourite songs.
        assertEquals(2, open.getIntExtra("type", -1));
        MusicPlaylistActivity favourite = Robolectric.buildActivity(MusicPlaylistActivity.class, open).setup().get();
        waitFor(() -> favourite.contentAdapter.getItemCount() == 1);
        // The one song marked at the start is the only favourite shown.
        assertEquals(List.of(songs.adapter.getSong(0).getTitle()), column(favourite.videoList, R.id.tv_song));
    }

    /**
     * Writes a history row straight through the DataHolder's secondary field, cast to Room's
     * EntityInsertionAdapter, so the test chooses each track id and play time.
     */
    static void played(DataHolder dao, long musicId, long at) {
        HistoryMusicEntity row = new HistoryMusicEntity();
        row.musicId = musicId;
        row.dateAdded = at;
        ((EntityInsertionAdapter<HistoryMusicEntity>) dao.secondary).insert(row);
    }

    static int historyRows(Application app) {
        // Counts stored rows, including any the history tab would hide.
        return MyDatabase.getInstance(app).query("SELECT * FROM history_music_table", null).getCount();
    }

    @Test
    public void historyShowsNewestFirstPrunesMissingTracksRemovesOneAndClearsAll() throws Exception {
        MainActivity main = launch().get();
        MusicAlbumDialog songs = (MusicAlbumDialog) musicTab(main, 0);
        DataHolder dao = MyDatabase.getInstance(app).historyMusicDao();
        // Plays at 1000, 2500, 3000 and 2000; the 2500 row points at id 9999, which no track has.
        played(dao, songs.adapter.getSong(0).id, 1000);
        played(dao, 9999, 2500);
        played(dao, songs.adapter.getSong(1).id, 3000);
        played(dao, songs.adapter.getSong(2).id, 2000);
        HistoryPanel tab = (HistoryPanel) musicTab(main, 4);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        assertEquals("History (3)", tab.countText.getText().toString());
        // Newest first: song 1 at 3000, song 2 at 2000, song 0 at 1000; the 2500 row would fall
        // between them but is not shown.
        assertEquals(List.of(songs.adapter.getSong(1).getTitle(), songs.adapter.getSong(2).getTitle(), songs.adapter.getSong(0).getTitle()),
                column(list, R.id.tv_song));
        assertEquals(3, historyRows(app)); // the missing track's row is gone

        // Row 1 is song 2; option 0 removes that entry once the question is confirmed.
        row(list, 1).findViewById(R.id.iv_more).performClick();
        choose(0);
        answer(null);
        assertEquals(List.of(songs.adapter.getSong(1).getTitle(), songs.adapter.getSong(0).getTitle()), column(list, R.id.tv_song));
        assertEquals("History (2)", tab.countText.getText().toString());
        // The list and count change at once, while the stored row goes asynchronously, hence the
        // wait.
        waitFor(() -> historyRows(app) == 2);

        // iv_delete clears the whole history after one confirmation; list, count and table all end
        // at zero.
        tab.getView().findViewById(R.id.iv_delete).performClick();
        answer(null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("History (0)", tab.countText.getText().toString());
        waitFor(() -> historyRows(app) == 0);
    }
    /**
     * Sets only the fields these sort cases differ in: id, display name, title, date added and
     * duration.
     */
    static xb.MediaItem track(long id, String displayName, String title, long dateAdded, long duration) {
        xb.MediaItem t = new xb.MediaItem();
        t.id = id;
        t.displayName = displayName;
        t.title = title;
        t.dateAdded = dateAdded;
        t.duration = duration;
        return t;
    }

    static List<Long> sorted(int type, boolean ascending, List<xb.MediaItem> tracks) {
        // sortSongs reorders the list it is given, and List.of is immutable, so it works on a
        // copy.
        List<xb.MediaItem> list = new ArrayList<>(tracks);
        SongListAdapter.sortSongs(type, list, ascending);
        List<Long> ids = new ArrayList<>();
        for (xb.MediaItem t : list) {
            ids.add(t.id);
        }
        return ids;
    }

    @Test
    public void songsSortByNameIgnoringCaseTitleDateOrDurationEachWayAndOtherTypesKeepTheOrder() {
        List<xb.MediaItem> tracks = List.of(track(1, "b.mp3", null, 30, 200), track(2, "A.mp3", "Zed", 10, 300),
                track(3, "c.mp3", "apple", 20, 100));
        // Type 0 sorts by display name ignoring case: A.mp3, b.mp3, c.mp3 gives 2, 1, 3.
        assertEquals(List.of(2L, 1L, 3L), sorted(0, true, tracks));
        assertEquals(List.of(3L, 1L, 2L), sorted(0, false, tracks));
        // a track without a title sorts by its display name
        assertEquals(List.of(3L, 1L, 2L), sorted(1, true, tracks));
        assertEquals(List.of(2L, 1L, 3L), sorted(1, false, tracks));
        // Type 2 is date added: 10, 20, 30 gives 2, 3, 1.
        assertEquals(List.of(2L, 3L, 1L), sorted(2, true, tracks));
        assertEquals(List.of(1L, 3L, 2L), sorted(2, false, tracks));
        // Type 3 is duration: 100, 200, 300 gives 3, 1, 2.
        assertEquals(List.of(3L, 1L, 2L), sorted(3, true, tracks));
        assertEquals(List.of(2L, 1L, 3L), sorted(3, false, tracks));
        // Type 7 matches no sort, so the input order 1, 2, 3 is kept.
        assertEquals(List.of(1L, 2L, 3L), sorted(7, true, tracks));
    }

    @Test
    public void anArtistHoldsItsSongsOfEveryAlbumAndEachAlbumOnlyItsOwn() throws Exception {
        // a third Blue Lanterns song, tagged with another album of the same length of name
        File music = new File(Environment.getExternalStorageDirectory(), "Music/Night_Drive");
        // A copy of an existing Night Drive track gives the new file the same artist and year.
        byte[] bytes = Files.readAllBytes(new File(music, "01_slow_lights.mp3").toPath());
        // ISO-8859-1 maps every byte to one char and back unchanged, so only the album text
        // changes; an equal-length name keeps every length and offset in the file valid.
        String tags = new String(bytes, StandardCharsets.ISO_8859_1).replace("Night Drive", "Late Summer");
        // Written before launch, so the library the screens load already includes it.
        Files.write(new File(music, "03_late_summer.mp3").toPath(), tags.getBytes(StandardCharsets.ISO_8859_1));
        MainActivity main = launch().get();
        AlbumsFragment albums = (AlbumsFragment) musicTab(main, 1);
        RecyclerView grid = albums.getView().findViewById(R.id.rv_content_tab);
        // The renamed album gets its own grid entry, sorted first.
        assertEquals(List.of("Late Summer", "Night Drive", "Open Fields"), column(grid, R.id.tv_album_name));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicAlbumActivity album = Robolectric.buildActivity(MusicAlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Night Drive still holds only its own two songs, not the new one.
        waitFor(() -> album.contentAdapter.getItemCount() == 2);
        assertEquals("2019 · 2 songs · 0 min", album.albumInfoText.getText().toString());

        ArtistsFragment artists = (ArtistsFragment) musicTab(main, 2);
        RecyclerView list = artists.getView().findViewById(R.id.rv_content_tab);
        // Blue Lanterns now counts three songs across two albums; Cedar Row keeps two.
        assertEquals(List.of("3 songs", "2 songs"), column(list, R.id.tv_number_song));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MusicPlaylistActivity artist = Robolectric.buildActivity(MusicPlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The artist's list holds all three of its songs, Z to A by name.
        assertEquals(List.of("03_late_summer.mp3", "02_motorway.mp3", "01_slow_lights.mp3"), column(artist.videoList, R.id.tv_song));
    }

    @Test
    public void idListsOfPlaylistsAndFavouritesShowOnlyTracksStillOnTheDevice() throws Exception {
        ActivityController<MainActivity> screen = launch();
        MainActivity main = screen.get();
        MusicAlbumDialog songs = (MusicAlbumDialog) musicTab(main, 0);
        // The first two rows of the default sort give two real ids for the stored lists.
        long a = songs.adapter.getSong(0).id;
        long b = songs.adapter.getSong(1).id;
        FolderEntry road = new FolderEntry("Road");
        // The id 9999 matches no track on the device and sits between the two real ids.
        road.songIds = new ArrayList<>(List.of(a, 9999L, b));
        // Inserted directly, bypassing the add dialog, so the list can hold an id no track has.
        MyDatabase.getInstance(app).mediaDao().insert(road);
        // The favourites hold one real id and the same missing one.
        FileActions.saveIds(app, Set.of(b, 9999L));
        PlaylistFragment tab = (PlaylistFragment) musicTab(main, 3);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        waitFor(() -> tab.adapter.getItemCount() == 2);
        // The counts skip the missing id: Favourite shows 1, Road shows 2 of its 3 stored ids.
        assertEquals(List.of("1 song", "2 songs"), column(list, R.id.tv_number));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicPlaylistActivity playlist = Robolectric.buildActivity(MusicPlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> playlist.contentAdapter.getItemCount() == 2);
        // the stored list keeps the id; only what is shown leaves it out
        assertEquals(List.of(a, 9999L, b), MyDatabase.getInstance(app).folderDao().getById(road.id).getSongIds());

        // Position 0 is Favourite, listed before Road.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicPlaylistActivity favourite = Robolectric.buildActivity(MusicPlaylistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> favourite.contentAdapter.getItemCount() == 1);
        // Only the real favourite is shown.
        assertEquals(b, favourite.contentAdapter.getSong(0).id);
        // loading the favourites drops the missing track's id for good
        assertEquals(Set.of(b), FileActions.getSavedIds(app));
    }
}
