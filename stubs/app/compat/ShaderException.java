// Stands in for dead library internals (ExoPlayer GlUtil.GlException).
package app.compat;

public class ShaderException extends Exception {
    public ShaderException(String message) {
        super(message);
    }
}
