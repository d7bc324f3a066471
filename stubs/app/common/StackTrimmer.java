// Stands in for dead library internals (Crashlytics RemoveRepeatsStrategy).
package app.common;

import app.stacktrace.ElementTransformer;

public class StackTrimmer implements ElementTransformer {
    public final int maxSize;
    public final int kind;

    public StackTrimmer(int maxSize, int kind) {
        this.maxSize = maxSize;
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] transformElements(StackTraceElement[] elements) {
        // Only cuts to the first maxSize frames, unlike Crashlytics' strategy, which collapses
        // repeats.
        if (elements.length <= maxSize) {
            return elements;
        }
        StackTraceElement[] trimmed = new StackTraceElement[maxSize];
        System.arraycopy(elements, 0, trimmed, 0, maxSize);
        return trimmed;
    }
}
