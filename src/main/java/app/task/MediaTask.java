package app.task;

import app.music.ui.HistoryAdapter;
import app.music.ui.ItemHost;

import app.seek.AppCallbacks;
import com.google.android.exoplayer2.extractor.FlacFrameReader.SampleNumberHolder;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import app.seek.SeekMapper;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import app.ui.videos.FolderAllFragment;
import app.ui.videos.VideoDeleteTask;
import app.ui.videos.PlaylistFragment;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.SearchFragment;
import app.ui.videos.VideoAllFragment;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.util.ParsableByteArray;
import app.tools.ValueConsumer;

import org.xmlpull.v1.XmlPullParserException;

import app.util.StorageUtils;

import app.media.Sample;

import app.callbacks.ResultListener;
import app.musicloader.ConfirmCallback;
import app.musicloader.ResultHandler;
import app.common.StackTrimmer;
import lc.BackgroundRunner;
import app.core.Target;
import app.media.DatabaseManager;
import app.media.DispatchHelper;
import app.media.DatabaseTask;
import app.media.CacheRunnable;
import app.music.DelayedQueryThree;
import app.presenter.PlaylistPresenter;
import app.dialog.DialogActionCallback;
import app.files.FileActions;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import stubs.internal.ColorStops;
import app.util.ViewUtils;
import app.info.DelayedAction;
import app.common.DeleteAllListener;
import app.menu.IntSelectionCallback;
import xb.HistoryMusicEntity;
import xb.FolderEntry;
import yb.MediaEntry;
import yb.MediaItem;
import folders.VideoFolder;
import app.playback.Provider;
import app.res.Styleables;
import androidx.activity.result.IntentSenderRequest;
import app.runnables.TaskRunnable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.selection.SelectionCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.source.LoadSource;
import app.source.SupportStatement;
import app.stacktrace.ElementTransformer;
import app.store.ValueStore;
import app.ui.audio.HistoryItemAction;
import app.playlist.HistoryPanel;
import app.playlist.MusicAlbumDialog;
import app.playlist.PlaylistVideoDialog;
import app.ui.audio.QueryResultView;

/**
 * Implements five callback and helper interfaces at once, but only the methods matching the
 * constructor's role are meaningful, since each reads the shared fields with the types that role
 * stores. For example, an instance built from FlacStreamMetadata answers findSeekPosition, while
 * one built from an ElementTransformer array answers transformElements.
 */
public final class MediaTask implements SeekMapper, ElementTransformer, DialogActionCallback, IntSelectionCallback, ConfirmCallback {
    // Selects which behaviour the shared callbacks perform
    public int kind;
    /**
     * Main object of the role: a SparseArray for the value table, an ElementTransformer array, the
     * FlacStreamMetadata, a Shader for a gradient color, or the item a dialog callback acts on. It
     * is final, so a role never swaps its payload after construction.
     */
    public final Object payload;
    /**
     * Mutable int whose meaning follows the role: the cursor of the value table (-1 before first
     * use), the length limit for stack traces, the expected frame marker, the current color of a
     * selector, or the list position of the item being acted on.
     */
    public int index;
    /**
     * Companion object of the role: the consumer that receives replaced table values, the
     * StackTrimmer applied last, the SampleNumberHolder filled by frame checks, a ColorStateList,
     * or the screen, adapter or presenter that a callback updates.
     */
    public final Object holder;

    /**
     * SparseArray keeps its keys sorted, so the last slot holds the value of the largest key. At
     * least one value must have been appended before this is called.
     */
    public final Object getLastValue() {
        return ((SparseArray) this.payload).valueAt(((SparseArray) this.payload).size() - 1);
    }
    /**
     * Returns the value stored under the greatest key not above the given key. It moves the shared
     * cursor from where the last lookup left it instead of searching from the start, which is
     * cheap when successive keys change in small steps. Example with keys 0, 100 and 250 and
     * cursor 0: key 180 advances to slot 1 because 100 <= 180, stops because 250 > 180, and
     * returns the value stored at 100. A key below the first key yields the first value. The table
     * must hold at least one entry.
     */
    public final Object getValueForKey(int key) {
        // -1 is the unused state left by the ValueStore constructor, so the walk starts at the
        // first slot.
        if (this.index == -1) {
            this.index = 0;
        }
        // Step back while the key lies before the current slot, as after a jump to an earlier key.
        while (this.index > 0 && key < ((SparseArray) this.payload).keyAt(this.index)) {
            this.index--;
        }
        // Step forward while the next slot's key is still reached. The bound size() - 1 keeps the
        // cursor on the last slot for keys past the end.
        while (this.index < ((SparseArray) this.payload).size() - 1 && key >= ((SparseArray) this.payload).keyAt(this.index + 1)) {
            this.index++;
        }
        return ((SparseArray) this.payload).valueAt(this.index);
    }

    // Keys must be appended in ascending order; a value replaced under the same key is handed to the consumer
    public final void appendValue(int key, Sample value) {
        // The first append must find the table empty. It also moves the cursor off -1, so
        // getValueForKey starts from slot 0.
        if (this.index == -1) {
            ViewUtils.checkState(((SparseArray) this.payload).size() == 0);
            this.index = 0;
        }
        SparseArray array = (SparseArray) this.payload;
        if (array.size() > 0) {
            int lastKey = array.keyAt(array.size() - 1);
            // A key below the last one would break the sorted order that getValueForKey relies on,
            // so it is rejected. An equal key is allowed.
            ViewUtils.checkArgument(key >= lastKey);
            if (lastKey == key) {
                ((ValueConsumer) this.holder).accept(array.valueAt(array.size() - 1));
            }
        }
        // SparseArray.append with a key equal to the last one replaces that entry, so each key
        // keeps a single value, the newest.
        array.append(key, value);
    }

    /**
     * Stack-trace role (kind 8). Traces longer than index, 1024 elements, go through the
     * transformers in payload and then, if still too long, through the StackTrimmer in holder.
     */
    public MediaTask(ElementTransformer[] transformers) {
        this.kind = 8;
        this.index = 1024;
        this.payload = transformers;
        this.holder = new StackTrimmer(1024, 2);
    }

