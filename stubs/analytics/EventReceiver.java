// Stands in for dead library internals (Firebase Analytics connector event receiver).
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void logEvent(Bundle params, String name);
}
