/*
 * Lets media readers report whether seeking is possible, where to seek for a time, and the total
 * duration.
 */
package app.seek;

public interface Seekable {

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    long getDurationUs();
}
