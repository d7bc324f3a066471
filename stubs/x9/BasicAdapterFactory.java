// Stands in for dead library internals (Gson's default-collection ObjectConstructor).
package x9;

import db.TypeAdapter;

public class BasicAdapterFactory implements TypeAdapter {
    public final int kind;

    public BasicAdapterFactory(int kind) {
        this.kind = kind;
    }
}
