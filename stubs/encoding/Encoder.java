// Stands in for dead library internals (firebase-encoders ObjectEncoder).
package encoding;

import java.io.IOException;

public interface Encoder {
    void encode(Object object, Object context) throws IOException;
}
