/*
 * Serves menus and callbacks from one class through several construction paths. The shared manager
 * from getInstance builds bottom sheets and remembers the showing one in value, so a second menu
 * or sort sheet is refused while one is open. The details constructor builds a sheet for one song
 * or video and leaves showing it to the caller. The other constructors keep an owner, and each
 * callback casts that owner to the screen or helper it expects, so an instance must only be wired
 * to the callback of its kind.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;
import com.galrito.smartplayer.player.activities.SplashActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.AdsReadyListener;
import app.data.MediaRepository;
import app.dialog.DialogActionCallback;
import app.dialog.DismissThenCallback;
import app.dialog.SortChangeListener;
import app.dialog.SortPreferenceSaver;
import app.handlers.MusicPlaylistRenameListener;
import app.handlers.SplashCountDownTimer;
import app.handlers.SplashRunnable;
import app.menu.IntSelectionCallback;
import app.menu.MenuAdapter;
import app.music.AlbumsLoader;
import app.musicloader.ListCallback;
import app.player.ui.AdFlowListener;
import app.reporting.MultiTaskHandler;
import app.seek.AppCallbacks;
import app.ui.presenters.SearchPresenter;
import app.ui.videos.HistoryFragment;
import app.ui.videos.SearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One class, four roles: the shared manager of the menu sheets (getInstance), the details sheet of
 * a song or video (Context, item), a holder of an owner (owner), and small callbacks chosen by kind.
 */
