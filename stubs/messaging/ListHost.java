// Stands in for dead library internals (Firebase Analytics connector listener).
package messaging;

import android.os.Bundle;

public interface ListHost {
    void onMessage(int type, Bundle extras);
}
