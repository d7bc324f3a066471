/* Stand-in for the Remote Config settings under the name AdManager uses (not served): b, the minimum fetch interval in seconds. */
package i1;

public class z_2 {
    public long b = 3600L;

    public z_2(int kind) {
    }

    public z_2(z_2 builder) {
        b = builder.b;
    }
}
