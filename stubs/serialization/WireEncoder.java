// Stands in for dead library internals (firebase-encoders ProtobufDataEncoderContext).
package serialization;

import java.nio.charset.Charset;

public class WireEncoder {
    public static final Charset charset = Charset.forName("UTF-8");
    public static final Object mapKeyField = "key";
    public static final Object mapValueField = "value";
}
