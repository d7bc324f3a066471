// Stands in for dead library internals (Glide RecyclableBufferedInputStream (the private fields the dead code reads)).
package app.stream;

public class BufferedStream {
    public byte[] buffer = new byte[0];
    public int markLimit;
}
