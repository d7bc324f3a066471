// Stands in for dead library internals (ExoPlayer GlUtil checks).
package app.gl;

import android.opengl.GLES20;

import app.compat.ShaderException;

public class GlErrors {
    public static void check(String message, boolean condition) throws ShaderException {
        if (!condition) {
            throw new ShaderException(message);
        }
    }

    public static void checkError() throws ShaderException {
        // Reads one error only, while ExoPlayer's check drains them all.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new ShaderException("glError: " + error);
        }
    }
}
