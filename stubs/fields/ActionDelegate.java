// Stands in for dead library internals (Material end-icon delegate).
package fields;

public interface ActionDelegate {
    void performAction();
}
