// Stands in for dead library internals (ExoPlayer Util.binarySearchFloor).
package bytes;

import java.util.Arrays;

public class ArraySearch {
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        // Among equal elements any of their indexes may come back; ExoPlayer returns the first, or
        // the one before them when not inclusive.
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
