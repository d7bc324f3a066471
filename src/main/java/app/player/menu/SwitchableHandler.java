/*
 * Gives one class several roles, chosen by the int type field and the constructor used; the same
 * target, data and paused fields hold different things in each role. One role handles the options
 * of a media item's more-menu on several screens. Another creates and configures a MediaCodec from
 * two thread providers. A third appends comma-separated ints to a builder. A fourth picks how to
 * construct instances of a reflected type, and a fifth tracks requests that can be paused and
 * resumed. The rest hold a connectivity receiver or a shared network monitor. Each method casts
 * target and data to what its own role stores, so a method works only on an object built for that
 * role.
 */
package app.player.menu;

import m6.CodecConfig;
import m6.CodecFactory;
import m6.CodecWrapper;
import m6.HandlerThreadProvider;

import app.seek.AppCallbacks;

import app.files.FileActions;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import b5.CollectionUtils;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import db.ErrorTypeAdapter;
import db.TypeAdapter;

import app.playlist.MusicAlbumDialog;
import app.playlist.PlaylistVideoDialog;
import app.playlist.VideoPlaylistListener;

import e4.ApiNetworkMonitor;

import f.RequestHolder;

import f9.Precondition;
import f9.ThreadSupplier;

import app.widgets.AdsLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.reflect.ReflectionHelper;

import app.music.DelayedQueryZero;

import i1.FailingCreator;

import ib.TypeToken;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import app.task.MediaTask;

import k9.LifecycleState;

import app.handlers.MusicPlaylistCallbacks;

import app.ui.ErrorSink;

import app.menu.IntSelectionCallback;

import app.graphics.ImageTintHandler;

import loader.BaseLoader;

import settings.AdSettings2;
import app.common.DeleteAllListener;

import app.list.ListHost;

import app.reporting.MultiTaskHandler;

import app.util.ViewUtils;

import ud.StorageUtils;

import v5.ConnectivityCallback;
import v5.ConnectivityReceiver;

import x4.Request;

import x9.BasicAdapterFactory;

import xb.MediaItem;

import y1.ConstructorCreator;

import z9.AppendTarget;
import z9.IndexedAdapterFactory;
import z9.ValueAppender;
import z9.ValueSink;

import a0.DateSelectorHelper;

public final class SwitchableHandler implements CodecFactory, ValueAppender, IntSelectionCallback {

    /**
     * Chooses the branch in onSelected and toString; other methods do not read it.
     */
    public int type;
    /**
     * Meaning depends on the role: the screen owning the menu, the weak set of tracked requests,
     * the factory list, the second thread provider, the value sink or the connectivity receiver.
     */
    public Object target;
    /**
     * Meaning depends on the role: the menu's media item, the set of requests waiting to be
     * started, the instance-creator map, the first thread provider, the StringBuilder, the
     * application context or the network monitor.
     */
    public Object data;
    /**
     * Meaning depends on the role: the item's current favorite state in onSelected, "nothing
     * appended yet" for the int appender, whether request starts are held back, whether the Unsafe
     * fallback is allowed, and the flag handed to CodecWrapper.
     */
    public boolean paused;

    /**
     * Volatile so that a thread reading it in getInstance without the lock sees a fully built
     * object.
     */
    public static volatile SwitchableHandler instance;


