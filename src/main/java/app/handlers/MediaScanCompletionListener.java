/*
 * Finishes a rename once the media scanner has indexed the renamed file. The new display name,
 * path and content URI are written into the given track or video, which is then re-keyed in the
 * shared store under the id parsed from the new URI. A UiActionRunnable is then posted so the
 * owning screen can refresh. The type field decides how target and item are cast, which store is
 * used, and which UiActionRunnable code (3 to 9) is posted.
 */
package app.handlers;

import android.content.ContentUris;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;
import com.galrito.smartplayer.player.activities.VideoPlayListActivity;

import app.media.DatabaseManager;
import app.media.DispatchHelper;
import app.playlist.MusicAlbumDialog;
import app.playlist.PlaylistVideoDialog;
import app.runnables.UiActionRunnable;
import app.ui.ErrorSink;
import app.ui.videos.PlaylistVideoDialogFragment;
import app.ui.videos.SearchFragment;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Selects the pairing: 0 MusicAlbumActivity, 1 MusicPlaylistActivity, 2 VideoPlayListActivity,
     * 3 MusicAlbumDialog, 4 PlaylistVideoDialog, 5 SearchFragment, anything else
     * PlaylistVideoDialogFragment; types 0, 1, 3 and 4 expect an xb.MediaItem, the rest a
     * yb.MediaItem.
     */
    public final int type;
    /**
     * Must be an instance of the class that type names, or the cast in onScanCompleted throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Mutated in place, so whoever passed it sees the new name, path, uri and id.
     */
    public final java.io.Serializable item;
    /**
     * Joined with extension by ErrorSink.buildFileName to form the new display name.
     */
    public final java.lang.String name;
    public final java.lang.String extension;
    /**
     * Not interpreted here; handed unchanged to UiActionRunnable.
     */
    public final int requestCode;

    /**
     * Parameter order differs from field order: requestCode, type, item, target, name, extension.
     */
    public MediaScanCompletionListener(int requestCode, int type, java.io.Serializable item, Object target, java.lang.String name, java.lang.String extension) {
        this.type = type;
        this.target = target;
        this.item = item;
        this.name = name;
        this.extension = extension;
        this.requestCode = requestCode;
    }

    @Override
    public final void onScanCompleted(java.lang.String path, Uri uri) {
        switch (type) {
            case 0: {
                MusicAlbumActivity activity = (MusicAlbumActivity) target;
                xb.MediaItem track = (xb.MediaItem) item;

                if (uri != null) {
                    track.displayName = ErrorSink.buildFileName(name, extension);
                    track.path = path;
                    track.uri = uri.toString();

                    // If the URI does not end in a numeric id, parseId throws, the exception is
                    // swallowed and the item is re-added under id 0.
                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    // The old id must be removed before it is overwritten; in the reverse order
                    // the stale entry would stay in the store.
                    DispatchHelper.getInstance().removeTrack(track.id);
                    track.id = newId;
                    DispatchHelper.getInstance().addTrack(track);

                    Log.d("aaa", " renameAMusic = " + track.toString());
                    // Posted through a main-looper Handler so the UI work runs on the main thread
                    // whatever thread the scanner calls back on; code 3 identifies this screen to
                    // UiActionRunnable.
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 3, activity));
                }
                break;
            }

            case 1: {
                MusicPlaylistActivity activity = (MusicPlaylistActivity) target;
                xb.MediaItem track = (xb.MediaItem) item;

                if (uri != null) {
                    track.displayName = ErrorSink.buildFileName(name, extension);
                    track.path = path;
                    track.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    DispatchHelper.getInstance().removeTrack(track.id);
                    track.id = newId;
                    DispatchHelper.getInstance().addTrack(track);

                    Log.d("aaa", " renameAMusic = " + track.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 4, activity));
                }
                break;
            }

            case 2: {
                VideoPlayListActivity activity = (VideoPlayListActivity) target;
                yb.MediaItem video = (yb.MediaItem) item;

                if (uri != null) {
                    video.displayName = ErrorSink.buildFileName(name, extension);
                    video.path = path;
                    video.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    // Video types use DatabaseManager instead of DispatchHelper, with the same
                    // remove-then-add order around the id change.
                    DatabaseManager.getInstance().removeVideo(video.id);
                    video.id = newId;
                    DatabaseManager.getInstance().addVideo(video);

                    Log.d("aaa", " renameAVideo = " + video.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 5, activity));
                }
                break;
            }

            case 3: {
                MusicAlbumDialog dialog = (MusicAlbumDialog) target;
                xb.MediaItem track = (xb.MediaItem) item;

                if (uri != null) {
                    track.displayName = ErrorSink.buildFileName(name, extension);
                    track.path = path;
                    track.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    DispatchHelper.getInstance().removeTrack(track.id);
                    track.id = newId;
                    DispatchHelper.getInstance().addTrack(track);

                    Log.d("aaa", " renameAMusic = " + track.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 6, dialog));
                }
                break;
            }

            case 4: {
                PlaylistVideoDialog dialog = (PlaylistVideoDialog) target;
                // Although the target is a video playlist dialog, this type casts the item to
                // xb.MediaItem and goes through DispatchHelper like the music cases.
                xb.MediaItem track = (xb.MediaItem) item;

                if (uri != null) {
                    track.displayName = ErrorSink.buildFileName(name, extension);
                    track.path = path;
                    track.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    DispatchHelper.getInstance().removeTrack(track.id);
                    track.id = newId;
                    DispatchHelper.getInstance().addTrack(track);

                    Log.d("aaa", " renameAMusic = " + track.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 7, dialog));
                }
                break;
            }

            case 5: {
                SearchFragment fragment = (SearchFragment) target;
                yb.MediaItem video = (yb.MediaItem) item;

                if (uri != null) {
                    video.displayName = ErrorSink.buildFileName(name, extension);
                    video.path = path;
                    video.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    DatabaseManager.getInstance().removeVideo(video.id);
                    video.id = newId;
                    DatabaseManager.getInstance().addVideo(video);

                    Log.d("aaa", " renameAVideo = " + video.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 8, fragment));
                }
                break;
            }

            // Reached for any type outside 0 to 5, so an unexpected value is cast to
            // PlaylistVideoDialogFragment.
            default: {
                PlaylistVideoDialogFragment fragment = (PlaylistVideoDialogFragment) target;
                yb.MediaItem video = (yb.MediaItem) item;

                if (uri != null) {
                    video.displayName = ErrorSink.buildFileName(name, extension);
                    video.path = path;
                    video.uri = uri.toString();

                    long newId = 0;
                    try {
                        newId = ContentUris.parseId(uri);
                    } catch (Exception e) {
                    }

                    DatabaseManager.getInstance().removeVideo(video.id);
                    video.id = newId;
                    DatabaseManager.getInstance().addVideo(video);

                    Log.d("aaa", " renameAVideo = " + video.toString());
                    new Handler(Looper.getMainLooper()).post(new UiActionRunnable(requestCode, 9, fragment));
                }
                break;
            }
        }
    }
}
