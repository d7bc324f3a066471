/*
 * Answers seek requests from parallel arrays of times and byte positions, starting from a zero
 * entry when needed. A lookup returns the entry it finds for a time together with the entry after
 * it, as a SeekPoints pair.
 */
package app.seek;

import bytes.ArraySearch;
import checks.Checks;

public final class SeekTable implements Seekable {

    public final long[] timesUs;
    public final long[] positions;
    public final boolean seekable;
    public final long durationUs;

    /**
     * The arrays must have the same length. If the first time is above zero, a zero entry is put
     * in front: times {100, 200} and positions {10, 20} become {0, 100, 200} and {0, 10, 20},
     * since new long arrays start filled with zeros.
     */
    public SeekTable(long[] timesUs, long[] positions, long durationUs) {
        Checks.checkArgument(timesUs.length == positions.length);
        int length = positions.length;
        boolean seekable = length > 0;
        this.seekable = seekable;
        if (!seekable || timesUs[0] <= 0) {
            this.timesUs = timesUs;
            this.positions = positions;
        } else {
            // Prepend a zero entry when the table does not start at zero.
            length++;
            this.timesUs = new long[length];
            this.positions = new long[length];
            System.arraycopy(timesUs, 0, this.timesUs, 1, length - 1);
            System.arraycopy(positions, 0, this.positions, 1, length - 1);
        }
        this.durationUs = durationUs;
    }

    public boolean isSeekable() {
        return seekable;
    }

    /**
     * An empty table always answers with the origin. Taking index as the entry found for timeUs,
     * an exact time match or the last entry returns that point twice; with times {0, 100, 200}, a
     * request for 150 that finds index 1 returns the points at 100 and 200.
     */
    public SeekPoints getSeekPoints(long timeUs) {
        if (!seekable) {
            TimePosition timePosition = TimePosition.ORIGIN;
            return new SeekPoints(timePosition, timePosition);
        }
        int index = ArraySearch.binarySearchFloor(timesUs, timeUs, true);
        TimePosition timePosition2 = new TimePosition(timesUs[index], positions[index]);
        if (timePosition2.timeUs == timeUs || index == positions.length - 1) {
            return new SeekPoints(timePosition2, timePosition2);
        }
        return new SeekPoints(timePosition2,
                new TimePosition(timesUs[index + 1], positions[index + 1]));
    }

    public long getDurationUs() {
        return durationUs;
    }
}
