// Stands in for dead library internals (Gson's default-collection ObjectConstructor).
package z9;

import db.TypeAdapter;

public class IndexedAdapterFactory implements TypeAdapter {
    public final int kind;

    public IndexedAdapterFactory(int kind) {
        this.kind = kind;
    }
}
