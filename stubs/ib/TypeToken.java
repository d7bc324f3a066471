// Stands in for dead library internals (Gson TypeToken).
package ib;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken {
    public final Type type;
    public final Class rawType;

    public TypeToken(Type type) {
        this.type = type;
        // The direct cast makes a generic array or type variable throw here, while Gson resolves
        // each of them to a raw class.
        this.rawType = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getRawType() : (Class) type;
    }
}
