/*
 * Collects many unrelated callbacks in one class, each instance tied to one screen or helper
 * through target and, where a method serves several screens, through state. Constructors either
 * store a given target or build one: a CountDownLatch for task listeners, a 10-byte ByteReader for
 * tag parsing, a question Dialog, a folder-info bottom sheet or a settings File. Loader, refresh,
 * dismiss and dialog callbacks cast target back to the owning fragment, presenter or activity,
 * then update its views or start a reload. Other helpers turn analytics events into breadcrumbs,
 * read ID3 tags ahead of media data and load cached settings JSON. Calling a method on an instance
 * whose target has another type fails with ClassCastException.
 */
package app.seek;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import widgets.SwipeDismissBehavior;
import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.files.FileActions;
import app.music.ui.HistoryAdapter;
import app.music.ui.ItemClickListener;
import app.music.ui.SongListAdapter;
import app.music.ui.VideoListAdapter;
import app.ads.AdClosedListener;
import app.ads.AdsReadyListener;
import analytics.EventReceiver;
import bars.InsetMarginHost;
import breadcrumbs.BreadcrumbProvider;
import app.ui.videos.SearchFragment;
import app.ui.videos.FolderAllFragment;
import bytes.ByteReader;
import callbacks.ResultTask;
import loader.BaseLoader;
import app.dialog.DialogActionCallback;
import app.dialog.DialogButtonClickListener;
import app.ui.videos.DismissListener;
import app.dialog.OnStringSelectedListener;
import folders.VideoFolder;
import settings.AdSettings2;
import app.playlist.ActionClickListener;
import fragments.ArtistsFragment;
import app.playlist.HistoryPanel;
import app.playlist.PlaylistVideoDialog;
import app.playlist.PlaylistFragment;
import app.playlist.MusicAlbumDialog;
import app.dialog.SortChangeListener;
import id3.Id3FrameFilter;
import id3.Id3TagDecoder;
import insets.InsetsListener;
import insets.ViewHelper;
import insets.WindowInsets2;
import json.JsonTypeException;
import jsonsupport.InstanceFactory;
import app.view.PlaylistView;
import lists.ArtistAdapter;
import loaders.CompletionObserver;
import app.musicloader.ListCallback;
import app.musicloader.PlaylistTask;
import logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.media.DatabaseManager;
import app.media.DispatchHelper;
import metadata.MetadataBundle;
import xb.FolderEntry;
import xb.MediaItem;
import mvp.BaseView;
import app.view.PlaylistView;
import app.source.SupportStatement;
import app.music.ui.FolderListAdapter;
import playstate.StateListener;
import app.music.ArtistsLoader;
import app.music.DelayedQueryOne;
import app.music.DelayedQueryZero;
import app.music.DelayedQueryThree;
import app.music.DelayedQueryTwo;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import media.MusicSource;
import reporting.BreadcrumbSink;
import reporting.BreadcrumbWriteTask;
import reporting.ReportController;
import reporting.StreamUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.Scheduler;
import sorting.SongComparator;
import storage.FileStore;
import stream.StreamAccessException;
import stream.StreamBoundsException;
import stream.StreamFormatException;
import stream.StreamInterruptedException;
import stream.StreamReadException;
import stream.StreamStateException;
import tasks.DbTask;
import lc.BackgroundRunner;
import app.presenter.PlaylistVideoPresenter;
import app.presenter.VideoPresenter;
import app.presenter.FolderPresenter;
import viewactions.ViewCommand;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import widgets.SwipeDismissListener;

// Callback shared by many screens; {@code state} selects the behaviour and {@code target} holds the object it acts on.
public final class AppCallbacks implements ViewCommand, InsetsListener, EventReceiver, BreadcrumbProvider, SuccessContinuation, OnSuccessListener, OnFailureListener, OnCanceledListener, InstanceFactory, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, AdClosedListener, AdsReadyListener, app.player.ui.AdFlowListener, DialogActionCallback, StateListener, SortChangeListener, OnStringSelectedListener, DismissListener, ListCallback {

