// Stands in for dead library internals (firebase-encoders ObjectEncoderContext).
package encoding;

public interface EncoderContext {
    EncoderContext add(Object field, Object value);
}
