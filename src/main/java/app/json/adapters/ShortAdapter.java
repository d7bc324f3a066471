package app.json.adapters;

import app.json.JsonDataException;
import app.json.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;

public final class ShortAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonTokenReader reader) {
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            int value = reader.nextInt();
            // Accepts -32768..65535 so unsigned shorts are accepted too. The cast wraps 40000 to
            // -25536 and 65535 to -1.
            if (value > 65535 || value < -32768) {
                throw new JsonDataException("Lossy conversion from " + value + " to short; at path " + reader.getPath(true));
            }
            return Short.valueOf((short) value);
        } catch (NumberFormatException e) {
            throw new JsonDataException(e);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
        } else {
            // Any Number is narrowed first, so an Integer 70000 is written as 4464.
            writer.longValue(number.shortValue());
        }
    }
}
