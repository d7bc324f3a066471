/*
 * Static helpers: inflate takes only the context from parent and inflates into root with the given
 * attach flag. The five string methods each just concatenate their two arguments, and a null
 * argument appears as the text null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers: inflating a row and joining two strings.
 */
public final class ErrorSink {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String concat(String a, CharSequence b) {
        return a + b;
    }

    public static String join(String a, CharSequence b) {
        return a + b;
    }

    public static String appendHint(String message, String hint) {
        return message + hint;
    }

    public static String buildDisplayName(String name, String extension) {
        return name + extension;
    }

    public static String buildFileName(String name, String extension) {
        return name + extension;
    }
}
