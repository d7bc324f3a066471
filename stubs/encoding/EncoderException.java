// Stands in for dead library internals (firebase-encoders EncodingException).
package encoding;

public class EncoderException extends RuntimeException {
    public EncoderException(String message) {
        super(message);
    }
}
