// Stands in for dead library internals (Glide's connectivity-manager supplier).
package f;

import android.content.Context;

public class ConnectivityManagerSupplier {
    public final Object owner;
    public final Context context;

    public ConnectivityManagerSupplier(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
