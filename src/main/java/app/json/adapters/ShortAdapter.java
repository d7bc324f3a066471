/*
 * Reads and writes a Short as a JSON number for Gson, and maps JSON null to null in both
 * directions.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ShortAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            int value = reader.nextInt();
            // Values from -32768 through 65535 are accepted and narrowed by the cast, so 40000
            // becomes -25536. A value such as 70000 fails with the JSON path in the message.
            if (value > 65535 || value < -32768) {
                throw new JsonSyntaxException("Lossy conversion from " + value + " to short; at path " + reader.getPreviousPath());
            }
            return Short.valueOf((short) value);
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
            // Any Number is narrowed with shortValue, so only its low 16 bits are written.
            writer.value(number.shortValue());
        }
    }
}
