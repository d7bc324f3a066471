/*
 * Holds the equalizer dialog, its band level bounds and a context for preset selection; it stores
 * these values and declares no methods.
 */
package app.dialog;

import android.content.Context;

public final class PresetSelectListener {

    public final Context context;
    public final EqualizerDialog owner;
    public final short minLevel;
    public final short maxLevel;

    public PresetSelectListener(EqualizerDialog owner,
                                short minLevel,
                                short maxLevel,
                                Context context) {
        this.owner = owner;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.context = context;
    }


}
