/*
 * Holds a byte array together with a kind and start and end offsets, compared by value. Two chunks
 * are equal when all three ints match and their arrays hold the same bytes, even if they are
 * different array objects.
 */
package app.seek;

import java.util.Arrays;

public final class ByteChunk {

    public final int kind;
    public final int start;
    public final int end;
    public final byte[] data;

    public ByteChunk(int kind, byte[] data, int start, int end) {
        this.kind = kind;
        this.data = data;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ByteChunk.class != o.getClass()) {
            return false;
        }
        ByteChunk that = (ByteChunk) o;
        return kind == that.kind &&
                start == that.start &&
                end == that.end &&
                Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, so equal chunks always give the same
        // hash.
        int result = kind;
        result = 31 * result + Arrays.hashCode(data);
        result = 31 * result + start;
        result = 31 * result + end;
        return result;
    }

}