    /**
     * Returns a message for interfaces and abstract classes and null for anything else. Interfaces
     * are tested first because reflection also reports them as abstract, so the order picks the
     * interface message for them.
     */
    public static String describeInstantiationFailure(Class<?> type) {
        int modifiers = type.getModifiers();

        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator "
                    + "or a TypeAdapter for this type. Interface name: " + type.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register"
                    + " an InstanceCreator or a TypeAdapter for this type. Class name: " + type.getName()
                    + "\nSee " + Precondition.docLink("r8-abstract-class");
        }
        return null;
    }

    /**
     * Builds the request tracker. Target is a weakly keyed set, so a request referenced nowhere
     * else can be collected; data is an ordinary set that holds requests waiting to start. With
     * type 4 both stay null, and the request methods then have no sets to work on.
     */
    public SwitchableHandler(int type) {
        this.type = type;
        // Variant 4 keeps no request sets
        if (type != 4) {
            target = Collections.newSetFromMap(new WeakHashMap<>());
            data = new HashSet<>();
        }
    }

    /**
     * Builds a menu handler: target is the screen or dialog that owns the menu, item is the media
     * item it acts on, and paused records whether that item is currently a favorite.
     */
    public SwitchableHandler(Object target, MediaItem item, boolean paused, int type) {
        this.type = type;
        this.target = target;
        this.data = item;
        this.paused = paused;
    }

    /**
     * Type 6: the factory list and the instance-creator map used by createInstanceCreator. Paused
     * starts true, which allows the Unsafe fallback near the end of that method.
     */
    public SwitchableHandler(List factories, Map instanceCreators) {
        type = 6;
        data = instanceCreators;
        paused = true;
        target = factories;
    }

    /**
     * Builds two providers from the same id, differing only in the second argument (0 and 1); the
     * first goes to data and the second to target.
     */
    public SwitchableHandler(int id, boolean enabled) {
        this(
                new HandlerThreadProvider(id, 0),
                new HandlerThreadProvider(id, 1),
                enabled);
    }

    /**
     * Type 3: createCodec passes the thread supplied by data first and the one supplied by target
     * second, and hands paused to CodecWrapper as its last argument.
     */
    public SwitchableHandler(HandlerThreadProvider handlerThreadProvider, HandlerThreadProvider handlerThreadProvider2, boolean enabled) {
        type = 3;
        data = handlerThreadProvider;
        target = handlerThreadProvider2;
        paused = enabled;
    }

    /**
     * Type 5: values go into the StringBuilder in data. Paused starts true so that the first value
     * gets no separator.
     */
    public SwitchableHandler(ValueSink jsonWriter, StringBuilder stringBuilder) {
        type = 5;
        target = jsonWriter;
        data = stringBuilder;
        paused = true;
    }

    /**
     * The AppendTarget argument is not used. Example: appending 3 and then 7 to an empty builder
     * gives "3, 7", because only the second call finds paused already false.
     */
    @Override
    public void appendSeparatedInt(AppendTarget appendTarget, int i) {
        // No separator before the first value
        if (paused) {
            paused = false;
        } else {
            ((StringBuilder) data).append(", ");
        }
        ((StringBuilder) data).append(i);
    }

    /**
     * Option indices 0 to 5 mean favorite, add to playlist, rename, share, info and delete; any
     * other index returns and logs nothing. Add to playlist also returns early, so it is never
     * logged. Every other handled option logs under "prox_music_more_icon" once its switch branch
     * ends. Types 7, 8 and 9 have their own branches; every other type uses the default branch.
     */
    @Override
    public void onSelected(int optionIndex) {
        String event;
        Context activity;
        // type selects the screen that owns the more-menu
        switch (type) {
            default: {
                PlaylistVideoDialog videoPlaylistDialog = (PlaylistVideoDialog) target;
                MediaItem finalMediaItem15 = (MediaItem) data;
                boolean isFavorite15;
                if (optionIndex == 0) { // favorite
                     isFavorite15 = this.paused;
                    // Writes the inverse of the stored state, so a favorite is removed and a
                    // non-favorite is added.
                    FileActions.setFavorite(videoPlaylistDialog.context, finalMediaItem15.mediaId, !isFavorite15);
                    // Only when removing a favorite in mode 2 is the list reloaded;
                    // adding a favorite never reloads it.
                    if (isFavorite15 && videoPlaylistDialog.mode == 2) {
                        BaseLoader cancellable15 = videoPlaylistDialog.presenter;
                        if (cancellable15 != null) {
                            ((DelayedQueryZero)cancellable15).load();
                        }
                    }
                    activity = videoPlaylistDialog.context;
                    event = "click_item_favorite";
                } else {
                    if (optionIndex == 1) { // add to playlist
                        ArrayList playlists22 = MyDatabase.getInstance(videoPlaylistDialog.context).playlistDao().getAllPlaylists();
                        // With no playlists the user gets a toast and nothing is logged.
                        if (playlists22.isEmpty()) {
                            Toast.makeText(videoPlaylistDialog.context, "you haven't created any playlist yet", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ((Dialog) new ListHost(videoPlaylistDialog.context, finalMediaItem15.mediaId, playlists22, new VideoPlaylistListener(videoPlaylistDialog)).dialog).show();
                        return;
                    }
                    if (optionIndex == 2) { // rename
                        String title = finalMediaItem15.getDisplayName();
                        String ext;
                        // The extension is cut at the last dot. Example: "a.b.mp4" gives title
                        // "a.b" and ext ".mp4". A name whose only dot is at index 0, such as
                        // ".hidden", fails the > 0 test and is kept whole with an empty extension.
                        if (title.indexOf(".") > 0) {
                            ext = title.substring(title.lastIndexOf("."));
                            title = title.substring(0, title.lastIndexOf("."));
                        } else {
                            ext = "";
                        }
                        Context context22 = videoPlaylistDialog.context;
                        int theme = AdSettings2.readThemeIndex(context22);
                        int color = AdSettings2.resolveThemeColor(context22, theme);
                        String finalExt15 = ext;
                        String finalTitle15 = title;
                        // The handler gets the item's position in the adapter list (indexOf gives
                        // -1 if the item is absent), an int code that differs per branch (6 here,
                        // 2, 3 and 5 in the others), the item, the owner and the split name.
                        AdsLoader dialog = new AdsLoader(videoPlaylistDialog.context, new ImageTintHandler(videoPlaylistDialog.adapter.songs.indexOf(finalMediaItem15), 6, finalMediaItem15, videoPlaylistDialog, finalTitle15, finalExt15), title);
                        dialog.setTitleAndIcon(R.string.rename, color);
                        ((Dialog) dialog.dialog).show();
                        activity = videoPlaylistDialog.context;
                        event = "click_rename_music";
                    } else if (optionIndex == 3) { // share
                        AdSettings2.shareMedia(videoPlaylistDialog.context, finalMediaItem15);
                        activity = videoPlaylistDialog.context;
                        event = "click_share_music";
                    } else if (optionIndex == 4) { // info
                        BottomSheetDialog fileInfo = (BottomSheetDialog) new DeleteAllListener(videoPlaylistDialog.context, finalMediaItem15).dialog;
                        fileInfo.show();
                        activity = videoPlaylistDialog.context;
                        event = "click_item_info";
                    } else if (optionIndex == 5) { // delete
                        // The confirmation dialog carries a MediaTask holding the owner, the item,
                        // its list position and a per-branch code (14 here; 9, 10 and 13 in the
                        // others).
                        AppCallbacks c = new AppCallbacks(videoPlaylistDialog.context, new MediaTask(videoPlaylistDialog, finalMediaItem15, videoPlaylistDialog.adapter.songs.indexOf(finalMediaItem15), 14, 0));
                        videoPlaylistDialog.context.getResources().getColor(R.color.color_FF6666);
                        c.setTitle(R.string.delete);
                        c.setQuestion(R.string.question_remove_file);
                        ((Dialog) c.target).show();
                        activity = videoPlaylistDialog.context;
                        event = "click_item_delete";
                    } else {
                        // Indices outside 0 to 5 end here, before the shared log call.
                        return;
                    }
                }
                // Runs for favorite, rename, share, info and delete, with the context and event
                // name each branch set.
                ViewUtils.logEvent(activity, "prox_music_more_icon", event);
                break;
            }
            // Album activity: same options as the default branch, but toggling a favorite never
            // reloads a list, and the playlist dialog gets no callback.
            case 7: {
                MusicAlbumActivity musicAlbumActivity = (MusicAlbumActivity) target;
                MediaItem finalMediaItem7 = (MediaItem) data;
                boolean isFavor7 = this.paused;
                boolean isNow7;
                if (optionIndex == 0) { // favorite
                    isNow7 = !isFavor7;
                    FileActions.setFavorite(musicAlbumActivity, finalMediaItem7.mediaId, isNow7);
                    activity = musicAlbumActivity;
                    event = "click_item_favorite";
                } else {
                    if (optionIndex == 1) { // add to playlist
                        ArrayList playlists25 = MyDatabase.getInstance(musicAlbumActivity).playlistDao().getAllPlaylists();
                        if (playlists25.isEmpty()) {
                            Toast.makeText(musicAlbumActivity, "you haven't created any playlist yet", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ((Dialog) new ListHost(musicAlbumActivity, finalMediaItem7.mediaId, playlists25, null).dialog).show();
                        return;
                    }
                    if (optionIndex == 2) { // rename
                        String title = finalMediaItem7.getDisplayName();
                        String ext;
                        if (title.indexOf(".") > 0) {
                            ext = title.substring(title.lastIndexOf("."));
                            title = title.substring(0, title.lastIndexOf("."));
                        } else {
                            ext = "";
                        }
                        String newTitle = title;
                        String finalExt = ext;
                        // The theme index and colour are read through the application context,
                        // while the dialog itself is built on the activity.
                        Context context = musicAlbumActivity.getApplicationContext();
                        int theme = AdSettings2.readThemeIndex(context);
                        int color = AdSettings2.resolveThemeColor(context, theme);
                        AdsLoader dialog = new AdsLoader(musicAlbumActivity, new ImageTintHandler(musicAlbumActivity.contentAdapter.songs.indexOf(finalMediaItem7), 2, finalMediaItem7, musicAlbumActivity, newTitle, finalExt), newTitle);
                        dialog.setTitleAndIcon(R.string.rename, color);
                        ((Dialog) dialog.dialog).show();
                        activity = musicAlbumActivity;
                        event = "click_rename_music";
                    } else if (optionIndex == 3) { // share
                        AdSettings2.shareMedia(musicAlbumActivity, finalMediaItem7);
                        activity = musicAlbumActivity;
                        event = "click_share_music";
                    } else if (optionIndex == 4) { // info
                        DeleteAllListener playlistChangeJob7 = new DeleteAllListener(musicAlbumActivity, finalMediaItem7);
                        ((BottomSheetDialog) playlistChangeJob7.dialog).show();
                        activity = musicAlbumActivity;
                        event = "click_item_info";
                    } else if (optionIndex == 5) { // delete
                        AppCallbacks c = new AppCallbacks(musicAlbumActivity, new MediaTask(musicAlbumActivity, finalMediaItem7, musicAlbumActivity.contentAdapter.songs.indexOf(finalMediaItem7), 9, 0));
                        musicAlbumActivity.getResources().getColor(R.color.color_FF6666);
                        c.setTitle(R.string.delete);
                        c.setQuestion(R.string.question_remove_file);
                        ((Dialog) c.target).show();
                        activity = musicAlbumActivity;
                        event = "click_item_delete";
                    } else {
                        return;
                    }
                }
                ViewUtils.logEvent(activity, "prox_music_more_icon", event);
                break;
            }
            // Playlist activity: every Android call uses its activityInstance field as the context
            // rather than the activity object itself.
            case 8: {
                MusicPlaylistActivity musicPlaylistActivity = (MusicPlaylistActivity) target;
                MediaItem finalMediaItem13 = (MediaItem) data;
                boolean isFavor13 = this.paused;
                boolean isNow13;
                if (optionIndex == 0) { // favorite
                    isNow13 = !isFavor13;
                    FileActions.setFavorite(musicPlaylistActivity.activityInstance, finalMediaItem13.mediaId, isNow13);
                    // Same rule as the default branch: only removing a favorite while type is 2
                    // reloads the list.
                    if (isFavor13 && musicPlaylistActivity.type == 2) {
                        DelayedQueryZero zeroTask = musicPlaylistActivity.presenter;
                        if (zeroTask != null) {
                            zeroTask.load();
                        }
                    }
                    activity = musicPlaylistActivity.activityInstance;
                    event = "click_item_favorite";
                } else {
                    // Unlike the album branches, this dialog gets a MusicPlaylistCallbacks bound
                    // to the activity.
                    if (optionIndex == 1) { // add to playlist
                        ArrayList playlists28 = MyDatabase.getInstance(musicPlaylistActivity.activityInstance).playlistDao().getAllPlaylists();
                        if (playlists28.isEmpty()) {
                            Toast.makeText(musicPlaylistActivity.activityInstance, "you haven't created any playlist yet", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ((Dialog) new ListHost(musicPlaylistActivity.activityInstance, finalMediaItem13.mediaId, playlists28, new MusicPlaylistCallbacks(musicPlaylistActivity)).dialog).show();
                        return;
                    }
                    if (optionIndex == 2) { // rename
                        String title = finalMediaItem13.getDisplayName();
                        String ext;
                        if (title.indexOf(".") > 0) {
                            ext = title.substring(title.lastIndexOf("."));
                            title = title.substring(0, title.lastIndexOf("."));
                        } else {
                            ext = "";
                        }
                        Context context13 = musicPlaylistActivity.activityInstance;
                        int theme = AdSettings2.readThemeIndex(context13);
                        int color = AdSettings2.resolveThemeColor(context13, theme);
                        String finalExt13 = ext;
                        String finalTitle13 = title;
                        AdsLoader dialog = new AdsLoader(musicPlaylistActivity.activityInstance, new ImageTintHandler(musicPlaylistActivity.contentAdapter.songs.indexOf(finalMediaItem13), 3, finalMediaItem13, musicPlaylistActivity, finalTitle13, finalExt13), title);
                        dialog.setTitleAndIcon(R.string.rename, color);
                        ((Dialog) dialog.dialog).show();
                        activity = musicPlaylistActivity.activityInstance;
                        event = "click_rename_music";
                    } else if (optionIndex == 3) { // share
                        AdSettings2.shareMedia(musicPlaylistActivity.activityInstance, finalMediaItem13);
                        activity = musicPlaylistActivity.activityInstance;
                        event = "click_share_music";
                    } else if (optionIndex == 4) { // info
                        DeleteAllListener playlistChangeJob13 = new DeleteAllListener(musicPlaylistActivity.activityInstance, finalMediaItem13);
                        ((BottomSheetDialog) playlistChangeJob13.dialog).show();
                        activity = musicPlaylistActivity.activityInstance;
                        event = "click_item_info";
                    } else if (optionIndex == 5) { // delete
                        AppCallbacks c = new AppCallbacks(musicPlaylistActivity.activityInstance, new MediaTask(musicPlaylistActivity, finalMediaItem13, musicPlaylistActivity.contentAdapter.songs.indexOf(finalMediaItem13), 10, 0));
                        musicPlaylistActivity.activityInstance.getResources().getColor(R.color.color_FF6666);
                        c.setTitle(R.string.delete);
                        c.setQuestion(R.string.question_remove_file);
                        ((Dialog) c.target).show();
                        activity = musicPlaylistActivity.activityInstance;
                        event = "click_item_delete";
                    } else {
                        return;
                    }
                }
                ViewUtils.logEvent(activity, "prox_music_more_icon", event);
                break;
            }
            // Album dialog: it behaves like the type 7 branch, but uses the dialog's context field
            // and adapter.
            case 9: {
                MusicAlbumDialog musicAlbumDialog = (MusicAlbumDialog) target;
                MediaItem finalMediaItem1 = (MediaItem) data;
                boolean isFavor1 = this.paused;
                boolean isNow1;
                if (optionIndex == 0) { // favorite
                    isNow1 = !isFavor1;
                    FileActions.setFavorite(musicAlbumDialog.context, finalMediaItem1.mediaId, isNow1);
                    activity = musicAlbumDialog.context;
                    event = "click_item_favorite";
                } else {
                    if (optionIndex == 1) { // add to playlist
                        ArrayList playlists19 = MyDatabase.getInstance(musicAlbumDialog.context).playlistDao().getAllPlaylists();
                        if (playlists19.isEmpty()) {
                            Toast.makeText(musicAlbumDialog.context, "you haven't created any playlist yet", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ((Dialog) new ListHost(musicAlbumDialog.context, finalMediaItem1.mediaId, playlists19, null).dialog).show();
                        return;
                    }
                    if (optionIndex == 2) { // rename
                        String title = finalMediaItem1.getDisplayName();
                        String ext;
                        if (title.indexOf(".") > 0) {
                            ext = title.substring(title.lastIndexOf("."));
                            title = title.substring(0, title.lastIndexOf("."));
                        } else {
                            ext = "";
                        }
                        String finalExt1 = ext;
                        String finalTitle1 = title;
                        Context context1 = musicAlbumDialog.context;
                        int theme = AdSettings2.readThemeIndex(context1);
                        int color = AdSettings2.resolveThemeColor(context1, theme);
                        AdsLoader dialog = new AdsLoader(musicAlbumDialog.context, new ImageTintHandler(musicAlbumDialog.adapter.songs.indexOf(finalMediaItem1), 5, finalMediaItem1, musicAlbumDialog, finalTitle1, finalExt1), title);
                        dialog.setTitleAndIcon(R.string.rename, color);
                        ((Dialog) dialog.dialog).show();
                        activity = musicAlbumDialog.context;
                        event = "click_rename_music";
                    } else if (optionIndex == 3) { // share
                        AdSettings2.shareMedia(musicAlbumDialog.context, finalMediaItem1);
                        activity = musicAlbumDialog.context;
                        event = "click_share_music";
                    } else if (optionIndex == 4) { // info
                        DeleteAllListener jobControl1 = new DeleteAllListener(musicAlbumDialog.context, finalMediaItem1);
                        ((BottomSheetDialog) jobControl1.dialog).show();
                        activity = musicAlbumDialog.context;
                        event = "click_item_info";
                    } else if (optionIndex == 5) { // delete
                        AppCallbacks c = new AppCallbacks(musicAlbumDialog.context, new MediaTask(musicAlbumDialog, finalMediaItem1, musicAlbumDialog.adapter.songs.indexOf(finalMediaItem1), 13, 0));
                        musicAlbumDialog.context.getResources().getColor(R.color.color_FF6666);
                        c.setTitle(R.string.delete);
                        c.setQuestion(R.string.question_remove_file);
                        ((Dialog) c.target).show();
                        activity = musicAlbumDialog.context;
                        event = "click_item_delete";
                    } else {
                        return;
                    }
                }
                ViewUtils.logEvent(activity, "prox_music_more_icon", event);
                break;
            }
        }
    }

    /**
     * Creates the codec by the name in the config's info, wraps it together with the threads
     * supplied by data and target, and then configures the wrapper with the config's surface,
     * crypto and flags. The trace section spans only creation and wrapping; configuration runs
     * after it has ended.
     */
    @Override
    public CodecWrapper createCodec(CodecConfig codecConfig) throws IOException {
        String str = codecConfig.info.name;
        CodecWrapper codecWrapper = null;
        MediaCodec mediaCodec = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("createCodec:");
            sb.append(str);
            ViewUtils.beginSection(sb.toString());
            mediaCodec = MediaCodec.createByCodecName(str);
            codecWrapper = new CodecWrapper(mediaCodec, (HandlerThread) ((ThreadSupplier) data).get(), (HandlerThread) ((ThreadSupplier) target).get(), paused);
            ViewUtils.endSection();
            CodecWrapper.configure(codecWrapper, codecConfig.surface, codecConfig.crypto, codecConfig.flags);
            return codecWrapper;
        } catch (Exception e) {
            // Release whatever was created before the failure
            if (codecWrapper == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codecWrapper.release();
            }
            throw e;
        }
    }

    /**
     * Tries strategies in a fixed order and returns the first one found: EnumSet and EnumMap
     * adapters, a no-args constructor, a default implementation chosen by collection or map
     * interface, then a failure message or the Unsafe fallback.
     */
    public TypeAdapter createInstanceCreator(TypeToken typeToken) {
        Type type = typeToken.type;
        Map instanceCreators = (Map) data;
        DateSelectorHelper.requireNonNull(instanceCreators.get(type));
        Class rawType = typeToken.rawType;
        DateSelectorHelper.requireNonNull(instanceCreators.get(rawType));
        TypeAdapter typeAdapter;
        // EnumSet matches any subtype, but EnumMap must be exactly that class. Both adapters
        // receive the full generic type rather than only the raw class.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            typeAdapter = new DeleteAllListener(type, 4);
        } else if (rawType == EnumMap.class) {
            typeAdapter = new AppCallbacks(type, 9);
        } else {
            typeAdapter = null;
        }
        if (typeAdapter != null) {
            return typeAdapter;
        }
        StorageUtils.requireNonNull((List) target);
        TypeAdapter typeAdapter2 = null;
        // Abstract classes, and therefore interfaces, skip the constructor path, because they
        // cannot be created through their constructors.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                // getDeclaredConstructor with no arguments finds a no-args constructor of any
                // visibility, or throws NoSuchMethodException if there is none.
                Constructor declaredConstructor = rawType.getDeclaredConstructor();
                LifecycleState state = ReflectionHelper.state;
                String failure;
                try {
                    declaredConstructor.setAccessible(true);
                    failure = null;
                } catch (Exception e) {
                    failure = "Failed making constructor '" + ReflectionHelper.describeConstructor(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionHelper.describeStack(e);
                }
                // A failure to make the constructor accessible does not throw here; it is returned
                // as a FailingCreator carrying the message.
                if (failure != null) {
                    typeAdapter2 = new FailingCreator(failure, 3);
                } else {
                    typeAdapter2 = new ConstructorCreator(declaredConstructor);
                }
            } catch (NoSuchMethodException e) {
                // no no-args constructor; fall through to the collection defaults
            }
        }
        if (typeAdapter2 != null) {
            return typeAdapter2;
        }
        TypeAdapter collectionAdapter = null;
        // Order matters: SortedSet is tested before Set because every SortedSet is also a Set, and
        // ConcurrentNavigableMap before ConcurrentMap and SortedMap because it extends both.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                collectionAdapter = new IndexedAdapterFactory(9);
            }
            else if (Set.class.isAssignableFrom(rawType)) {
                collectionAdapter = new BasicAdapterFactory(10);
            }
            else if (Queue.class.isAssignableFrom(rawType)) {
                collectionAdapter = new IndexedAdapterFactory(10);
            }
            else {
                collectionAdapter = new BasicAdapterFactory(11);
            }
        }
        else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                collectionAdapter = new IndexedAdapterFactory(11);
            }
            else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                collectionAdapter = new BasicAdapterFactory(12);
            }
            else if (SortedMap.class.isAssignableFrom(rawType)) {
                collectionAdapter = new IndexedAdapterFactory(12);
            }
            else {
                // Example: Map<Integer, String> has an Integer key and gets
                // BasicAdapterFactory(13), while Map<String, X> and a raw Map both get
                // IndexedAdapterFactory(13).
                boolean parameterized = type instanceof ParameterizedType;
                // Maps whose key type is not a String get their own adapter
                if (parameterized && !String.class.isAssignableFrom(new TypeToken(((ParameterizedType) type).getActualTypeArguments()[0]).rawType)) {
                    collectionAdapter = new BasicAdapterFactory(13);
                }
                else {
                    collectionAdapter = new IndexedAdapterFactory(13);
                }
            }
        }
        if (collectionAdapter != null) {
            return collectionAdapter;
        }
        // Only reached for a type that is neither a collection nor a map and has no usable no-args
        // constructor. For an interface or abstract class the message is returned inside a handler
        // rather than thrown.
        String check = describeInstantiationFailure(rawType);
        if (check != null) {
            MultiTaskHandler failingHandler = new MultiTaskHandler(7, this,  check);
            return failingHandler;
        }
        // Paused is true from the type 6 constructor, and in that case the raw type is handed to
        // the fallback handler.
        if (paused) {
            MultiTaskHandler unsafeHandler = new MultiTaskHandler(6, this,  rawType);
            return unsafeHandler;
        }
        String message = "Unable to create instance of " + rawType
                + "; usage of JDK Unsafe "
                + "is disabled. Registering an InstanceCreator or a TypeAdapter for this type"
                + ", adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
        // The extra hint is added only when the class declares no constructors at all.
        if (rawType.getDeclaredConstructors().length == 0) {
            message = ErrorSink.appendHint(message, " Or adjust your R8 configuration to keep the no-args constructor of the class.");
        }
        ErrorTypeAdapter errorAdapter = new ErrorTypeAdapter(message);
        return errorAdapter;
    }

    /**
     * A null request counts as released. Both removals always run, because the data removal is
     * evaluated before the && test. Example: a request held only in the waiting set is removed,
     * cleared and gives true; one held in neither set is left alone and gives false.
     */
    public boolean releaseRequest(Request request) {
        boolean targetRemoved = true;
        if (request == null) {
            return true;
        }
        boolean targetsRemoved = ((Set) target).remove(request);

        if (!((Set) data).remove(request) && !targetsRemoved) {
            targetRemoved = false;
        }
        if (targetRemoved) {
            request.clear();
        }
        return targetRemoved;
    }

    /**
     * Each tracked request that is neither complete nor failed is cleared and then restarted at
     * once; if paused is set it is put in the waiting set instead. The loop runs over
     * CollectionUtils.snapshot of the set rather than the set itself.
     */
    public void recycleRequests() {
        for (Request request : (ArrayList<Request>) CollectionUtils.snapshot((Set) target)) {
            if (!request.isComplete() && !request.isFailed()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    ((Set<Request>)data).add(request);
                }
            }
        }
    }

    /**
     * Turns off paused, starts each tracked request that is neither complete nor running, then
     * empties the waiting set. Requests cleared while paused are therefore started here.
     */
    public void clearAllRequests() {
        paused = false;
        for (Request request : (ArrayList<Request>) CollectionUtils.snapshot((Set) target)) {
            if(!request.isComplete() && !request.isRunning()){
                request.begin();
            }
        }
        ((Set<Request>) data).clear();
    }

    /**
     * Unregisters the receiver in target from the context in data only while paused is true, then
     * resets paused so that a second call does nothing. The argument is not read.
     */
    public void unregisterConnectivityReceiver(boolean flag) {
        if (paused) {
            ((Context) data).unregisterReceiver((ConnectivityReceiver) target);
            paused = false;
        }
    }

    @Override
    public String toString() {
        // Type 1 reports the number of tracked requests and the paused state; type 6 reports the
        // instance-creator map.
        switch (type) {
            case 1:
                return super.toString() + "{numRequests=" + ((Set)target).size() + ", isPaused=" + paused + "}";
            case 6:
                return ((Map) data).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Type 0: target starts as an empty set. Data holds a network monitor chosen by SDK level:
     * ApiNetworkMonitor from API 24 on, otherwise LegacyNetworkMonitor, which also takes the
     * context. Both receive the same RequestHolder and a ConnectivityListener bound to this
     * object.
     */
    public SwitchableHandler(Context context) {
        type = 0;
        target = new HashSet();
        f.ConnectivityManagerSupplier networkProxy = new f.ConnectivityManagerSupplier(this, context);
        RequestHolder requestHolder = new RequestHolder(networkProxy);
        ConnectivityListener connectivityListener = new ConnectivityListener(this);
        data = Build.VERSION.SDK_INT >= 24
                ? new ApiNetworkMonitor(requestHolder, connectivityListener)
                : new LegacyNetworkMonitor(context, requestHolder, connectivityListener);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the check is
     * repeated inside it so that two threads cannot each build one. The application context is
     * passed so that the shared instance keeps it rather than the caller's context.
     */
    public static SwitchableHandler getInstance(final Context context) {
        if (instance == null) {
            synchronized (SwitchableHandler.class) {
                if (instance == null) {
                    instance = new SwitchableHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Type 2: data keeps the application context used later to unregister. Paused starts false
     * here, and unregisterConnectivityReceiver acts only once it is true.
     */
    public SwitchableHandler(Context context, Handler handler, ConnectivityCallback connectivityCallback) {
        type = 2;
        data = context.getApplicationContext();
        target = new ConnectivityReceiver(this, handler, connectivityCallback);
    }

}
