// Stands in for dead library internals (Gson ObjectConstructor).
package app.json;

import db.TypeAdapter;

public interface InstanceFactory extends TypeAdapter {
    Object create();
}
