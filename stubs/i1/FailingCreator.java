// Stands in for dead library internals (Gson's failing ObjectConstructor).
package i1;

import db.TypeAdapter;

public class FailingCreator implements TypeAdapter {
    public final String message;
    public final int kind;

    public FailingCreator(String message, int kind) {
        this.message = message;
        this.kind = kind;
    }
}
