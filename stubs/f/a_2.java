// Stands in for dead library internals (Glide's connectivity-manager supplier).
package f;

import android.content.Context;

public class a_2 {
    public final Object owner;
    public final Context context;

    public a_2(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