    /**
     * Picks the branch in onLoaded (23 to 26, else videos), onRefresh (17, else folders) and
     * onActivityResult (11, else search), and the target built by the int constructor (5, 8, else
     * reader).
     */
    public int state;
    /**
     * Its runtime type depends on the constructor and on state; every method casts it to the one
     * type it expects, so a mismatch throws ClassCastException.
     */
    public Object target;

    /**
     * Stores both values as given; the caller must pass a target whose type matches the callbacks
     * it will use.
     */
    public AppCallbacks(Object target, int state) {
        this.state = state;
        this.target = target;
    }

    /**
     * With state 5 target stays null, with 8 it is a latch of count one for the task listeners,
     * and any other value gives a 10-byte ByteReader sized for one tag header in readMetadata.
     */
    public AppCallbacks(int state) {
        this.state = state;
        switch (state) {
            case 5:
                break;
            case 8:
                target = new CountDownLatch(1);
                break;
            default:
                target = new ByteReader(10);
                break;
        }
    }

    /**
     * Builds the yes/no dialog used with setTitle and setQuestion; the cancel button reports code
     * 0 and the ok button code 1 to the given listener.
     */
    public AppCallbacks(Context context, DialogActionCallback listener) {
        state = 15;
        target = new Dialog(context, R.style.CustomDialog);
        ((Dialog) target).requestWindowFeature(1);
        ((Dialog) target).setContentView(R.layout.dialog_question);

        // getWindow can return null, in which case the dialog keeps its default size and position.
        Window dialogWindow = ((Dialog) target).getWindow();
        if (dialogWindow != null) {
            // Sizes the window to its content and centers it on screen.
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
        }

        ((Dialog) target).findViewById(R.id.tv_dialog_cancel).setOnClickListener(
                new DialogButtonClickListener(this, listener, 0)
        );

        ((Dialog) target).findViewById(R.id.tv_dialog_ok).setOnClickListener(
                new DialogButtonClickListener(this, listener, 1)
        );
    }

    /**
     * Target is the sink set by attachAnalytics; until then it is null and events are dropped
     * without logging.
     */
    @Override
    public void logEvent(Bundle params, String name) {
        BreadcrumbSink analytics = (BreadcrumbSink) target;
        if (analytics != null) {
            try {
                // For name "play" and a bundle holding id=5 this gives the "$A$:" prefix followed
                // by {"name":"play","parameters":{"id":5}}.
                String logData = "$A$:" + toJsonEvent(params, name);
                ReportController breadcrumbHandler = analytics.controller;
                // The timestamp is relative to the controller's start time, not wall-clock time.
                long timestamp = System.currentTimeMillis() - breadcrumbHandler.startTime;
                // The write runs on the worker's executor, so this returns before the breadcrumb
                // is stored.
                breadcrumbHandler.worker.executor.submit(
                        new BreadcrumbWriteTask(breadcrumbHandler, timestamp, logData, 0)
                );
            } catch (JSONException e) {
                // Serialization failure only logs a warning, so that event is lost and the caller
                // sees no exception.
                Logger.DEFAULT.warn(
                        "Unable to serialize Firebase Analytics event to breadcrumb.",
                        null);
            }
        }

    }

