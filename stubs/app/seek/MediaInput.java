// Stands in for dead library internals (ExoPlayer ExtractorInput).
package app.seek;

import java.io.EOFException;

public interface MediaInput {
    void peek(int offset, byte[] target, int length) throws EOFException;

    void advancePeek(int length);

    void resetPeek();
}
