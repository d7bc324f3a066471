/* The device's five-band equalizer: levels -1500..1500 mB, all 0 at first, three presets that set their levels. */
package device;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends DeviceEffects {
    /**
     * Preset names indexed by preset number; their count is what the preset-count key reports.
     */
    public static final String[] NAMES = {"Normal", "Rock", "Jazz"};
    /**
     * One row of five band levels in millibels per preset, in NAMES order; every row needs five
     * entries, since native_setParameter reads levels[0] to levels[4].
     */
    public static final short[][] LEVELS = {{0, 0, 0, 0, 0}, {900, 300, -300, 300, 900}, {600, 0, 300, 600, 300}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        // A duplicate, so setting native order leaves the caller's buffer as it was; the keys'
        // ints are read in native order.
        key = key.duplicate().order(ByteOrder.nativeOrder());
        switch (key.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                return Optional.of(buffer(2).putShort(0, (short) 5));
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(buffer(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
            case 7: // the number of presets
                return Optional.of(buffer(2).putShort(0, (short) NAMES.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The key's second int is the preset index. The name is returned as ISO-8859-1
                // bytes ending in a NUL, and an index outside 0..2 throws
                // ArrayIndexOutOfBoundsException.
                return Optional.of(ByteBuffer.wrap((NAMES[key.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            default:
                // Keys that have not been set, band levels and the current preset among them, read
                // as a two-byte 0, which is why every band starts at 0.
                return Optional.of(buffer(2));
        }
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        // The preset value itself is stored first, and only this status is returned; the statuses
        // of the band writes below are dropped.
        int status = super.native_setParameter(psize, param, vsize, value);
        ByteBuffer key = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            // The value is a short index into LEVELS: 1 (Rock) writes 900, 300, -300, 300 and 900
            // to bands 0 to 4.
            short[] levels = LEVELS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
            for (int band = 0; band < 5; band++) {
                // An 8-byte key made of PARAM_BAND_LEVEL and then the band number, with a 2-byte
                // level as the value, so later band-level reads see the preset's levels.
                byte[] bandKey = buffer(8).putInt(0, Equalizer.PARAM_BAND_LEVEL).putInt(4, band).array();
                super.native_setParameter(8, bandKey, 2, buffer(2).putShort(0, levels[band]).array());
            }
        }
        return status;
    }
}