    /**
     * Target must be the generic Type of an EnumMap field; for EnumMap<Color, String> the first
     * type argument Color.class is used as the key class. A raw type, or a key argument that is a
     * type variable or wildcard, throws JsonTypeException.
     */
    @Override
    public Object newEnumMap() {
        Type type = (Type) target;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonTypeException("Invalid EnumMap type: " + target.toString());
        } else {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(keyType instanceof Class)) {
                throw new JsonTypeException("Invalid EnumMap type: " + target.toString());
            } else {
                return new EnumMap((Class<?>) keyType);
            }
        }
    }

    /**
     * Copies the bottom, left and right insets into the host and recomputes its margins; the top
     * inset is ignored. The same insets object is returned, so nothing is consumed for later
     * listeners.
     */
    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 insets) {
        ((InsetMarginHost) target).bottomInset = insets.getBottomInset();
        ((InsetMarginHost) target).leftInset = insets.getLeftInset();
        ((InsetMarginHost) target).rightInset = insets.getRightInset();
        ((InsetMarginHost) target).updateMargins();
        return insets;
    }

    @Override
    public void onLoadFailed() {
    }

    /**
     * Each case takes the view held by the loader in target; a null view means the screen is gone,
     * so the result is dropped.
     */
    @Override
    public void onLoaded(List result) {
        switch (state) {
            // Artists: hides the spinner, stops the refresh animation and shows the count before
            // filling the adapter.
            case 23: {
                BaseView view = ((ArtistsLoader) target).target;
                if (view != null) {
                    ArtistsFragment fragment = ((ArtistsFragment) view);
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.countText.setText(fragment.getString(R.string.all_artist,
                            result.size()));

                    ArtistAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        // The adapter keeps this same list object, so sorting it on the next line
                        // also reorders what the adapter shows.
                        adapter.items = result;
                        Collections.sort(result, new SongComparator(25));
                        adapter.notifyChanged();
                    }

                    // An empty result swaps the refresh layout for the empty view; otherwise the
                    // list is shown again.
                    if (result.isEmpty()) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // History follows the artists flow but hands the list to the adapter unsorted.
            case 24: {
                BaseView view = ((DelayedQueryOne) target).target;
                if (view != null) {
                    HistoryPanel fragment = ((HistoryPanel) view);
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.countText.setText(fragment.getString(R.string.all_history,
                            result.size()));

                    HistoryAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.setItems(result);
                    }

                    if (result.isEmpty()) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Playlists: builds a new list with a blank FolderEntry first and the loaded playlists
            // after it, and both the count text and the adapter use that combined list.
            case 25: {
                BaseView view = ((DelayedQueryThree) target).target;
                if (view != null) {
                    PlaylistFragment fragment = ((PlaylistFragment) view);
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setRefreshing(false);
                    ArrayList list = new ArrayList<>();
                    list.add(new FolderEntry());
                    list.addAll(result);
                    fragment.countText.setText(fragment.getString(R.string.all_playlist,
                            list.size()));

                    FolderListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.setItems(list);
                    }

                    if (list.isEmpty()) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Videos of a playlist go straight to the view; the default case does the same for a
            // video presenter.
            case 26: {
                BaseView view = ((PlaylistVideoPresenter) target).target;
                if (view != null) {
                    ((PlaylistView) view).showVideos(result);
                }
                break;
            }
            default:
                BaseView view = ((VideoPresenter) target).target;
                if (view != null) {
                    ((PlaylistView) view).showVideos(result);
                }
                break;
        }
    }

    /**
     * Runs once the ad closes: opens the player at the tapped position and passes the ids of every
     * song in the adapter, in adapter order. FLAG_ACTIVITY_NEW_TASK lets the start work from the
     * adapter's context even if it is not an Activity.
     */
    @Override
    public void onAdClosed() {
        Intent intent = new Intent(((VideoListAdapter) ((ItemClickListener) target).adapter).context, PlayMusicActivity.class);
        intent.putExtra("EXTRA_MUSIC_NUMBER", ((ItemClickListener) target).position);

        VideoListAdapter adapter = (VideoListAdapter) ((ItemClickListener) target).adapter;

        ArrayList<Long> arrayList = new ArrayList<>();

        ArrayList<MediaItem> mediaItems = adapter.songs;

        // A null song list still sends an empty id list, never null.
        if (mediaItems == null) {
            arrayList = new ArrayList<>();
        } else {
            for (MediaItem mediaItem : mediaItems) {
                arrayList.add(mediaItem.id);
            }
        }

        intent.putExtra("EXTRA_MUSIC_ARRAY", arrayList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((VideoListAdapter) ((ItemClickListener) target).adapter).context.startActivity(intent);
    }

    @Override
    public void onReady() {
    }

    // Kind 10: nothing waits for the app-open ad shown on coming to the foreground.
    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }

    /**
     * Clears history: the delete runs on a background runner with the presenter's local source,
     * while the adapter is emptied at once without waiting for it.
     */
    @Override
    public void onOkClicked() {
        HistoryPanel fragment = (HistoryPanel) target;
        if (fragment.presenter != null) {
            SupportStatement database = (SupportStatement) ((DelayedQueryOne) fragment.presenter).source.localSource;
            BackgroundRunner.execute(new DbTask(database, 26));
        }
        if (fragment.adapter != null) {
            fragment.adapter.setItems(new ArrayList<>());
        }
    }

    /**
     * Reloads the dialog's playlist after it closes, so edits made in it show up; nothing happens
     * if no presenter is attached.
     */
    @Override
    public void onDismiss() {
        PlaylistVideoDialog dialog = (PlaylistVideoDialog) target;
        if (dialog.presenter != null) {
            ((DelayedQueryZero) dialog.presenter).loadWithItem(dialog.playlist);
        }
    }

    /**
     * Passes the new sort column and direction to the song list of the dialog behind the action
     * listener; a missing adapter ignores the change.
     */
    @Override
    public void onSortChanged(int colName, boolean order) {
        SongListAdapter adapter = ((ActionClickListener) target).dialog.adapter;
        if (adapter != null) {
            adapter.setSort(colName, order);
        }
    }

    /**
     * State 17 reloads the album dialog; any other state reloads the folder list. With no
     * presenter attached the refresh does nothing.
     */
    @Override
    public void onRefresh() {
        switch (state) {
            case 17: {
                MusicAlbumDialog fragment = (MusicAlbumDialog) target;
                BaseLoader presenter = fragment.presenter;
                if (presenter != null) {
                    ((DelayedQueryTwo) presenter).load();
                }
                break;
            }
            default: {
                FolderAllFragment fragment = (FolderAllFragment) target;
                BaseLoader presenter = fragment.presenter;
                if (presenter != null) {
                    ((FolderPresenter) presenter).loadFolders();
                }
                break;
            }
        }
    }

    /**
     * Returns false and leaves the view alone when the behavior refuses it; otherwise slides the
     * view off by its full width, hides it and tells the listener.
     */
    @Override
    public boolean onSwipeDismiss(View child) {
        int dismissToLeft;
        if (((SwipeDismissBehavior) target).canSwipeDismissView(child)) {
            boolean isRtl;
            WeakHashMap viewMap = ViewHelper.viewMap;
            isRtl = child.getLayoutDirection() == 1;
            int swipeDirection = ((SwipeDismissBehavior) target).swipeDirection;
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right one,
            // dismisses to the left; all other pairs dismiss to the right.
            if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) {
                dismissToLeft = 1;
            } else {
                dismissToLeft = 0;
            }

            int width = child.getWidth();
            // For a 300-pixel view a left dismissal offsets by -300, a right one by +300.
            if (dismissToLeft != 0) {
                width = -width;
            }

            ViewHelper.offsetHorizontally(child, width);
            child.setAlpha(0.0F);
            SwipeDismissListener dismissListener = ((SwipeDismissBehavior) target).listener;
            if (dismissListener != null) {
                dismissListener.onViewDismissed(child);
            }
            return true;
        }
        return false;
    }

    /**
     * Cancel, failure and success each count the latch down, so a waiter is released by whichever
     * outcome comes first; later calls leave a zero count unchanged.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Ignores the previous result and continues with a finished task holding Boolean.TRUE.
     */
    @Override
    public Task then(Object o) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Runs when the delete confirmation returns; only RESULT_OK removes anything, and any other
     * result leaves list, records and files untouched.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (state) {
            case 11: {
                MusicAlbumActivity activity = (MusicAlbumActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The stored index may be stale or -1, so the row is removed only when it
                    // still lies inside the adapter.
                    if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.contentAdapter.getItemCount()) {
                        activity.contentAdapter.removeSong(activity.selectedIndex);
                    }

                    // The track is removed from the dispatch helper and its file deleted even when
                    // the row was out of range, as long as a track is selected.
                    if (activity.selectedTrack != null) {
                        DispatchHelper.getInstance().removeTrack(activity.selectedTrack.id);
                        FileActions.deleteTrack(activity, activity.selectedTrack.id, false);
                    }
                }
                break;
            }
            // Search screen: the same steps for a video, using its adapter, the database manager
            // and the video file.
            default: {
                SearchFragment fragment = (SearchFragment) target;
                ActivityResult activityResult = (ActivityResult) result;

                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    if (fragment.selectedPosition >= 0 && fragment.selectedPosition < fragment.resultAdapter.getCount()) {
                        fragment.resultAdapter.removeItem(fragment.selectedPosition);
                    }

                    if (fragment.selectedItem != null) {
                        DatabaseManager.getInstance().removeVideo(fragment.selectedItem.id);
                        FileActions.deleteVideo(fragment.context,
                                fragment.selectedItem.id, false);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * A name that is empty or only whitespace shows a toast and saves nothing; otherwise the
     * trimmed name becomes a new empty playlist stamped with the current time.
     */
    @Override
    public void onStringSelected(String value) {
        if (TextUtils.isEmpty(value.trim())) {
            Toast.makeText(((PlaylistFragment) target).context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
        } else {
            PlaylistFragment fragment = (PlaylistFragment) target;
            DelayedQueryThree presenter = (DelayedQueryThree) fragment.presenter;
            String name = value.trim();
            FolderEntry playlist = new FolderEntry(name);
            playlist.name = name.trim();
            playlist.items = new ArrayList<>();
            playlist.createdAt = System.currentTimeMillis();
            ResultTask onSaved = new ResultTask(presenter, playlist, 8);
            MusicSource repository = presenter.source;
            PlaylistTask saveAction = new PlaylistTask(repository, playlist, 1);
            // Save the new playlist after a short delay.
            Single delayed = Single.defer(saveAction).delay(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // observeOn hands the outcome to the observer on the main thread, where the presenter
            // can touch views.
            delayed.observeOn(scheduler).subscribe(new CompletionObserver(2, repository, onSaved));
        }
    }

    /**
     * Replaces target, so logEvent writes breadcrumbs only after this call.
     */
    @Override
    public void attachAnalytics(BreadcrumbSink analytics) {
        target = analytics;
        Logger.DEFAULT.debug("Registered Firebase Analytics event receiver for breadcrumbs", null);
    }

    /**
     * Builds the folder info sheet: the name falls back to "Root" when null, the size is the sum
     * of all video sizes, the count uses a plural string, and the path comes from the first video.
     */
    public AppCallbacks(Context context, VideoFolder folder) {
        state = 14;

        target = new BottomSheetDialog(context, R.style.CustomDialog);
        ((BottomSheetDialog) target).requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((BottomSheetDialog) target).setContentView(R.layout.dialog_folder_info);

        TextView folderNameTextView = (TextView) ((BottomSheetDialog) target).findViewById(R.id.tv_info_name);
        String folderName = folder.name;
        if (folderName == null) {
            folderName = "Root";
        }
        folderNameTextView.setText(folderName);

        // A null video list gives size 0, a count of 0 and an empty path.
        long folderSize = 0;
        ArrayList<yb.MediaItem> videos = folder.videos;
        if (videos != null) {
            for (yb.MediaItem item : videos) {
                folderSize += item.size;
            }
        }
        ((TextView) ((BottomSheetDialog) target).findViewById(R.id.tv_info_size))
                .setText(AdSettings2.formatSize(folderSize));

        ((TextView) ((BottomSheetDialog) target).findViewById(R.id.tv_info_total))
                .setText(context.getResources().getQuantityString(R.plurals.value_of_video,
                        videos == null ? 0 : videos.size(),
                        videos == null ? 0 : videos.size()));

        String folderPath = "";
        if (videos != null) {
            if (!videos.isEmpty()) {
                yb.MediaItem video = videos.get(0);
                String fullPath = video.getPath();
                // For path "/sdcard/Movies/a.mp4" and name "a.mp4" the name starts at 15, so end
                // is 14 and the folder is "/sdcard/Movies". A name missing from the path gives end
                // -2, which leaves the path empty.
                int end = fullPath.lastIndexOf(video.getName()) - 1;
                if (end > -1) {
                    folderPath = fullPath.substring(0, end);
                }
            }
        }

        ((TextView) ((BottomSheetDialog) target).findViewById(R.id.tv_info_path)).setText(folderPath);
    }

    /**
     * Same as state 8: target is a fresh latch for the task listeners.
     */
    public AppCallbacks() {
        this(8);
    }

    /**
     * State 7: target is a settings JSON file in the store's root directory, read later by
     * readCachedSettings.
     */
    public AppCallbacks(FileStore fileStore) {
        state = 7;
        target = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    /**
     * Copies every bundle entry into a nested parameters object next to the event name;
     * JSONObject.put can throw JSONException, for example on a NaN double, and the caller must
     * handle it.
     */
    public static String toJsonEvent(Bundle params, String name) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String key : params.keySet()) {
            jSONObject2.put(key, params.get(key));
        }
        jSONObject.put("name", name);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * Only works on instances built by the question dialog constructor, whose target is a Dialog.
     */
    public void setTitle(int title) {
        ((TextView) ((Dialog) target).findViewById(R.id.tv_dialog_title)).setText(title);
    }

    public void setQuestion(int question) {
        ((TextView) ((Dialog) target).findViewById(R.id.tv_question)).setText(question);
    }

    /**
     * Target must be the 10-byte ByteReader from the int constructor. The loop peeks one header at
     * a time, decodes only the first tag and skips the rest; e.g. tags with bodies of 100 and 50
     * bytes add 110 + 60 = 170 to totalSize. Afterwards the peek is reset and advanced by that
     * total, and the result is null when no tag is found.
     */
    public MetadataBundle readMetadata(MediaInput input, Id3FrameFilter frameFilter) throws EOFException, InterruptedIOException, StreamReadException, StreamBoundsException, StreamStateException, StreamFormatException, StreamAccessException, StreamInterruptedException {
        int totalSize = 0;
        MetadataBundle metadata = null;
        while (true) {
            try {
                // Running out of data before a full header means no further tag, not an error.
                input.peek(0, ((ByteReader) target).data, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) target).setPosition(0);
            int headerStart = ((ByteReader) target).readUnsignedInt24();
            // 4801587 is "ID3" read as a 24-bit value
            if (headerStart != 4801587) {
                break;
            }
            ((ByteReader) target).skipBytes(3);
            // The synchsafe size excludes the 10-byte header, hence the + 10.
            int headerSize = ((ByteReader) target).readSynchSafeInt();
            int size = headerSize + 10;
            if (metadata == null) {
                byte[] data = new byte[size];
                System.arraycopy(((ByteReader) target).data, 0, data, 0, 10);
                // The header already peeked is copied to the front, and the body is peeked after
                // it, so the decoder gets the whole tag.
                input.peek(10, data, headerSize);
                metadata = new Id3TagDecoder(frameFilter).decode(size, data);
            } else {
                // Only the first tag's metadata is kept; later tags are skipped by their body
                // size.
                input.advancePeek(headerSize);
            }
            totalSize += size;
        }
        input.resetPeek();
        input.advancePeek(totalSize);
        return metadata;
    }

    /**
     * Returns null when the file is missing or any read or parse error happens; the stream is
     * closed in every case.
     */
    public JSONObject readCachedSettings() {
        FileInputStream fis = null;
        File settingsFile;
        try {
            Logger.DEFAULT.debug("Checking for cached settings...", null);
            JSONObject settingsJson = null;

            try {
                settingsFile = (File) target;
                if (settingsFile.exists()) {
                    fis = new FileInputStream(settingsFile);
                    String cachedSettings = StreamUtils.readStream(fis);
                    JSONObject jsonObject = new JSONObject(cachedSettings);
                    settingsJson = jsonObject;
                } else {
                    Logger.DEFAULT.verbose("Settings file does not exist.");
                }
            } catch (Exception e) {
                Logger.DEFAULT.error("Failed to fetch cached settings", e);
            } finally {
                StreamUtils.closeQuietly(fis, "Error while closing settings cache file.");
            }

            return settingsJson;

        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without being
     * declared; the RuntimeException return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
