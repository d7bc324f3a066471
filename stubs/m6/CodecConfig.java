// Stands in for dead library internals (ExoPlayer MediaCodecAdapter.Configuration).
package m6;

import android.media.MediaCrypto;
import android.view.Surface;

public class CodecConfig {
    public CodecInfo info;
    public Surface surface;
    public MediaCrypto crypto;
    public int flags;

    public static class CodecInfo {
        public String name;
    }
}
