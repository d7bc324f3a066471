// Stands in for dead library internals (fragment's special-effects animation info).
package stubs.internal;

public class c_2 {
    public void a() {
    }
}
