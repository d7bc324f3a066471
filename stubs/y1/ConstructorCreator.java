// Stands in for dead library internals (Gson's constructor ObjectConstructor).
package y1;

import java.lang.reflect.Constructor;

import db.TypeAdapter;

public class ConstructorCreator implements TypeAdapter {
    public final Constructor constructor;

    public ConstructorCreator(Constructor constructor) {
        this.constructor = constructor;
    }
}
