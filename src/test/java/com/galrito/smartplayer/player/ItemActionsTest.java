/*
 * Robolectric tests for the row menu of the Movies folder screen (favourite, rename, delete,
 * share, details, add to playlist), plus search and sort on the folder and album screens. setUp
 * installs the sample media, grants permissions, and clears the database and the shared sheet
 * manager. movies() opens the screen the way a folder tap does. The menu, choose and type helpers
 * drive the latest dialog and idle the main looper so posted work runs. ProtectedStore replaces
 * the MediaStore provider to force the system-consent path. By the indexes used here, the sheet
 * rows are: 0 favourite, 1 add to playlists, 2 rename, 3 share, 4 details, 5 delete.
 */
package com.galrito.smartplayer.player;

import static device.Device.row;
import static device.Device.text;
import static device.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.DeleteAllListener;
import app.files.FileActions;
import app.ui.videos.FolderAllFragment;
import device.Device;
import device.MediaStoreProvider;
import models.AlbumItem;
import app.tasks.DeferredTask;
import folders.VideoFolder;
import yb.MediaEntry;
import yb.MediaItem;

/** J11 favourite, J12 rename, J13 delete, J14 share, J15 details / add to playlists, J34 search and sort in list screens. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {
    private Application app;
    /**
     * Root folder of the installed sample media; rename and delete assertions check real files
     * under it.
     */
    private File media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        media = Device.mediaFolder();
        Device.install(media);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS);
        // Clears playlists between tests. The details test expects the "no playlist yet" toast on
        // its first try, so leftover rows would break it.
        MyDatabase.getInstance(app).clearAllTables();
        DeleteAllListener.instance = null; // the sheet manager outlives a test
    }

    /** The Movies folder's screen, opened from its row on the main screen's Folder tab (city_lights, harbour_walk). */
    private VideoPlayListActivity movies() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 is the Folder tab.
        FolderAllFragment folders = (FolderAllFragment) VideoPlaylistTest.tab(main, 1);
        // the folder row's tap as the interstitial flow ends it (the ad stand-ins never fill)
        new DeferredTask(folders, 2, (VideoFolder) folders.adapter.items.get(2), 5).onAdClosed();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The screen is built from the exact intent MainActivity started, so its extras name the
        // folder.
        VideoPlayListActivity screen = Robolectric.buildActivity(VideoPlayListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Movies", screen.folderNameText.getText().toString());
        return screen;
    }

    /**
     * Reads the tv_video_name text of each adapter position in turn, giving the names in the order
     * currently shown.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_video_name));
        }
        return names;
    }

    /** Opens the ⋮ menu of row position and returns the sheet. */
    private static Dialog menu(VideoPlayListActivity screen, int position) {
        row(screen.videoRecyclerView, position).findViewById(R.id.iv_more).performClick();
        // Idling lets the sheet finish showing before getLatestDialog picks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String menuLabel(Dialog sheet, int option) {
        return text(row(sheet.findViewById(R.id.rv_content_dialog), option), R.id.tv_menu_label);
    }

    private static void choose(Dialog sheet, int option) {
        row(sheet.findViewById(R.id.rv_content_dialog), option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the name field of the latest dialog and presses OK. It is used where the rename goes
     * on to the consent prompt, so nothing is asserted here.
     */
    private static void type(String name) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        input.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaItem video(VideoPlayListActivity screen, int position) {
        // The item at this position in the adapter's current order, which changes after a search
        // or sort.
        return (MediaItem) screen.adapter.videos.get(position);
    }

    /** The MediaStore stand-in's display name of the video, or null when its row is gone. */
    private String storeName(long id) {
        // try-with-resources closes the cursor even when a match returns early.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_display_name"}, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getLong(0) == id) {
                    return c.getString(1);
                }
            }
        }
        return null;
    }

    @Test
    public void favouriteTogglesTheIdInPrefsAndTheMenuLabel() throws Exception {
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        Dialog sheet = menu(screen, 0);
        assertEquals(app.getString(R.string.menu_add_to_favorite), menuLabel(sheet, 0));
        // Choosing an option dismisses the sheet, which the next line checks.
        choose(sheet, 0);
        assertFalse(sheet.isShowing());
        assertTrue(FileActions.isFavorite(app, first.id));
        // The label is rebuilt each time the menu opens. It now reads "remove" because the id is
        // saved in preferences.
        sheet = menu(screen, 0);
        assertEquals(app.getString(R.string.menu_remove_from_favorite), menuLabel(sheet, 0));
        choose(sheet, 0);
        assertFalse(FileActions.isFavorite(app, first.id));
        // Toggling off leaves an empty set under favorite_ids rather than removing the key, so the
        // set is not null here.
        assertTrue(app.getSharedPreferences("videoPlayer", 0).getStringSet("favorite_ids", null).isEmpty());
    }

    @Test
    public void renameRefusesAnEmptyNameKeepsTheExtensionAndRenamesRowStoreAndFile() throws Exception {
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        String oldName = first.displayName;
        choose(menu(screen, 0), 2);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.et_input);
        // The field is prefilled with the name up to its last dot: "clip.mp4" gives "clip".
        assertEquals(oldName.substring(0, oldName.lastIndexOf('.')), field.getText().toString());
        // A name of only spaces counts as empty. A toast appears and the store keeps the old name.
        field.setText("   ");
        input.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(app.getString(R.string.empty_video_name), ShadowToast.getTextOfLatestToast());
        assertEquals(oldName, storeName(first.id));

        choose(menu(screen, 0), 2);
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("evening");
        input.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(input.isShowing());
        assertEquals("evening.mp4", storeName(first.id));
        assertTrue(new File(media, "Movies/evening.mp4").isFile());
        assertFalse(new File(media, "Movies/" + oldName).exists());
        assertEquals("evening.mp4", text(row(screen.videoRecyclerView, 0), R.id.tv_video_name));
    }

    @Test
    public void deleteAsksFirstThenRemovesFileStoreRowListRowAndFavourite() throws Exception {
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        // Marked as a favourite first, so the last assertion shows that deleting also clears it.
        FileActions.setFavorite(app, first.id, true);
        choose(menu(screen, 0), 5);
        Dialog question = ShadowDialog.getLatestDialog();
        // Cancel must leave the file and both rows in place.
        question.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(new File(first.path).exists());
        assertEquals(2, screen.adapter.getItemCount());

        choose(menu(screen, 0), 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK, the file on disk, the store row, the list row and the favourite entry are all
        // gone.
        assertFalse(new File(first.path).exists());
        assertEquals(null, storeName(first.id));
        assertEquals(1, screen.adapter.getItemCount());
        assertFalse(names(screen.videoRecyclerView).contains(first.displayName));
        assertFalse(FileActions.isFavorite(app, first.id));
    }

    /** The MediaStore as Android 11+ keeps it for files of other apps: deletes and updates refuse until the user has
     *  agreed in the system prompt (a write or delete request that it hands out). */
    public static class ProtectedStore extends MediaStoreProvider {
        /**
         * Static, so it lasts across tests; the rename test sets it to false before relying on it.
         */
        static boolean granted;

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException(uri + " is not owned by the app");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            if (!granted) {
                throw new SecurityException(uri + " is not owned by the app");
            }
            return super.update(uri, values, selection, selectionArgs);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // FLAG_IMMUTABLE is needed for PendingIntent.getActivity on recent API levels; the
            // Intent's action is just the method name.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    @Test
    public void refusedDeleteAsksTheSystemAndRemovesTheRowOnlyAfterConsent() throws Exception {
        // Replaces the MediaStore provider for this test. folder points it at the installed media.
        Robolectric.setupContentProvider(ProtectedStore.class, MediaStore.AUTHORITY).folder = media;
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        choose(menu(screen, 0), 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused delete ends with the system prompt requested through an IntentSender, not
        // with a toast.
        ShadowActivity.IntentSenderRequest prompt = shadowOf(screen).getLastIntentSenderRequest();
        assertTrue(prompt != null && prompt.intentSender != null);
        assertTrue(first.path, new File(first.path).exists());
        assertEquals(2, screen.adapter.getItemCount());
        // The screen holds on to the video while it waits for consent.
        assertEquals(first, screen.selectedVideo);

        // RESULT_CANCELED must leave the list unchanged.
        shadowOf(screen).callOnActivityResult(prompt.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(2, screen.adapter.getItemCount());

        choose(menu(screen, 0), 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        prompt = shadowOf(screen).getLastIntentSenderRequest();
        // RESULT_OK removes the row, even though the provider's delete still throws.
        shadowOf(screen).callOnActivityResult(prompt.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, screen.adapter.getItemCount());
        assertFalse(names(screen.videoRecyclerView).contains(first.displayName));
    }

    @Test
    public void refusedRenameAsksTheSystemAndRenamesAfterConsent() throws Exception {
        ProtectedStore.granted = false;
        Robolectric.setupContentProvider(ProtectedStore.class, MediaStore.AUTHORITY).folder = media;
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        String oldName = first.displayName;
        choose(menu(screen, 0), 2);
        // The store refuses the update, so the rename waits for the prompt and the name stays
        // unchanged until then.
        type("evening");
        ShadowActivity.IntentSenderRequest prompt = shadowOf(screen).getLastIntentSenderRequest();
        assertTrue(prompt != null);
        assertEquals(oldName, storeName(first.id));

        // Granting first lets the retried update succeed when RESULT_OK arrives.
        ProtectedStore.granted = true;
        shadowOf(screen).callOnActivityResult(prompt.requestCode, Activity.RESULT_OK, null);
        assertEquals("evening.mp4", storeName(first.id));
        assertEquals("evening.mp4", text(row(screen.videoRecyclerView, 0), R.id.tv_video_name));
    }

    @Test
    public void shareOpensTheChooserWithAFileProviderUri() throws Exception {
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        choose(menu(screen, 0), 3);
        // The share option wraps an ACTION_SEND intent in a chooser titled "Share via".
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // A content URI from the app's ".provider" authority, not a file path, so the file can be
        // opened by the receiving app.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Movies/" + first.displayName));
        // Without the read grant, the receiver could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void detailsSheetAndAddToPlaylistsCheckList() throws Exception {
        VideoPlayListActivity screen = movies();
        MediaItem first = video(screen, 0);
        choose(menu(screen, 0), 4);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(first.displayName, text(details.getWindow().getDecorView(), R.id.tv_info_name));
        assertEquals(first.path, text(details.getWindow().getDecorView(), R.id.tv_info_path));
        // The sample's duration formatted as minutes:seconds; two seconds shows as "00:02".
        assertEquals("00:02", text(details.getWindow().getDecorView(), R.id.tv_info_total));
        details.dismiss();

        choose(menu(screen, 0), 1);
        // With no playlists, option 1 shows a toast instead of the picker.
        assertEquals("you haven't created any playlist yet", ShadowToast.getTextOfLatestToast());

        MediaEntry trips = new MediaEntry("Trips");
        // The playlist's id is its creation time, and the reads below use that id.
        MyDatabase.getInstance(app).videoPlaylistDao().insert(trips);
        choose(menu(screen, 0), 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list is found by walking the view tree.
        RecyclerView playlists = findRecycler(picker.getWindow().getDecorView());
        View tripsRow = row(playlists, 0);
        assertEquals("Trips", text(tripsRow, R.id.tv_name));
        // The check mark starts off because the video is not in the playlist yet.
        assertFalse(tripsRow.findViewById(R.id.iv_check).isActivated());
        tripsRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(first.id), MyDatabase.getInstance(app).playlistDao().getById(trips.id).getIds());
        // Row 0 is fetched again after the rebind. A second tap removes the id, leaving an empty
        // list.
        row(playlists, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyDatabase.getInstance(app).playlistDao().getById(trips.id).getIds().isEmpty());
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when there is none.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the sort sheet row (name, date, duration, size) with the ascending box set so, and taps OK. */
    private static void sortBy(int rowId, boolean ascending) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(rowId)).setChecked(true);
        ((CheckBox) sheet.findViewById(R.id.cb_sort_ascending)).setChecked(ascending);
        sheet.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderScreenSearchFiltersCancelRestoresAndSortOrders() throws Exception {
        VideoPlayListActivity screen = movies();
        screen.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, screen.searchViewContainer.getVisibility());
        // Passing false sets the query without submitting it; the list filters while the text is
        // typed.
        screen.searchView.setQuery("harb", false);
        assertEquals(List.of("harbour_walk.mp4"), names(screen.videoRecyclerView));
        // Cancelling the search restores both videos.
        screen.findViewById(R.id.tv_cancel_search).performClick();
        assertEquals(2, screen.adapter.getItemCount());

        screen.findViewById(R.id.iv_sort).performClick();
        sortBy(R.id.rb_sort_duration, false);
        // Duration descending puts harbour_walk first, so it is the longer of the two; name
        // ascending then reverses that order.
        assertEquals(List.of("harbour_walk.mp4", "city_lights.mp4"), names(screen.videoRecyclerView));
        screen.findViewById(R.id.iv_sort).performClick();
        sortBy(R.id.rb_sort_name, true);
        assertEquals(List.of("city_lights.mp4", "harbour_walk.mp4"), names(screen.videoRecyclerView));
    }

    @Test
    public void albumScreenSortsByDurationAndSearches() throws Exception {
        AlbumItem album = new AlbumItem();
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "album", "artist"}, null, null, null)) {
            while (c.moveToNext()) {
                if ("Open Fields".equals(c.getString(1))) {
                    album.id = c.getLong(0);
                    album.name = c.getString(1);
                    album.artist = c.getString(2);
                }
            }
        }
        MusicAlbumActivity screen = Robolectric.buildActivity(MusicAlbumActivity.class,
                new Intent(app, MusicAlbumActivity.class).putExtra("EXTRA_MUSIC_ALBUM", album)).setup().get();
        // Songs load asynchronously, so the test waits until both are listed.
        waitFor(() -> screen.contentAdapter.getItemCount() == 2);
        screen.findViewById(R.id.iv_sort).performClick();
        sortBy(R.id.rb_sort_duration, false);
        assertEquals("02_long_grass.mp3", screen.contentAdapter.getSong(0).getTitle());
        // The sort choice is saved in the default preferences; duration is stored as 3.
        assertEquals(3, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("MUSIC_SORT_TYPE", -1));
        screen.findViewById(R.id.iv_sort).performClick();
        sortBy(R.id.rb_sort_duration, true);
        assertEquals("01_wheat_and_wind.mp3", screen.contentAdapter.getSong(0).getTitle());

        screen.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, screen.searchViewLayout.getVisibility());
        screen.searchView.setQuery("grass", false);
        // Idling applies the filter before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.contentAdapter.getItemCount());
        assertEquals("02_long_grass.mp3", screen.contentAdapter.getSong(0).getTitle());
        screen.findViewById(R.id.tv_cancel_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.contentAdapter.getItemCount());
    }
}
