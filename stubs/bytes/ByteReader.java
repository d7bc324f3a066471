// Stands in for dead library internals (ExoPlayer parsable byte array).
package bytes;

public class ByteReader {
    public byte[] data;
    public int position;

    public ByteReader(int size) {
        data = new byte[size];
    }

    /**
     * Neither this nor skipBytes checks bounds here; ExoPlayer rejects a position below 0 or past
     * the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedInt24() {
        int value = (data[position] & 0xFF) << 16 | (data[position + 1] & 0xFF) << 8 | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    public int readSynchSafeInt() {
        int value = (data[position] & 0x7F) << 21 | (data[position + 1] & 0x7F) << 14 | (data[position + 2] & 0x7F) << 7 | (data[position + 3] & 0x7F);
        position += 4;
        return value;
    }
}
