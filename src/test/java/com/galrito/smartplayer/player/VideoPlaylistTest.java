/*
 * Drives MainActivity's video tabs under Robolectric against a fresh copy of the sample media. It
 * checks how playlists are created, renamed and deleted, what the fixed Recently added and
 * Favourite rows show, how the picker adds videos, how playlist id lists survive Room, and what
 * the folder info and delete menu do. setUp installs the media provider and empties the shared
 * database before each test builds its own activity. The static helpers select tabs, type into
 * input dialogs, open ⋮ sheets and read row texts. They go through Device's waitFor and row, so
 * the main looper and background work run before anything is asserted.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.DeleteAllListener;
import app.files.FileActions;
import app.seek.AppCallbacks;
import app.ui.videos.FolderAllFragment;
import app.ui.videos.PlaylistFragment;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.PlaylistVideosDialog;
import app.ui.videos.VideoAllFragment;
import folders.VideoFolder;
import app.ui.videos.VideoManagerFragment;
import device.Device;
import yb.MediaEntry;

/** J6 folder delete/info, J8 video playlists, J9 add videos to a playlist; playlist id lists in Room. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaylistTest {
    /**
     * The Robolectric application, used for permissions, string resources, the database and the
     * content resolver.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test copies the media folder again and registers the provider before any activity
        // exists, so the app's first scan sees exactly the three sample videos.
        Device.install(Device.mediaFolder());
        // Granting these runtime permissions up front lets the app's permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        MyDatabase.getInstance(app).clearAllTables(); // the database and the sheet manager outlive a test
        // A static instance left by an earlier test would otherwise carry into this one.
        DeleteAllListener.instance = null;
    }

    /** The main screen's video tab at index (0 videos, 1 folders, 2 playlists, 3 history; pages of the activity's
     *  fragment manager), once its list has rows. */
    static Fragment tab(MainActivity main, int index) throws InterruptedException {
        // Selecting a tab only starts loading; the page fragment and its adapter appear later on
        // the looper.
        VideoManagerFragment host = (VideoManagerFragment) main.videoFragment;
        host.tabLayout.getTabAt(index).select();
        // Looks up the page by the tag "f" plus the index and waits until its list has at least
        // one row; a tab that stays empty fails inside waitFor after its 1000 rounds.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + index);
            RecyclerView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_content_tab);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Read again here, because the lambda's local lookup is not visible outside it.
        return main.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    /** Types name into the latest input dialog and taps OK. */
    static void type(String name) {
        // Takes the newest dialog, so this must run right after the click that opened the input
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
    }

    static List<String> playlistNames(PlaylistFragment tab) {
        List<String> names = new ArrayList<>();
        // Starts at 2 because positions 0 and 1 are always the fixed Recently added and Favourite
        // rows, so only user playlists are returned.
        for (int i = 2; i < tab.playlistAdapter.getItemCount(); i++) {
            names.add(text(row(tab.getView().findViewById(R.id.rv_content_tab), i), R.id.tv_folder_name));
        }
        return names;
    }

    /** Opens the ⋮ sheet of the playlist tab's row and picks option (0 rename, 1 delete). */
    static void playlistMenu(PlaylistFragment tab, int position, int option) {
        row(tab.getView().findViewById(R.id.rv_content_tab), position).findViewById(R.id.iv_more).performClick();
        // Lets the sheet dialog show before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The option index is the row in the sheet's own list, for example 1 picks delete.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content_dialog), option).performClick();
        // Runs the picked action so the next dialog, or the change, is in place when the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> videoNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row lays the list out 4000 px tall, so every row here has a bound holder.
            names.add(text(row(list, i), R.id.tv_video_name));
        }
        return names;
    }

    /** Taps the playlist tab's row and returns the playlist screen it opens, once it shows count videos. */
    static PlaylistVideoDialogFragment open(PlaylistFragment tab, int position, int count) throws InterruptedException {
        row(tab.getView().findViewById(R.id.rv_content_tab), position).performClick();
        // The playlist screen is added as a child fragment of the tab under the tag "playlist".
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("playlist") != null);
        PlaylistVideoDialogFragment screen = (PlaylistVideoDialogFragment) tab.getChildFragmentManager().findFragmentByTag("playlist");
        // Waiting for both the count and the hidden progress bar makes sure loading has finished;
        // a count of 0 therefore waits for an empty playlist that is fully loaded.
        waitFor(() -> screen.adapter != null && screen.adapter.getItemCount() == count && screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void playlistsAreCreatedOnceByNameRenamedAndDeletedAfterTheFixedRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistFragment tab = (PlaylistFragment) tab(main, 2);
        RecyclerView list = tab.getView().findViewById(R.id.rv_content_tab);
        // Recently added counts all three sample videos, and totalText counts only user playlists,
        // so it starts at 0.
        assertEquals("Recently added", text(row(list, 0), R.id.tv_folder_name));
        assertEquals("3 videos", text(row(list, 0), R.id.tv_number));
        assertEquals("Favourite", text(row(list, 1), R.id.tv_folder_name));
        assertEquals("Playlists (0)", tab.totalText.getText().toString());

        tab.getView().findViewById(R.id.iv_add_playlist).performClick();
        // A blank name is turned away with the empty-name toast and nothing is stored.
        type("   ");
        assertEquals(app.getString(R.string.empty_playlist_name), ShadowToast.getTextOfLatestToast());
        tab.getView().findViewById(R.id.iv_add_playlist).performClick();
        // The padded name is stored trimmed, and the adapter grows to 3 rows: two fixed rows plus
        // Trips.
        type("  Trips ");
        waitFor(() -> tab.playlistAdapter.getItemCount() == 3);
        assertEquals(List.of("Trips"), playlistNames(tab));
        assertEquals("Playlists (1)", tab.totalText.getText().toString());

        // Clearing old toasts lets the wait below see only the toast from this attempt.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.iv_add_playlist).performClick();
        type("Trips");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A duplicate name gets the same toast text, and the table still holds one playlist.
        assertEquals(app.getString(R.string.empty_playlist_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyDatabase.getInstance(app).playlistDao().getAll().size());

        // The id is kept to prove below that renaming updates the row in place instead of making a
        // new one.
        long tripsId = MyDatabase.getInstance(app).playlistDao().getAll().get(0).id;
        playlistMenu(tab, 2, 0);
        // The rename dialog opens filled with the current name.
        assertEquals("Trips", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).getText().toString());
        type("Beach");
        waitFor(() -> playlistNames(tab).equals(List.of("Beach")));
        assertEquals(tripsId, MyDatabase.getInstance(app).playlistDao().getAll().get(0).id);

        tab.getView().findViewById(R.id.iv_add_playlist).performClick();
        type("Trips");
        // Trips is free again after the rename, so a second playlist is created at position 3.
        waitFor(() -> tab.playlistAdapter.getItemCount() == 4);
        ShadowToast.reset();
        playlistMenu(tab, 3, 0);
        // Renaming Trips to the taken name Beach is refused, and the order stays Beach, Trips.
        type("Beach");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.empty_playlist_name), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Beach", "Trips"), playlistNames(tab));

        // Option 1 deletes Beach at position 2; the confirm dialog's OK below carries it out.
        playlistMenu(tab, 2, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(() -> MyDatabase.getInstance(app).playlistDao().getAll().size() == 1);
        assertEquals(List.of("Trips"), playlistNames(tab));
        assertEquals("Trips", MyDatabase.getInstance(app).playlistDao().getAll().get(0).name);
    }

    @Test
    public void playlistTabReloadsWhenItComesBackAfterTheVideoTabAddedToAPlaylist() throws Exception {
        // Seeding before the activity is built means the first load already shows Trips at
        // position 2.
        MyDatabase.getInstance(app).videoPlaylistDao().insert(new MediaEntry("Trips"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistFragment tab = (PlaylistFragment) tab(main, 2);
        waitFor(() -> tab.playlistAdapter.getItemCount() == 3);
        assertEquals("0 videos", text(row(tab.getView().findViewById(R.id.rv_content_tab), 2), R.id.tv_number));

        // Switching tabs leaves the playlist tab holding its old count of 0 until it reloads.
        VideoAllFragment videos = (VideoAllFragment) tab(main, 0);
        row(videos.recyclerView, 0).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 1 of a video's sheet opens the playlist picker dialog.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content_dialog), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tapping the picker's first row, Trips, adds the first video to that playlist in the
        // database.
        row(ItemActionsTest.findRecycler(picker.getWindow().getDecorView()), 0).performClick();
        waitFor(() -> MyDatabase.getInstance(app).playlistDao().getAll().get(0).getIds().size() == 1);
        picker.dismiss();

        tab(main, 2);
        // Coming back to the tab must reload from the database; the singular "1 video" shows that
        // the count changed.
        waitFor(() -> text(row(tab.getView().findViewById(R.id.rv_content_tab), 2), R.id.tv_number).equals("1 video"));
    }

    @Test
    public void fixedRowsOpenTheRecentAndTheFavouriteVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistFragment tab = (PlaylistFragment) tab(main, 2);
        // Fixed row 0 opens the recent videos and must list all three.
        PlaylistVideoDialogFragment recent = open(tab, 0, 3);
        assertEquals("Recently added", recent.folderNameText.getText().toString());
        yb.MediaItem harbour = null;
        // harbour_walk.mp4 is kept so it can be made a favourite after this screen closes.
        for (Object video : recent.videos) {
            if (((yb.MediaItem) video).displayName.equals("harbour_walk.mp4")) harbour = (yb.MediaItem) video;
        }
        // J34 on a playlist screen: search, cancel, sort
        recent.getView().findViewById(R.id.iv_search).performClick();
        // The query filters by name, so "city" leaves a single video.
        recent.searchView.setQuery("city", false);
        assertEquals(List.of("city_lights.mp4"), videoNames(recent.recyclerView));
        // Cancelling the search restores the full list of three.
        recent.getView().findViewById(R.id.tv_cancel_search).performClick();
        assertEquals(3, recent.adapter.getItemCount());
        recent.getView().findViewById(R.id.iv_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) sort.findViewById(R.id.rb_sort_duration)).setChecked(true);
        ((android.widget.CheckBox) sort.findViewById(R.id.cb_sort_ascending)).setChecked(false);
        sort.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(List.of("VID_20240612_101500.mp4", "harbour_walk.mp4", "city_lights.mp4"), videoNames(recent.recyclerView));
        recent.dismiss();
        // Lets the dismissal finish so that open below finds the new screen, not the closed one.
        shadowOf(Looper.getMainLooper()).idle();

        FileActions.setFavorite(app, harbour.id, true);
        // After the favourite is set, refresh redraws the fixed rows, so Favourite reads "1
        // video".
        tab.playlistAdapter.refresh();
        assertEquals("1 video", text(row(tab.getView().findViewById(R.id.rv_content_tab), 1), R.id.tv_number));
        PlaylistVideoDialogFragment favourites = open(tab, 1, 1);
        assertEquals("Favourite", favourites.folderNameText.getText().toString());
        assertEquals(List.of("harbour_walk.mp4"), videoNames(favourites.recyclerView));
        favourites.showVideos(null); // a source with no list shows the empty view
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
        assertEquals(0, favourites.adapter.getItemCount());
    }

    @Test
    public void tickedVideosJoinThePlaylistAndItReloadsWhenThePickerCloses() throws Exception {
        // The playlist is seeded with no videos, so open below waits for a count of 0.
        MyDatabase.getInstance(app).videoPlaylistDao().insert(new MediaEntry("Trips"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistFragment tab = (PlaylistFragment) tab(main, 2);
        waitFor(() -> tab.playlistAdapter.getItemCount() == 3);
        PlaylistVideoDialogFragment playlist = open(tab, 2, 0);
        assertEquals("Trips", playlist.folderNameText.getText().toString());
        // The add button shows the picker as a child of the playlist screen, tagged
        // "dialog_playlist_add_video".
        playlist.addVideoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistVideosDialog picker = (PlaylistVideosDialog) playlist.getChildFragmentManager().findFragmentByTag("dialog_playlist_add_video");
        waitFor(() -> picker.adapter != null && picker.adapter.getItemCount() == 3);
        // Nothing is ticked at first, because the playlist starts empty.
        assertFalse(row(picker.recyclerView, 0).findViewById(R.id.iv_checked).isActivated());
        yb.MediaItem first = (yb.MediaItem) picker.adapter.videos.get(0);
        yb.MediaItem second = (yb.MediaItem) picker.adapter.videos.get(1);
        // Tick first, tick second, then untick first; each tap writes to the database at once, so
        // the ids end as just the second video's id.
        row(picker.recyclerView, 0).performClick();
        row(picker.recyclerView, 1).performClick();
        assertTrue(row(picker.recyclerView, 1).findViewById(R.id.iv_checked).isActivated());
        row(picker.recyclerView, 0).performClick();
        waitFor(() -> MyDatabase.getInstance(app).playlistDao().getAll().get(0).getIds().equals(List.of(second.id)));

        // Closing the picker makes the playlist screen reload, which is why its count becomes 1.
        picker.dismiss();
        waitFor(() -> playlist.adapter.getItemCount() == 1);
        assertEquals(List.of(second.displayName), videoNames(playlist.recyclerView));
        assertFalse(videoNames(playlist.recyclerView).contains(first.displayName));
    }

    @Test
    public void playlistIdListsKeepTheirOrderThroughTheDatabaseAndAMissingListReadsEmpty() {
        MyDatabase db = MyDatabase.getInstance(app);
        MediaEntry trips = new MediaEntry("Trips");
        // The ids are out of order on purpose, so the check shows the stored order is kept and not
        // sorted.
        trips.videoIds = new ArrayList<>(List.of(9L, 3L, 5L));
        db.videoPlaylistDao().insert(trips);
        assertEquals(List.of(9L, 3L, 5L), db.playlistDao().getById(trips.id).getIds());
        // updateVideoIds replaces the whole list, not just appends to it.
        db.playlistDao().updateVideoIds(trips.id, List.of(3L));
        assertEquals(List.of(3L), db.playlistDao().getById(trips.id).getIds());
        // A raw NULL in the id column stands for a list that was never written.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE playlist_video_table SET _playlist_all_video = NULL");
        // Such a NULL reads back as an empty list, not as null.
        assertTrue(db.playlistDao().getById(trips.id).getIds().isEmpty());
    }

    @Test
    public void folderMenuShowsInfoAndDeletesTheFolderWithItsVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FolderAllFragment folders = (FolderAllFragment) tab(main, 1);
        // Index 2 is Movies; index 0 is Recently added, as the check at the end notes.
        VideoFolder movies = (VideoFolder) folders.adapter.items.get(2);
        assertEquals("Movies", movies.name);
        // Every Movies video is made a favourite, so the delete can be shown to clear favourites
        // too.
        for (Object video : movies.videos) {
            FileActions.setFavorite(app, ((yb.MediaItem) video).id, true);
        }
        row(folders.recyclerView, 2).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 1 of the folder sheet opens the info dialog.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content_dialog), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        yb.MediaItem city = (yb.MediaItem) movies.videos.get(0);
        assertEquals("Movies", text(info, R.id.tv_info_name));
        assertEquals("2 videos", text(info, R.id.tv_info_total));
        // The shown path is the folder holding the first video.
        assertEquals(new java.io.File(city.path).getParent(), text(info, R.id.tv_info_path));
        // The expected size is the sum of the two files' byte lengths, put through the same
        // formatter the dialog is expected to use.
        long bytes = 0;
        for (Object video : movies.videos) {
            bytes += new java.io.File(((yb.MediaItem) video).path).length();
        }
        assertEquals(settings.AdSettings2.formatSize(bytes), text(info, R.id.tv_info_size));
        ShadowDialog.getLatestDialog().dismiss();
        // A folder with a null name and a null video list shows "Root" and "0 videos" instead of
        // failing.
        VideoFolder unlisted = new VideoFolder(null);
        unlisted.videos = null;
        View none = ((Dialog) new AppCallbacks(main, unlisted).target).getWindow().getDecorView();
        assertEquals("Root", text(none, R.id.tv_info_name));
        assertEquals("0 videos", text(none, R.id.tv_info_total));

        row(folders.recyclerView, 2).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 0 is delete, and it is then confirmed with OK.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_content_dialog), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // A loading dialog stays up while files are removed, and the wait below holds until it
        // closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertEquals(2, folders.adapter.getItemCount()); // "Recently added" and Camera
        for (Object video : movies.videos) {
            // Each Movies file is gone from storage, and its favourite flag is cleared.
            assertFalse(new java.io.File(((yb.MediaItem) video).path).exists());
            assertFalse(FileActions.isFavorite(app, ((yb.MediaItem) video).id));
        }
        try (android.database.Cursor c = app.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name"}, null, null, null)) {
            // Only Camera's video is left of the three in the media store.
            assertEquals(1, c.getCount());
        }
    }
}
