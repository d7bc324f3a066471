/*
 * A value pair of a time in microseconds and a byte position, compared on both fields. ORIGIN
 * stands for time zero at position zero.
 */
package app.seek;

public final class TimePosition {

    public static final TimePosition ORIGIN = new TimePosition(0, 0);

    public final long timeUs;

    public final long position;


    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TimePosition.class != o.getClass()) {
            return false;
        }
        TimePosition other = (TimePosition) o;
        if (timeUs != other.timeUs || position != other.position) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each long is cut to its low 32 bits before mixing, so far-apart values can collide, but
        // equal points always hash the same.
        return (((int) timeUs) * 31) + ((int) position);
    }

    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }

}
