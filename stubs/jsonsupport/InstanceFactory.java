// Stands in for dead library internals (Gson ObjectConstructor).
package jsonsupport;

import db.TypeAdapter;

public interface InstanceFactory extends TypeAdapter {
    Object newEnumMap();
}
