/*
 * Encodes a Map.Entry by adding its key and then its value to the EncoderContext, under the two
 * map field descriptors held by WireEncoder. The kind fixed at construction picks the branch. Only
 * kind 1 writes anything; any other kind throws EncoderException naming the object's class.
 */
package app.codec;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import encoding.Encoder;
import encoding.EncoderContext;
import encoding.EncoderException;
import serialization.WireEncoder;

public final class MapEntryEncoder implements Encoder {
    /**
     * 1 selects entry encoding; 0 and any other value reject the object.
     */
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        switch (this.kind) {
            case 0: {
                EncoderContext encoderContext = (EncoderContext) context;
                throw new EncoderException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
            case 1: {
                // The cast fails with ClassCastException when kind 1 is given anything but a
                // Map.Entry.
                Map.Entry<Object, Object> entry = (Map.Entry) object;
                EncoderContext encoderContext = (EncoderContext) context;
                Charset charset = WireEncoder.charset;
                encoderContext.add(WireEncoder.mapKeyField, entry.getKey());
                encoderContext.add(WireEncoder.mapValueField, entry.getValue());
                return;
            }
            default: {
                EncoderContext encoderContext = (EncoderContext) context;
                throw new EncoderException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
        }
    }
}
