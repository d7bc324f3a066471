package app.ui.videos;

import app.actions.FileActions;
import app.executor.TaskExecutor;
import app.media.DatabaseManager;
import app.model.MediaItem;
import app.model.MediaSource;
import app.result.Result;
import app.scan.ScanTask;
import app.task.MediaTask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Cleans up after deleted videos: the database row, the favorite flag, then a scan task for the
 * file path. The task target must be a FolderAllFragment or the cast throws.
 */
public final class VideoDeleteTask implements Callable {

    public final MediaTask source;
    public final MediaSource videos;

    public VideoDeleteTask(MediaTask source,  MediaSource videos) {
        this.source = source;
        this.videos = videos;
    }

    @Override
    public final Object call() {
        FolderAllFragment source = ((FolderAllFragment) this.source.target);
        for(MediaItem video : (ArrayList<MediaItem>) videos.getVideos()){
            DatabaseManager.getInstance().removeVideo(video.id);
            FileActions.setFavorite(source.context, video.id, false);
            TaskExecutor.execute(new ScanTask(source.context, 0, video.getPath()));
        }
        // An empty video list still returns success.
        return Result.success(Boolean.TRUE);
    }
}
