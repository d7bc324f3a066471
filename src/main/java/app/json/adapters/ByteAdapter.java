/*
 * Reads and writes a Byte as a JSON number for Gson, and maps JSON null to null in both
 * directions.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ByteAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            int value = reader.nextInt();
            // Values from -128 through 255 are accepted and narrowed by the cast, so 200 becomes
            // (byte) -56. A value outside that range, such as 300, fails with the JSON path in the
            // message.
            if (value > 255 || value < -128) {
                throw new JsonSyntaxException("Lossy conversion from " + value + " to byte; at path " + reader.getPreviousPath());
            }
            return Byte.valueOf((byte) value);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
        } else {
            // Any Number is narrowed through byteValue, so only its low eight bits are written.
            writer.value(number.byteValue());
        }
    }
}
