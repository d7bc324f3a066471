package app.ui.videos;

import app.files.FileActions;
import lc.BackgroundRunner;
import app.media.DatabaseManager;
import yb.MediaItem;
import folders.VideoFolder;
import io.reactivex.Single;
import app.scan.ScanTask;
import app.task.MediaTask;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Deletes a folder's videos: the file, the database row, the favorite flag, then a scan task for the
 * file path. The task target must be a FolderAllFragment or the cast throws.
 */
public final class VideoDeleteTask implements Callable {

    public final MediaTask source;
    public final VideoFolder videos;

    public VideoDeleteTask(MediaTask source,  VideoFolder videos) {
        this.source = source;
        this.videos = videos;
    }

    @Override
    public final Object call() {
        FolderAllFragment source = ((FolderAllFragment) this.source.holder);
        for(MediaItem video : (ArrayList<MediaItem>) videos.getVideos()){
            try {
                source.context.getContentResolver().delete(Uri.parse(video.getUriString()), null, null);
            } catch (SecurityException e) {
                Log.e("VideoDeleteTask", "video not deleted", e);
            }
            DatabaseManager.getInstance().removeVideo(video.id);
            FileActions.setFavorite(source.context, video.id, false);
            BackgroundRunner.execute(new ScanTask(source.context, 0, video.getPath()));
        }
        // An empty video list still returns success.
        return Single.just(Boolean.TRUE);
    }
}
