/*
 * Reads and writes a Long as a JSON number for Gson, and maps JSON null to null in both
 * directions.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // A token that nextLong cannot represent exactly as a long, such as 1.5, throws
            // NumberFormatException, which is rethrown as JsonSyntaxException.
            return Long.valueOf(reader.nextLong());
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
            // Any Number is narrowed with longValue, so a Double of 2.9 is written as 2.
            writer.value(number.longValue());
        }
    }
}
