package app.json.adapters;

import app.json.JsonDataException;
import app.json.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;

public final class ByteAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonTokenReader reader) {
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            int value = reader.nextInt();
            // Accepts -128..255 so unsigned bytes are accepted too. The cast wraps 200 to -56 and
            // 255 to -1.
            if (value > 255 || value < -128) {
                throw new JsonDataException("Lossy conversion from " + value + " to byte; at path " + reader.getPath(true));
            }
            return Byte.valueOf((byte) value);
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
            // Any Number is narrowed first, so an Integer 300 is written as 44.
            writer.longValue(number.byteValue());
        }
    }
}