    /**
     * Value-table role (kind 6): an empty SparseArray in payload, the ValueStore in holder to
     * receive replaced values, and index -1 to mark that nothing has been appended yet.
     */
    public MediaTask(ValueStore valueStore) {
        this.kind = 6;
        this.payload = new SparseArray();
        this.holder = valueStore;
        this.index = -1;
    }

    /**
     * FLAC seek role (kind 4). index holds the 16-bit marker each candidate frame must begin with,
     * and holder is the SampleNumberHolder that a successful header check fills with the frame's
     * first sample number.
     */
    public MediaTask(int frameMarker, FlacStreamMetadata seekConfig) {
        this.kind = 4;
        this.payload = seekConfig;
        this.index = frameMarker;
        this.holder = new SampleNumberHolder();
    }

    /**
     * Kind 1 keeps the target in payload. In holder it keeps a DelayedAction built with 150 and a
     * TaskRunnable that refers back to this instance with code 18. index keeps its default of 0.
     */
    public MediaTask(Target target) {
        this.kind = 1;
        this.holder = DelayedAction.create(150, new TaskRunnable(this, 18));
        this.payload = target;
    }

    /**
     * Resolves to the (payload, index, Serializable holder, kind) constructor, giving payload the
     * provider, index 1, holder null and kind 7.
     */
    public MediaTask(Provider provider) {
        this(provider, 1, null, 7);
    }

    /**
     * Kind 21 reports to the QueryResultView behind a DelayedQueryThree. Every other kind assumes
     * holder is a PlaylistPresenter whose listener is a PlaylistFragment. payload must be the item's String
     * key and index its position. A missing listener silently drops the notification.
     */
    @Override
    public final void onConfirm() {
        switch (this.kind) {
            case 21: {
                ResultListener listener = (ResultListener) ((DelayedQueryThree) this.holder).listener;
                if (listener != null) {
                    ((QueryResultView) listener).notifyItemState((String) this.payload, this.index, true);
                }
                return;
            }
            default: {
                ResultListener listener = (ResultListener) ((PlaylistPresenter) this.holder).listener;
                if (listener != null) {
                    ((PlaylistFragment) listener).notifyItemState((String) this.payload, this.index, true);
                }
                return;
            }
        }
    }

