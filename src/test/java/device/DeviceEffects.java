/*
 * The device's audio effects under Robolectric (shared by the start and the tests): ShadowAudioEffect answers no
 * parameter by itself, so the bass boost and virtualizer report their strength as supported and 0 until set;
 * DeviceEqualizer adds the five-band equalizer. With missing set, the device has no effect library.
 */
package device;

import android.media.audiofx.AudioEffect;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * When missing is set, every effect's setup reports ERROR_INVALID_OPERATION, so any effect built
 * under these shadows fails to start.
 */
@Implements(AudioEffect.class)
public class DeviceEffects extends ShadowAudioEffect {
    /**
     * Static, so it holds for every effect built afterwards until it is reset.
     */
    public static boolean missing;
    /**
     * The audio session the effect was set up with, public so it can be read after construction.
     */
    public int session;

    @Implementation
    protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType, String address,
                               int[] id, Object[] desc, Parcel attribution, boolean probe) {
        this.session = session;
        return missing ? AudioEffect.ERROR_INVALID_OPERATION : AudioEffect.SUCCESS;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        // A key whose first int is 0 answers a 4-byte 1, and any other key answers two zero bytes;
        // 0 reads the same in either byte order.
        return Optional.of(key.getInt(0) == 0 ? buffer(4).putInt(0, 1) : buffer(2));
    }

    static ByteBuffer buffer(int size) {
        // Native order, the order AudioEffect uses to pack and unpack parameters.
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }
}
