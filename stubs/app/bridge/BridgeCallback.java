// Stands in for dead library internals (Crashlytics native component callback).
package app.bridge;

public class BridgeCallback {
    public final Object owner;
    public final int kind;

    public BridgeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
