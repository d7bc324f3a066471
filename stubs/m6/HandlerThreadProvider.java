// Stands in for dead library internals (ExoPlayer's HandlerThread supplier).
package m6;

import android.os.HandlerThread;

import f9.ThreadSupplier;

public class HandlerThreadProvider implements ThreadSupplier {
    public final int id;
    public final int index;

    public HandlerThreadProvider(int id, int index) {
        this.id = id;
        this.index = index;
    }

    @Override
    public Object get() {
        return new HandlerThread("Codec:" + id + ":" + index);
    }
}
