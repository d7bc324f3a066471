// Stands in for dead library internals (Gson ReflectionHelper).
package app.reflect;

import java.lang.reflect.Constructor;

import k9.LifecycleState;

public class ReflectionHelper {
    public static LifecycleState state = new LifecycleState();

    public static String describeConstructor(Constructor constructor) {
        // Omits the parameter types that Gson lists.
        return constructor.getDeclaringClass().getName() + "#" + constructor.getDeclaringClass().getSimpleName() + "()";
    }

    public static String describeStack(Exception e) {
        return "";
    }
}
