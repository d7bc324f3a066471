/*
 * Pairs the two seek candidates around a requested time: first at or before it and second after
 * it, or the same point twice when no second point exists. Equality and hashing follow both
 * points.
 */
package app.seek;

public final class SeekPoints {

    public final TimePosition first;
    public final TimePosition second;

    public SeekPoints(TimePosition positions, TimePosition positions2) {
        this.first = positions;
        this.second = positions2;
    }

    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || SeekPoints.class != o.getClass()) {
            return false;
        }
        SeekPoints seekPoints = (SeekPoints) o;
        if (!first.equals(seekPoints.first) || !second.equals(seekPoints.second)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        return (first.hashCode() * 31) + second.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(first);
        // An exact hit prints once as "[p]"; two different points print as "[p1, p2]".
        builder.append(first.equals(second) ? "" : ", " + second);
        builder.append("]");
        return builder.toString();
    }

}
