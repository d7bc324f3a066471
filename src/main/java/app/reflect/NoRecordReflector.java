/*
 * Supplies record reflection for runtimes without records. Every class is reported as not a
 * record, so callers that check isRecord first never reach the three accessors, each of which
 * throws UnsupportedOperationException.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import reflection.LifecycleState;

/**
 * Fallback for JVMs without record support: nothing is a record, and the record accessors must not be used.
 */
public final class NoRecordReflector extends LifecycleState {
    public NoRecordReflector() {
        super(null);
    }

    @Override
    public final boolean isRecord(Class type) {
        // The argument is never read, so the answer is false for any class, null included.
        return false;
    }

    @Override
    public final String[] getComponentNames(Class type) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor getCanonicalConstructor(Class type) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Method getRecordAccessor(Class type, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }
}
