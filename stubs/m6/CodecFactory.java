// Stands in for dead library internals (ExoPlayer MediaCodecAdapter.Factory).
package m6;

import java.io.IOException;

public interface CodecFactory {
    CodecWrapper createCodec(CodecConfig config) throws IOException;
}
