/*
 * Pairs a cached video with its last play time, which addHistory records in milliseconds.
 */
package app.data.model;

/**
 * One entry of the video watch history.
 */
public class MediaFile {
    public yb.MediaItem video;
    public long playedAt;

    public MediaFile(yb.MediaItem video, long playedAt) {
        this.video = video;
        this.playedAt = playedAt;
    }
}
