// Stands in for dead library internals (an ExoPlayer I/O failure).
package stream;

import java.io.IOException;

public class StreamStateException extends IOException {
}