    /**
     * Mirrors onConfirm with the same casts and routing, but passes false as the third argument of
     * notifyItemState.
     */
    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 21: {
                ResultListener listener = (ResultListener) ((DelayedQueryThree) this.holder).listener;
                if (listener != null) {
                    ((QueryResultView) listener).notifyItemState((String) this.payload, this.index, false);
                }
                return;
            }
            default: {
                ResultListener listener = (ResultListener) ((PlaylistPresenter) this.holder).listener;
                if (listener != null) {
                    ((PlaylistFragment) listener).notifyItemState((String) this.payload, this.index, false);
                }
                return;
            }
        }
    }

    /**
     * Runs the positive action of a confirm dialog, chosen by kind, with payload as the item and
     * index as its list position in the holder. Most kinds delete one media file in the same way:
     * delete through the holder's ContentResolver, then on success remove the row from the adapter
     * and from the stored records. A SecurityException leads to a consent request on API 30 and
     * later, to the user action of a RecoverableSecurityException on API 29, and below API 29 to
     * removing only the local entry.
     */
    @Override
    public final void onOkClicked() {
        switch (this.kind) {
            // Kind 9 handles an audio track in an album activity. The count returned by delete is
            // not checked, so the list row is removed whenever the call returns without throwing.
            case 9:
                final xb.MediaItem mediaItem = (xb.MediaItem) this.payload;
                String uriString = mediaItem.getUriString();
                Uri uri = Uri.parse(uriString);
                ContentResolver contentResolver = ((MusicAlbumActivity) this.holder).getContentResolver();
                try {
                    contentResolver.delete(uri, null, null);
                    final MusicAlbumActivity musicAlbumActivity = (MusicAlbumActivity) this.holder;
                    musicAlbumActivity.contentAdapter.removeItem(this.index);
                    // The track is dropped by id from the DispatchHelper instance, then through
                    // FileActions.removeMedia with false passed as given.
                    DispatchHelper.getInstance().removeTrack(((xb.MediaItem) this.payload).id);
                    FileActions.removeMedia(((MusicAlbumActivity) this.holder).getApplicationContext(), ((xb.MediaItem) this.payload).id, false);
                    break;
                } catch (SecurityException securityException) {
                    final xb.MediaItem item = (xb.MediaItem) this.payload;
                    IntentSenderRequest intentRequest = null;
                    // createDeleteRequest yields a PendingIntent that asks the user to allow
                    // deleting this one URI. The list is left unchanged in this branch.
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver, Collections.singletonList(uri));
                        if (deleteRequest != null) {
                            intentRequest = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        // On API 29 the exception is taken to be a RecoverableSecurityException,
                        // whose user action holds the intent that asks for consent.
                        PendingIntent actionIntent = ((RecoverableSecurityException) securityException).getUserAction().getActionIntent();
                        if (actionIntent != null) {
                            intentRequest = new IntentSenderRequest.Builder(actionIntent.getIntentSender()).build();
                        }
                    } else {
                        // Below API 29 there is no consent flow, so only the list entry and the
                        // stored records are removed.
                        MusicAlbumActivity musicAlbumActivity2 = (MusicAlbumActivity) this.holder;
                        musicAlbumActivity2.contentAdapter.removeItem(this.index);
                        DispatchHelper.getInstance().removeTrack(item.id);
                        FileActions.removeMedia(musicAlbumActivity2.getApplicationContext(), item.id, false);
                    }
                    // Position and item are saved on the activity before launching, so they are on
                    // hand when deleteLauncher delivers the user's answer. When no intent could be
                    // built, nothing further happens.
                    if (intentRequest != null) {
                        MusicAlbumActivity musicAlbumActivity3 = (MusicAlbumActivity) this.holder;
                        musicAlbumActivity3.selectedIndex = this.index;
                        musicAlbumActivity3.selectedTrack = item;
                        musicAlbumActivity3.deleteLauncher.launch(intentRequest);
                        break;
                    }
                }
                break;
            // Kind 10 handles a track in a playlist activity, where activityInstance supplies the
            // resolver and the context. Unlike kind 9, zero deleted rows only logs an error and
            // leaves the list as it is.
            case 10:
                final xb.MediaItem mediaItem2 = (xb.MediaItem) this.payload;
                Uri uri2 = Uri.parse(mediaItem2.getUriString());
                if (uri2 == null) {
                    Log.e("Delete Error", "Invalid URI: " + mediaItem2.getUriString());
                    break;
                } else {
                    ContentResolver contentResolver2 = ((MusicPlaylistActivity) this.holder).activityInstance.getContentResolver();
                    try {
                        if (contentResolver2.delete(uri2, null, null) <= 0) {
                            Log.e("Delete Error", "No rows deleted. URI might not exist: " + mediaItem2.getUriString());
                        } else {
                            final MusicPlaylistActivity musicPlaylistActivity = (MusicPlaylistActivity) this.holder;
                            musicPlaylistActivity.contentAdapter.removeItem(this.index);
                            DispatchHelper.getInstance().removeTrack(((xb.MediaItem) this.payload).id);
                            FileActions.removeMedia(((MusicPlaylistActivity) this.holder).activityInstance, ((xb.MediaItem) this.payload).id, false);
                        }
                    } catch (SecurityException securityException2) {
                        // The position is copied into a local first, and that same value goes
                        // either to the list removal or to selectedIndex.
                        int position = this.index;
                        final xb.MediaItem item = (xb.MediaItem) this.payload;
                        IntentSenderRequest intentRequest2 = null;
                        if (Build.VERSION.SDK_INT >= 30) {
                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver2, Collections.singletonList(uri2));
                            if (deleteRequest != null) {
                                intentRequest2 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                            }
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            // The cast is guarded here. A SecurityException that is not
                            // recoverable leaves intentRequest2 null, so nothing is launched and
                            // the list stays unchanged.
                            if (securityException2 instanceof RecoverableSecurityException) {
                                PendingIntent actionIntent2 = ((RecoverableSecurityException) securityException2).getUserAction().getActionIntent();
                                if (actionIntent2 != null) {
                                    intentRequest2 = new IntentSenderRequest.Builder(actionIntent2.getIntentSender()).build();
                                }
                            }
                        } else {
                            MusicPlaylistActivity musicPlaylistActivity2 = (MusicPlaylistActivity) this.holder;
                            musicPlaylistActivity2.contentAdapter.removeItem(position);
                            DispatchHelper.getInstance().removeTrack(item.id);
                            FileActions.removeMedia(musicPlaylistActivity2.activityInstance, item.id, false);
                            // Breaking here skips the launch check, since no request is built
                            // below API 29.
                            break;
                        }
                        if (intentRequest2 != null) {
                            MusicPlaylistActivity musicPlaylistActivity3 = (MusicPlaylistActivity) this.holder;
                            musicPlaylistActivity3.selectedIndex = position;
                            musicPlaylistActivity3.selectedTrack = item;
                            musicPlaylistActivity3.deleteLauncher.launch(intentRequest2);
                        }
                        break;
                    }
                }
                break;
            // Kind 11 handles a video in a video playlist activity. Videos use the yb MediaItem
            // and are removed through the DAO by id and FileActions.removeVideo, rather than
            // through the track calls of the audio kinds.
            case 11:
                final MediaItem video = (MediaItem) this.payload;
                String uriString2 = video.getUriString();
                Uri uri3 = Uri.parse(uriString2);
                ContentResolver contentResolver3 = ((VideoPlayListActivity) this.holder).activityContext.getContentResolver();
                try {
                    contentResolver3.delete(uri3, null, null);
                    final VideoPlayListActivity videoPlayListActivity = (VideoPlayListActivity) this.holder;
                    videoPlayListActivity.adapter.removeVideo(this.index);
                    DatabaseManager.getDao().deleteById(((MediaItem) this.payload).id);
                    FileActions.removeVideo(((VideoPlayListActivity) this.holder).activityContext, ((MediaItem) this.payload).id, false);
                    break;
                } catch (SecurityException securityException3) {
                    final MediaItem item = (MediaItem) this.payload;
                    IntentSenderRequest intentRequest3 = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver3, Collections.singletonList(uri3));
                        if (deleteRequest != null) {
                            intentRequest3 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        PendingIntent actionIntent3 = ((RecoverableSecurityException) securityException3).getUserAction().getActionIntent();
                        if (actionIntent3 != null) {
                            intentRequest3 = new IntentSenderRequest.Builder(actionIntent3.getIntentSender()).build();
                        }
                    } else {
                        VideoPlayListActivity videoPlayListActivity2 = (VideoPlayListActivity) this.holder;
                        videoPlayListActivity2.adapter.removeVideo(this.index);
                        DatabaseManager.getDao().deleteById(item.id);
                        FileActions.removeVideo(videoPlayListActivity2.activityContext, item.id, false);
                    }
                    // The selected index and video are stored on the activity ahead of the launch,
                    // so they can be read once deleteLauncher returns the user's answer.
                    if (intentRequest3 != null) {
                        VideoPlayListActivity videoPlayListActivity3 = (VideoPlayListActivity) this.holder;
                        videoPlayListActivity3.selectedIndex = this.index;
                        videoPlayListActivity3.selectedVideo = item;
                        videoPlayListActivity3.deleteLauncher.launch(intentRequest3);
                        break;
                    }
                }
                break;
            // Kind 14 handles a playlist dialog holding xb MediaItem entries. Besides the adapter
            // row, the item is also removed from the dialog's videos list so both stay in step.
            // Zero deleted rows only logs an error.
            case 14:
                final xb.MediaItem mediaItem3 = (xb.MediaItem) this.payload;
                Uri uri4 = Uri.parse(mediaItem3.getUriString());
                if (uri4 == null) {
                    Log.e("Delete Error", "Invalid URI: " + mediaItem3.getUriString());
                    break;
                } else {
                    ContentResolver contentResolver4 = ((PlaylistVideoDialog) this.holder).context.getContentResolver();
                    try {
                        if (contentResolver4.delete(uri4, null, null) <= 0) {
                            Log.e("Delete Error", "No rows deleted. URI might not exist: " + mediaItem3.getUriString());
                        } else {
                            final PlaylistVideoDialog playlistVideoDialog = (PlaylistVideoDialog) this.holder;
                            playlistVideoDialog.adapter.removeItem(this.index);
                            playlistVideoDialog.videos.remove(this.payload);
                            DispatchHelper.getInstance().removeTrack(((xb.MediaItem) this.payload).id);
                            FileActions.removeMedia(((PlaylistVideoDialog) this.holder).context, ((xb.MediaItem) this.payload).id, false);
                        }
                    } catch (SecurityException securityException4) {
                        int position = this.index;
                        final xb.MediaItem item = (xb.MediaItem) this.payload;
                        IntentSenderRequest intentRequest4 = null;
                        if (Build.VERSION.SDK_INT >= 30) {
                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver4, Collections.singletonList(uri4));
                            if (deleteRequest != null) {
                                intentRequest4 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                            }
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            if (securityException4 instanceof RecoverableSecurityException) {
                                PendingIntent actionIntent4 = ((RecoverableSecurityException) securityException4).getUserAction().getActionIntent();
                                if (actionIntent4 != null) {
                                    intentRequest4 = new IntentSenderRequest.Builder(actionIntent4.getIntentSender()).build();
                                }
                            }
                        } else {
                            PlaylistVideoDialog playlistVideoDialog2 = (PlaylistVideoDialog) this.holder;
                            playlistVideoDialog2.adapter.removeItem(position);
                            // The item is removed from videos here too, as in the success path, so
                            // the list and the adapter stay aligned.
                            playlistVideoDialog2.videos.remove(item);
                            DispatchHelper.getInstance().removeTrack(item.id);
                            FileActions.removeMedia(playlistVideoDialog2.context, item.id, false);
                            break;
                        }
                        if (intentRequest4 != null) {
                            PlaylistVideoDialog playlistVideoDialog3 = (PlaylistVideoDialog) this.holder;
                            playlistVideoDialog3.selectedPosition = position;
                            playlistVideoDialog3.selectedVideo = item;
                            playlistVideoDialog3.playlistLauncher.launch(intentRequest4);
                        }
                        break;
                    }
                }
                break;
            // Kind 15 reports the chosen position to the view's selection callback. It then runs a
            // DatabaseTask on the BackgroundRunner with the local source of the view's
            // DelayedQueryThree and the FolderEntry in payload, passing mode 0 as given. A null
            // callback skips only the report.
            case 15:
                QueryResultView resultView = (QueryResultView) this.holder;
                SelectionCallback resultCallback = resultView.selectionCallback;
                if (resultCallback != null) {
                    resultCallback.onSelected(this.index);
                }
                DelayedQueryThree queryHolder = (DelayedQueryThree) resultView.holder;
                FolderEntry musicEntry = (FolderEntry) this.payload;
                SupportStatement musicLoadSource = (SupportStatement) queryHolder.source.localSource;
                BackgroundRunner.execute(new DatabaseTask(musicLoadSource, musicEntry, 0));
                break;
            // Kind 16 handles a video shown in search results. It follows the same delete pattern
            // as kind 11, using the fragment's resultAdapter and resultLauncher.
            case 16:
                final MediaItem searchItem = (MediaItem) this.payload;
                String uriString3 = searchItem.getUriString();
                Uri uri5 = Uri.parse(uriString3);
                ContentResolver contentResolver5 = ((SearchFragment) this.holder).context.getContentResolver();
                try {
                    contentResolver5.delete(uri5, null, null);
                    final SearchFragment searchFragment = (SearchFragment) this.holder;
                    searchFragment.resultAdapter.removeVideo(this.index);
                    DatabaseManager.getDao().deleteById(((MediaItem) this.payload).id);
                    FileActions.removeVideo(((SearchFragment) this.holder).context, ((MediaItem) this.payload).id, false);
                    break;
                } catch (SecurityException securityException5) {
                    final MediaItem item = (MediaItem) this.payload;
                    IntentSenderRequest intentRequest5 = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver5, Collections.singletonList(uri5));
                        if (deleteRequest != null) {
                            intentRequest5 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        PendingIntent actionIntent5 = ((RecoverableSecurityException) securityException5).getUserAction().getActionIntent();
                        if (actionIntent5 != null) {
                            intentRequest5 = new IntentSenderRequest.Builder(actionIntent5.getIntentSender()).build();
                        }
                    } else {
                        SearchFragment searchFragment2 = (SearchFragment) this.holder;
                        searchFragment2.resultAdapter.removeVideo(this.index);
                        DatabaseManager.getDao().deleteById(item.id);
                        FileActions.removeVideo(searchFragment2.context, item.id, false);
                    }
                    if (intentRequest5 != null) {
                        SearchFragment searchFragment3 = (SearchFragment) this.holder;
                        searchFragment3.selectedPosition = this.index;
                        searchFragment3.selectedItem = item;
                        searchFragment3.resultLauncher.launch(intentRequest5);
                        break;
                    }
                }
                break;
            // Kind 13 handles a track in an album dialog. The try block has no break of its own on
            // success, so control reaches the break after the catch with the same outcome.
            case 13:
                final xb.MediaItem mediaItem4 = (xb.MediaItem) this.payload;
                String uriString4 = mediaItem4.getUriString();
                Uri uri6 = Uri.parse(uriString4);
                ContentResolver contentResolver6 = ((MusicAlbumDialog) this.holder).context.getContentResolver();
                try {
                    contentResolver6.delete(uri6, null, null);
                    final MusicAlbumDialog musicAlbumDialog = (MusicAlbumDialog) this.holder;
                    musicAlbumDialog.adapter.removeItem(this.index);
                    DispatchHelper.getInstance().removeTrack(((xb.MediaItem) this.payload).id);
                    FileActions.removeMedia(((MusicAlbumDialog) this.holder).context, ((xb.MediaItem) this.payload).id, false);
                } catch (SecurityException securityException6) {
                    final xb.MediaItem mediaItem5 = (xb.MediaItem) this.payload;
                    IntentSenderRequest intentRequest6 = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver6, Collections.singletonList(uri6));
                        if (deleteRequest != null) {
                            intentRequest6 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        PendingIntent actionIntent6 = ((RecoverableSecurityException) securityException6).getUserAction().getActionIntent();
                        if (actionIntent6 != null) {
                            intentRequest6 = new IntentSenderRequest.Builder(actionIntent6.getIntentSender()).build();
                        }
                    } else {
                        MusicAlbumDialog musicAlbumDialog2 = (MusicAlbumDialog) this.holder;
                        musicAlbumDialog2.adapter.removeItem(this.index);
                        DispatchHelper.getInstance().removeTrack(mediaItem5.id);
                        FileActions.removeMedia(musicAlbumDialog2.context, mediaItem5.id, false);
                    }
                    if (intentRequest6 != null) {
                        MusicAlbumDialog musicAlbumDialog3 = (MusicAlbumDialog) this.holder;
                        musicAlbumDialog3.selectedPosition = this.index;
                        musicAlbumDialog3.selectedItem = mediaItem5;
                        musicAlbumDialog3.launcher.launch(intentRequest6);
                        break;
                    }
                }
                break;
            // Kind 18 deletes a whole video folder off the main thread while a modal loading
            // dialog covers the screen.
            case 18:
                Dialog dialog = new Dialog(((FolderAllFragment) this.holder).context);
                // requestFeature must run before setContentView or Android throws. Feature 1 is
                // Window.FEATURE_NO_TITLE, and ColorDrawable(0) gives the window a transparent
                // background.
                dialog.getWindow().requestFeature(1);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_loading);
                // The dialog is not cancelable, so the user cannot dismiss it while deletion runs.
                // The ResultHandler below receives the dialog along with this task.
                dialog.setCancelable(false);
                dialog.show();
                final VideoFolder folder = (VideoFolder) this.payload;
                final VideoDeleteTask deleteTask = new VideoDeleteTask(this, folder);
                // defer creates the work only on subscription, delay waits 200 ms first, and
                // subscribeOn runs it on the io scheduler. The result is observed on the main
                // thread so the handler may touch views.
                Single deletion = Single.defer(deleteTask).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io());
                Scheduler schedulerMainThread = AndroidSchedulers.mainThread();
                deletion.observeOn(schedulerMainThread).subscribe(new ResultHandler(3, this, dialog));
                break;
            // Kind 17 handles a video in the all-videos fragment. Both the success path and the
            // SecurityException path end with break, so control never falls into kind 19.
            case 17:
                final MediaItem allVideo = (MediaItem) this.payload;
                String uriString5 = allVideo.getUriString();
                Uri uri7 = Uri.parse(uriString5);
                ContentResolver contentResolver7 = ((VideoAllFragment) this.holder).context.getContentResolver();
                try {
                    contentResolver7.delete(uri7, null, null);
                    final VideoAllFragment videoAllFragment = (VideoAllFragment) this.holder;
                    videoAllFragment.adapter.removeVideo(this.index);
                    DatabaseManager.getDao().deleteById(((MediaItem) this.payload).id);
                    FileActions.removeVideo(((VideoAllFragment) this.holder).context, ((MediaItem) this.payload).id, false);
                    break;
                } catch (SecurityException securityException7) {
                    final MediaItem item = (MediaItem) this.payload;
                    IntentSenderRequest intentRequest7 = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver7, Collections.singletonList(uri7));
                        if (deleteRequest != null) {
                            intentRequest7 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        PendingIntent actionIntent7 = ((RecoverableSecurityException) securityException7).getUserAction().getActionIntent();
                        if (actionIntent7 != null) {
                            intentRequest7 = new IntentSenderRequest.Builder(actionIntent7.getIntentSender()).build();
                        }
                    } else {
                        VideoAllFragment videoAllFragment2 = (VideoAllFragment) this.holder;
                        videoAllFragment2.adapter.removeVideo(this.index);
                        DatabaseManager.getDao().deleteById(item.id);
                        FileActions.removeVideo(videoAllFragment2.context, item.id, false);
                    }
                    if (intentRequest7 != null) {
                        VideoAllFragment videoAllFragment3 = (VideoAllFragment) this.holder;
                        videoAllFragment3.selectedPosition = this.index;
                        videoAllFragment3.selectedVideo = item;
                        videoAllFragment3.permissionLauncher.launch(intentRequest7);
                    }
                    break;
                }
            // Kind 19 handles a video in a playlist dialog fragment. It follows the same pattern
            // as kind 17, with this fragment's adapter and permissionLauncher.
            case 19:
                final MediaItem playlistVideoItem = (MediaItem) this.payload;
                String uriString6 = playlistVideoItem.getUriString();
                Uri uri8 = Uri.parse(uriString6);
                ContentResolver contentResolver8 = ((PlaylistVideoDialogFragment) this.holder).context.getContentResolver();
                try {
                    contentResolver8.delete(uri8, null, null);
                    final PlaylistVideoDialogFragment playlistVideoDialogFragment = (PlaylistVideoDialogFragment) this.holder;
                    playlistVideoDialogFragment.adapter.removeVideo(this.index);
                    DatabaseManager.getDao().deleteById(((MediaItem) this.payload).id);
                    FileActions.removeVideo(((PlaylistVideoDialogFragment) this.holder).context, ((MediaItem) this.payload).id, false);
                } catch (SecurityException securityException8) {
                    final MediaItem item = (MediaItem) this.payload;
                    IntentSenderRequest intentRequest8 = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver8, Collections.singletonList(uri8));
                        if (deleteRequest != null) {
                            intentRequest8 = new IntentSenderRequest.Builder(deleteRequest.getIntentSender()).build();
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        PendingIntent actionIntent8 = ((RecoverableSecurityException) securityException8).getUserAction().getActionIntent();
                        if (actionIntent8 != null) {
                            intentRequest8 = new IntentSenderRequest.Builder(actionIntent8.getIntentSender()).build();
                        }
                    } else {
                        PlaylistVideoDialogFragment playlistVideoDialogFragment2 = (PlaylistVideoDialogFragment) this.holder;
                        playlistVideoDialogFragment2.adapter.removeVideo(this.index);
                        DatabaseManager.getDao().deleteById(item.id);
                        FileActions.removeVideo(playlistVideoDialogFragment2.context, item.id, false);
                    }
                    if (intentRequest8 != null) {
                        PlaylistVideoDialogFragment playlistVideoDialogFragment3 = (PlaylistVideoDialogFragment) this.holder;
                        playlistVideoDialogFragment3.selectedPosition = this.index;
                        playlistVideoDialogFragment3.selectedVideo = item;
                        playlistVideoDialogFragment3.permissionLauncher.launch(intentRequest8);
                    }
                }
                break;
            // Any other kind treats the holder as a PlaylistFragment and payload as a MediaEntry.
            // The position is reported only when a selection callback is set.
            default:
                PlaylistFragment playlistFragment = (PlaylistFragment) this.holder;
                SelectionCallback selectionCallback = playlistFragment.selectionCallback;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(this.index);
                }
                // Mode 2 is passed as given to CacheRunnable, run in the background after the
                // selection has been reported.
                PlaylistPresenter presenter = (PlaylistPresenter) playlistFragment.holder;
                MediaEntry mediaEntry = (MediaEntry) this.payload;
                LoadSource loadSource = (LoadSource) presenter.loader.source;
                BackgroundRunner.execute(new CacheRunnable(loadSource, mediaEntry, 2));
                break;
        }
    }

    /**
     * Cancelling takes no action for any kind.
     */
    @Override
    public final void onCancelClicked() {
    }

    /**
     * Does nothing for every role.
     */
    public final void onRelease() {
    }

    /**
     * General form that stores payload, holder, index and kind as given. parseColorXml builds its
     * results with it, for example a Shader with a null holder, or a null payload with a
     * ColorStateList.
     */
    public MediaTask(Object payload, Object holder, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.holder = holder;
        this.index = index;
    }

    /**
     * Arguments come in the order holder, index, payload. tag is accepted but not stored.
     */
    public MediaTask(Object holder, int index, Serializable payload, int kind, int tag) {
        this.kind = kind;
        this.holder = holder;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Sets the same fields as the previous constructor but takes an Object payload. tag again is
     * not stored.
     */
    public MediaTask(Object holder, Object payload, int index, int kind, int tag) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
        this.index = index;
    }

    /**
     * The FLAC seek constructor with its arguments swapped. The delegate already sets kind 4, so
     * assigning it again changes nothing.
     */
    public MediaTask(FlacStreamMetadata seekConfig, int frameMarker) {
        this(frameMarker, seekConfig);
        this.kind = 4;
    }

    /**
     * The Provider constructor delegates here. holder must be Serializable or null.
     */
    public MediaTask(Object payload, int index, Serializable holder, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
        this.holder = holder;
    }

    /**
     * Traces of at most index elements are returned untouched. Longer ones go through the
     * transformers in array order until a result is short enough, and the StackTrimmer in holder
     * is applied only if the last result is still too long. Example with limit 1024: if the first
     * transformer turns a 3000-element trace into 800 elements, the loop stops and those 800 are
     * returned without trimming.
     */
    @Override
    public final StackTraceElement[] transformElements(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= this.index) {
            return stackTraceElementArr;
        }
        StackTraceElement[] stackTraceElementArr2 = stackTraceElementArr;
        for (ElementTransformer elementTransformer : (ElementTransformer[]) this.payload) {
            if (stackTraceElementArr2.length <= this.index) {
                break;
            }
            // Each transformer is called with the incoming array. The loop only checks the length
            // of what the latest call returned.
            stackTraceElementArr2 = elementTransformer.transformElements(stackTraceElementArr);
        }
        return stackTraceElementArr2.length > this.index ? ((StackTrimmer) this.holder).transformElements(stackTraceElementArr2) : stackTraceElementArr2;
    }

    /**
     * Reads a complex color from an XML resource. A <gradient> root becomes a MediaTask with the
     * Shader in payload, and a <selector> root becomes one with the ColorStateList in holder and
     * its default color in index. Any other root is rejected with an XmlPullParserException.
     */
    public static MediaTask parseColorXml(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xml = resources.getXml(resId);
        AttributeSet xmlAttrs = Xml.asAttributeSet(xml);
        int eventType = 0;
        // Events are skipped until the first START_TAG (2) or END_DOCUMENT (1). A document without
        // elements ends on 1 and fails the check below.
        while (true) {
            int next = xml.next();
            eventType = next;
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (eventType != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        if (name.equals("gradient")) {
            String name2 = xml.getName();
            if (name2.equals("gradient")) {
                TypedArray gradientAttributes = StorageUtils.obtainStyledAttributes(resources, theme, xmlAttrs, Styleables.GRADIENT_ATTRS);
                // Each attribute is read by name and by its slot in Styleables.GRADIENT_ATTRS,
                // with 0 as the default. An absent coordinate therefore means 0, and an absent
                // type means a linear gradient.
                float namedFloat = StorageUtils.getFloatAttribute(gradientAttributes, xml, "startX", 8, 0.0f);
                float namedFloat2 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "startY", 9, 0.0f);
                float namedFloat3 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "endX", 10, 0.0f);
                float namedFloat4 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "endY", 11, 0.0f);
                float namedFloat5 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "centerX", 3, 0.0f);
                float namedFloat6 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "centerY", 4, 0.0f);
                int namedInt = StorageUtils.getIntAttribute(gradientAttributes, xml, "type", 2, 0);
                // Colors are read only when the attribute is present in the XML, so absent ones
                // stay 0. hasCenterColor later decides between two and three default stops.
                int namedColor = StorageUtils.hasAttribute(xml, "startColor") ? gradientAttributes.getColor(0, 0) : 0;
                boolean hasCenterColor = StorageUtils.hasAttribute(xml, "centerColor");
                int color = StorageUtils.hasAttribute(xml, "centerColor") ? gradientAttributes.getColor(7, 0) : 0;
                int namedColor2 = StorageUtils.hasAttribute(xml, "endColor") ? gradientAttributes.getColor(1, 0) : 0;
                int namedInt2 = StorageUtils.getIntAttribute(gradientAttributes, xml, "tileMode", 6, 0);
                float namedFloat7 = StorageUtils.getFloatAttribute(gradientAttributes, xml, "gradientRadius", 5, 0.0f);
                // The TypedArray is recycled once all gradient attributes are read, before the
                // child tags are parsed.
                gradientAttributes.recycle();
                // Child elements of <gradient> sit one level deeper. The loop ends at END_DOCUMENT
                // (1) or at an END_TAG (3) shallower than that level, which is the gradient's own
                // closing tag. Example: a gradient at depth 1 gives depth 2, so <item> tags at
                // depth 2 are read and </gradient> at depth 1 stops the loop. Items nested deeper
                // than 2 are skipped.
                int depth = xml.getDepth() + 1;
                ArrayList arrayList = new ArrayList(20);
                ArrayList arrayList2 = new ArrayList(20);
                while (true) {
                    int next2 = xml.next();
                    if (next2 == 1) {
                        break;
                    }
                    int depth2 = xml.getDepth();
                    if (depth2 < depth && next2 == 3) {
                        break;
                    }
                    if (next2 == 2 && depth2 <= depth && xml.getName().equals("item")) {
                        // Item attributes come through the same AttributeSet, which follows the
                        // parser's current tag.
                        TypedArray itemAttributes = StorageUtils.obtainStyledAttributes(resources, theme, xmlAttrs, Styleables.ITEM_ATTRS);
                        boolean hasColor = itemAttributes.hasValue(0);
                        boolean hasOffset = itemAttributes.hasValue(1);
                        // Every <item> needs both a color and an offset, and a missing one fails
                        // the whole parse.
                        if (!hasColor || !hasOffset) {
                            throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                        int color2 = itemAttributes.getColor(0, 0);
                        float f2 = itemAttributes.getFloat(1, 0.0f);
                        itemAttributes.recycle();
                        // Colors and offsets are kept in two parallel lists, in document order,
                        // with one entry each per item.
                        arrayList2.add(Integer.valueOf(color2));
                        arrayList.add(Float.valueOf(f2));
                    }
                }
                // Explicit items take precedence over startColor, centerColor and endColor. The
                // named colors are used only when no item was found, giving three stops with a
                // center color and two without.
                ColorStops colorStops = arrayList2.size() > 0 ? new ColorStops(arrayList2, arrayList) : null;
                if (colorStops == null) {
                    colorStops = hasCenterColor ? new ColorStops(namedColor, color, namedColor2) : new ColorStops(namedColor, namedColor2);
                }
                // type 1 is radial, 2 is sweep and any other value is linear. tileMode 1 maps to
                // REPEAT, 2 to MIRROR and anything else to CLAMP. The sweep gradient uses neither
                // tileMode nor gradientRadius.
                switch (namedInt) {
                    case 1:
                        // A radial gradient needs a positive radius, so the default of 0 is
                        // rejected.
                        if (namedFloat7 <= 0.0f) {
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                        }
                        RadialGradient radialGradient = new RadialGradient(namedFloat5, namedFloat6, namedFloat7, (int[]) colorStops.colors, (float[]) colorStops.positions, namedInt2 != 1 ? namedInt2 != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                        return new MediaTask(radialGradient, null, 0, 0);
                    case 2:
                        SweepGradient sweepGradient = new SweepGradient(namedFloat5, namedFloat6, (int[]) colorStops.colors, (float[]) colorStops.positions);
                        return new MediaTask(sweepGradient, null, 0, 0);
                    default:
                        LinearGradient linearGradient = new LinearGradient(namedFloat, namedFloat2, namedFloat3, namedFloat4, (int[]) colorStops.colors, (float[]) colorStops.positions, namedInt2 != 1 ? namedInt2 != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                        return new MediaTask(linearGradient, null, 0, 0);
                }
            } else {
                throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
            }
        } else if (name.equals("selector")) {
            // The <selector> root is handed to ColorStateListParser with the parser positioned on
            // it. index starts at the list's default color, so updateColorForState has a value to
            // compare against.
            ColorStateList colorStateList = ColorStateListParser.parse(resources, xml, xmlAttrs, theme);
            return new MediaTask(null, colorStateList, colorStateList.getDefaultColor(), 0);
        } else {
            throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    /**
     * True only for a selector result: no Shader in payload and a ColorStateList in holder that
     * reports itself stateful. Gradients and stateless lists return false.
     */
    public final boolean isStateful() {
        return (Shader) this.payload == null && (ColorStateList) this.holder != null && ((ColorStateList) this.holder).isStateful();
    }

    /**
     * Looks up the color for the given drawable state, falling back to the default, and stores it
     * in index. It returns true only when the color changed. Example: with default red, pressed
     * blue and index red, a pressed state sets index to blue and returns true, and the same state
     * again returns false.
     */
    public final boolean updateColorForState(int[] state) {
        if (isStateful()) {
            ColorStateList colorStateList = (ColorStateList) this.holder;
            int colorForState = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
            if (colorForState != this.index) {
                this.index = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * One probe of a binary search by sample number. From the current offset, the first valid
     * frame found gives firstSync. Then at least six bytes, or the stream's minimum frame size if
     * larger, are skipped to step past that frame, and the next frame gives secondSync. Example
     * with firstSync 4096 and secondSync 8192: target 5000 lies in the first frame, so that
     * frame's offset is the result. Target 9000 reports underestimated at the second frame, and
     * target 3000 reports overestimated at the starting offset.
     */
    @Override
    public final TimestampSearchResult findSeekPosition(ExtractorInput input, long target) throws IOException {
        long position = input.getPosition();
        long firstSync = findSyncPosition(input);
        long peekPosition = input.getPeekPosition();
        input.skipFully(Math.max(6, ((FlacStreamMetadata) payload).minFrameSize));
        long secondSync = findSyncPosition(input);
        long peekPosition2 = input.getPeekPosition();
        // The first frame holds the target when firstSync <= target < secondSync. Otherwise, a
        // secondSync at or below the target moves the search later, and a firstSync above it moves
        // the search earlier.
        return (firstSync > target || secondSync <= target) ? secondSync <= target ? TimestampSearchResult.underestimatedResult(secondSync, peekPosition2) : TimestampSearchResult.overestimatedResult(firstSync, position) : TimestampSearchResult.targetFoundResult(peekPosition);
    }

    // Scans forward for the next frame header that starts with the expected marker
    public final long findSyncPosition(ExtractorInput input) throws IOException {
        // The scan continues only while more than six bytes lie ahead of the peek position. Near
        // the end it stops, and the end-of-stream result below applies.
        while (input.getPeekPosition() < input.getLength() - 6L) {
            FlacStreamMetadata seekConfig = (FlacStreamMetadata) payload;
            int frameMarker = this.index;
            SampleNumberHolder searchState = (SampleNumberHolder) holder;
            long framePosition = input.getPeekPosition();
            byte[] header = new byte[2];
            int read = 0;
            boolean found = false;
            input.peekFully(header, 0, 2);
            // The two peeked bytes form a big-endian 16-bit value that is compared with the
            // expected marker. For example, bytes 0x12 and 0x34 give 0x1234.
            int high = (header[0] & 0xff) << 8;
            if ((header[1] & 0xff | high) == frameMarker) {
                // On a match, up to 14 more bytes are peeked after the first two into a 16-byte
                // scratch buffer. Peeking stops early if peek returns -1 at the end of input.
                ParsableByteArray scratch = new ParsableByteArray(16);
                System.arraycopy(header, 0, scratch.getData(), 0, 2);
                byte[] data = scratch.getData();
                int count;
                for (; read < 14; read += count) {
                    count = input.peek(data, 2 + read, 14 - read);
                    if (count == -1) {
                        break;
                    }
                }
                scratch.setLimit(read);
                // The peeks are rewound and the read position is moved to the candidate's offset,
                // so a successful check leaves the input at the start of the frame.
                input.resetPeekPosition();
                input.skipFully((int) (framePosition - input.getPosition()));
                // The header is checked against the stream metadata and the marker. On success the
                // frame's first sample number is stored in holder.
                found = FlacFrameReader.checkAndReadFrameHeader(scratch, seekConfig, frameMarker, searchState);
            } else {
                // With no match, the same rewind leaves the input at the candidate offset before
                // it steps one byte on.
                input.resetPeekPosition();
                input.skipFully((int) (framePosition - input.getPosition()));
            }
            if (found) {
                break;
            }
            // Advance one byte and try the next offset.
            input.skipFully(1);
        }
        // Reaching the end without a frame consumes the rest of the input and reports
        // totalSamples. A target beyond the last frame is then compared against the stream's
        // sample count.
        if (input.getPeekPosition() >= input.getLength() - 6L) {
            input.skipFully((int) (input.getLength() - input.getPeekPosition()));
            return ((FlacStreamMetadata) payload).totalSamples;
        }
        // This is the sample number written by the last successful header check.
        return ((SampleNumberHolder) holder).sampleNumber;
    }

    /**
     * Handles the overflow menu of a music history row. holder is the HistoryAdapter whose host is
     * a HistoryPanel, payload is the history entry, and index is its position. Ids 0 and 1 show a
     * delete confirmation dialog, the first for removing the row from history and the second for
     * removing the file. Id 2 shows the entry's info sheet. Each of the three logs a click event,
     * and other ids do nothing.
     */
    @Override
    public final void onSelected(int menuId) {
        HistoryPanel historyPanel = (HistoryPanel) ((ItemHost) ((HistoryAdapter) holder).host);
        HistoryMusicEntity historyMusicEntity = (HistoryMusicEntity) payload;
        int position = index;
        if (menuId == 0) {
            // The two HistoryItemAction constructors differ only in argument order: (entity,
            // position) here and (position, entity) for id 1. That order selects which constructor
            // builds the action passed to the dialog.
            AppCallbacks dialogBuilder = new AppCallbacks(historyPanel.context, new HistoryItemAction(historyPanel, historyMusicEntity, position));
            historyPanel.context.getResources().getColor(R.color.color_FF6666);
            dialogBuilder.setTitle(R.string.delete);
            dialogBuilder.setQuestion(R.string.question_remove_a_history_video);
            ((Dialog) dialogBuilder.target).show();
            // The event is logged after the dialog is shown, under one category shared by all
            // three ids, with a label per action.
            ViewUtils.trackEvent(historyPanel.context, "prox_music_history_more_icon", "click_remove_from_history");
        } else if (menuId == 1) {
            AppCallbacks dialogBuilder = new AppCallbacks(historyPanel.context, new HistoryItemAction(historyPanel, position, historyMusicEntity));
            historyPanel.context.getResources().getColor(R.color.color_FF6666);
            dialogBuilder.setTitle(R.string.delete);
            dialogBuilder.setQuestion(R.string.question_remove_file);
            ((Dialog) dialogBuilder.target).show();
            ViewUtils.trackEvent(historyPanel.context, "prox_music_history_more_icon", "click_delete_item");
        } else if (menuId == 2) {
            ((BottomSheetDialog) new DeleteAllListener(historyPanel.context, historyMusicEntity.mediaItem).sheet).show();
            ViewUtils.trackEvent(historyPanel.context, "prox_music_history_more_icon", "click_item_info");
        }
    }
}
