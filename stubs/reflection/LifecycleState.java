// Stands in for dead library internals (Gson ReflectionHelper.RecordHelper).
package reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class LifecycleState {
    public final Object owner;

    public LifecycleState(Object owner) {
        this.owner = owner;
    }

    public abstract boolean isRecord(Class type);

    public abstract String[] getComponentNames(Class type);

    public abstract Constructor getCanonicalConstructor(Class type);

    public abstract Method getRecordAccessor(Class type, Field field);
}
