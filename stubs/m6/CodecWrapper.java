// Stands in for dead library internals (ExoPlayer AsynchronousMediaCodecAdapter).
package m6;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.os.HandlerThread;
import android.view.Surface;

public class CodecWrapper {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final HandlerThread queueingThread;
    public final boolean synchronizeCodecInteractions;

    public CodecWrapper(MediaCodec codec, HandlerThread callbackThread, HandlerThread queueingThread, boolean synchronizeCodecInteractions) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
        this.synchronizeCodecInteractions = synchronizeCodecInteractions;
    }

    public static void configure(CodecWrapper wrapper, Surface surface, MediaCrypto crypto, int flags) {
        // This passes a null format and starts neither handler thread, unlike ExoPlayer's adapter,
        // which configures with the configuration's MediaFormat.
        wrapper.codec.configure(null, surface, crypto, flags);
    }

    public void release() {
        codec.release();
    }
}
