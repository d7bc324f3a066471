/* Stand-in for the Remote Config component under the name AdManager uses (not served): c() is the default config. */
package va;

public class k_2 {
    private final d_2 config = new d_2();

    public d_2 c() {
        return config;
    }
}