public final class DeleteAllListener implements AdsReadyListener, AdFlowListener, DialogActionCallback,
        SearchView.OnQueryTextListener, ListCallback, SortChangeListener, db.TypeAdapter {
    /**
     * Created on first use by getInstance and then reused, so every caller shares the same
     * showing-sheet check.
     */
    public static DeleteAllListener instance;

    public final int kind;
    // The sheet currently shown (manager), or the owner (holder, callbacks).
    public Object value;
    /**
     * The last sheet built: the manager sets it alongside value, the details constructor to its
     * own sheet.
     */
    public Object dialog;
    public Object sheet;
    public Object activity;
    public Object owner;

    public static DeleteAllListener getInstance() {
        if (instance == null) {
            instance = new DeleteAllListener(null, -1);
        }
        return instance;
    }

    /**
     * Holder for a kind-numbered callback; value stays null here.
     */
    public DeleteAllListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 holder: the same object is kept as value, activity and owner.
     */
    public DeleteAllListener(Object owner) {
        this.kind = 0;
        this.value = owner;
        this.activity = owner;
        this.owner = owner;
    }

    // The details sheet: name, size, duration and path of a song (xb.MediaItem) or a video (yb.MediaItem).
    public DeleteAllListener(Context context, Object item) {
        this.kind = 1;
        // The sheet is built and filled here but not shown; callers show it through dialog or
        // sheet.
        BottomSheetDialog details = new BottomSheetDialog(context, R.style.CustomDialog);
        details.setContentView(R.layout.dialog_folder_info);
        String name, path;
        long size, duration;
        // Anything that is not an xb.MediaItem is taken as a yb.MediaItem, so any other type makes
        // the cast throw.
        if (item instanceof xb.MediaItem) {
            xb.MediaItem song = (xb.MediaItem) item;
            name = song.displayName;
            path = song.path;
            size = song.size;
            duration = song.duration;
        } else {
            yb.MediaItem video = (yb.MediaItem) item;
            name = video.displayName;
            path = video.path;
            size = video.size;
            duration = video.duration;
        }
        ((TextView) details.findViewById(R.id.tv_info_name)).setText(name);
        ((TextView) details.findViewById(R.id.tv_info_size)).setText(Formatter.formatFileSize(context, size));
        ((TextView) details.findViewById(R.id.tv_info_total)).setText(formatDuration(duration));
        ((TextView) details.findViewById(R.id.tv_info_path)).setText(path);
        this.dialog = details;
        this.sheet = details;
    }

    /**
     * Whole seconds only, the fraction dropped: 3725000 ms gives 3725 s and prints 1:02:05, while
     * 65000 ms prints 01:05 because under an hour the hour field is left out.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // Builds a bottom sheet of rows unless one is already showing; a row dismisses it first.
    public void showMenu(Context context, List<Integer> labels, List<Integer> icons, IntSelectionCallback callback) {
        // value is shared with the sort sheet, so an open sort sheet also blocks a menu; a call
        // made while one is showing is ignored.
        if (value == null || !((Dialog) value).isShowing()) {
            MenuAdapter adapter = new MenuAdapter(new ArrayList<>(labels), new ArrayList<>(icons),
                    new DismissThenCallback(this, callback, 0), 0);
            // The sheet comes from MultiTaskHandler's payload and is kept in value for the next
            // call's check.
            value = new MultiTaskHandler(context, adapter).payload;
            dialog = value;
            ((Dialog) value).show();
        }
    }

    // The menu of one song or video: 0 favourite, 1 add to playlist, 2 rename, 3 share, 4 details, 5 delete.
    public void show(Context context, boolean favorite, IntSelectionCallback callback) {
        // Only the first label changes with favorite, so option 0 toggles either way while the
        // other indexes stay fixed.
        showMenu(context,
                Arrays.asList(favorite ? R.string.menu_remove_from_favorite : R.string.menu_add_to_favorite, R.string.menu_add_to_playlist,
                        R.string.rename, R.string.menu_share, R.string.info, R.string.delete),
                Arrays.asList(R.drawable.ic_menu_favorite, R.drawable.ic_menu_playlist_add, R.drawable.ic_menu_rename,
                        R.drawable.ic_menu_share, R.drawable.ic_menu_info, R.drawable.ic_delete),
                callback);
    }

    /**
     * This and the next four methods show the same song or video menu, so a callback gets the same
     * option indexes whichever one is called.
     */
    public void showPlaylistPicker(Context context, boolean favorite, IntSelectionCallback callback) {
        show(context, favorite, callback);
    }

    public void showItemMenu(Context context, boolean favorite, IntSelectionCallback callback) {
        show(context, favorite, callback);
    }

    public void showVideoMenu(Context context, boolean favorite, IntSelectionCallback callback) {
        show(context, favorite, callback);
    }

    public void showItemOptions(Context context, boolean favorite, IntSelectionCallback callback) {
        show(context, favorite, callback);
    }

    public void deleteVideo(Context context, boolean favorite, IntSelectionCallback callback) {
        show(context, favorite, callback);
    }

    // The music history menu: 0 remove from history, 1 delete the file, 2 details.
    public void show(Activity activity, IntSelectionCallback callback) {
        showMenu(activity,
                Arrays.asList(R.string.menu_remove_from_history, R.string.delete, R.string.info),
                Arrays.asList(R.drawable.ic_delete, R.drawable.ic_delete, R.drawable.ic_menu_info),
                callback);
    }

    // The playlist menu: 0 rename, 1 delete.
    public void showMoreMenu(Context context, IntSelectionCallback callback) {
        showMenu(context, Arrays.asList(R.string.rename, R.string.delete),
                Arrays.asList(R.drawable.ic_menu_rename, R.drawable.ic_delete), callback);
    }

    // The sort sheet of VideoPlayListActivity (kind 9 callback).
    public void show(Context context, DeleteAllListener callback) {
        showSortDialog(context, callback);
    }

    public void showSortOptions(Context context, SortChangeListener listener) {
        showSortDialog(context, listener);
    }

    // Name / date added / duration / size, up or down; the choice is saved, then passed on.
    public void showSortDialog(Context context, SortChangeListener listener) {
        // Refused while any sheet of this instance is showing, menus included.
        if (value != null && ((Dialog) value).isShowing()) {
            return;
        }
        // The music screens keep their own sort keys.
        int mode = listener instanceof MusicPlaylistRenameListener || listener instanceof AppCallbacks
                || listener instanceof dialogs.DialogClickListener || listener instanceof app.playlist.MusicAlbumDialog ? 0 : 1;
        // Music listeners get mode 0 and the MUSIC_ keys, any other listener mode 1 and the VIDEO_
        // keys, so the two kinds of list keep separate choices.
        String prefix = mode == 0 ? "MUSIC" : "VIDEO";
        SortChangeListener saver = new SortPreferenceSaver(context, listener, mode);
        BottomSheetDialog sortSheet = new BottomSheetDialog(context, R.style.CustomDialog);
        sortSheet.setContentView(R.layout.dialog_sort);
        RadioGroup group = sortSheet.findViewById(R.id.rg_sort);
        CheckBox ascending = sortSheet.findViewById(R.id.cb_sort_ascending);
        // Music lists sort by 0 name, 2 date added, 3 duration (SongListAdapter); they have no size order.
        int[] rows = mode == 0 ? new int[]{R.id.rb_sort_name, R.id.rb_sort_size, R.id.rb_sort_date, R.id.rb_sort_duration}
                : new int[]{R.id.rb_sort_name, R.id.rb_sort_date, R.id.rb_sort_duration, R.id.rb_sort_size};
        // The saved index is a slot in rows, not a button id: music index 2 checks rb_sort_date,
        // video index 2 rb_sort_duration. Music keeps the size button in slot 1 but hidden, so its
        // indexes line up with the music sort keys.
        sortSheet.findViewById(R.id.rb_sort_size).setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int type = prefs.getInt(prefix + "_SORT_TYPE", 0);
        // A saved index outside 0 to 3 falls back to slot 0, the name order.
        group.check(rows[type >= 0 && type < rows.length ? type : 0]);
        // With nothing saved, video sorts ascending and music descending.
        ascending.setChecked(prefs.getBoolean(prefix + "_SORT_ASCENDING", mode == 1));
        sortSheet.findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            // Maps the checked button back to its slot; with none checked indexOf gives -1 and
            // Math.max turns it into 0.
            int checked = Arrays.asList(rows[0], rows[1], rows[2], rows[3]).indexOf(group.getCheckedRadioButtonId());
            sortSheet.dismiss();
            saver.onSortChanged(Math.max(checked, 0), ascending.isChecked());
        });
        // Kept only once built, so the check at the top blocks a second sheet while this one
        // shows.
        value = sortSheet;
        dialog = sortSheet;
        sortSheet.show();
    }

    @Override
    public void onReady() {
        // Kind 5: the app's ad set-up needs nothing more.
    }

    @Override
    public void onComplete() {
        // Kind 8: the splash ad flow is over, leave the splash.
        new SplashRunnable((SplashActivity) ((SplashCountDownTimer) owner).target, 1).run();
    }

    @Override
    public void onSortChanged(int sortBy, boolean sortOrder) {
        // Kind 9.
        ((VideoPlayListActivity) owner).adapter.sort(sortBy, sortOrder);
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onOkClicked() {
        // Kind 17: the OK button of "delete all history".
        HistoryFragment fragment = (HistoryFragment) owner;
        // History is cleared first and the list reloaded after, so the reload shows the emptied
        // history.
        MediaRepository.clearHistory(fragment.context);
        fragment.loadHistory();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Kind 18.
        ((SearchFragment) owner).searchView.clearFocus();
        // The search already runs on every change, so submitting only clears focus; returning true
        // marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        SearchFragment fragment = (SearchFragment) owner;
        // The presenter is null until the fragment's onCreate, so typing before then is ignored;
        // after that every change runs a search.
        if (fragment.presenter != null) {
            ((SearchPresenter) fragment.presenter).search(query);
        }
        return true;
    }

    @Override
    public void onLoaded(List<?> list) {
        // Kind 19.
        ((MusicAlbumActivity) ((AlbumsLoader) owner).view).onSongsLoaded(list);
    }

    @Override
    public void onLoadFailed() {
    }

    // Kind 30: a row of the player's queue was picked.
    public void onPresetSelected(int position) {
        ((PlayMusicActivity) owner).playAt(position);
    }
}
