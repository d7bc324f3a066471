// Stands in for dead library internals (Gson TroubleshootingGuide).
package f9;

public class Precondition {
    /**
     * This returns only a relative anchor, whereas Gson builds a full web address to its
     * troubleshooting page.
     */
    public static String docLink(String id) {
        return "Troubleshooting.md#" + id;
    }
}
