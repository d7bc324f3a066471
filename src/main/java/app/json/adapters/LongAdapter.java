package app.json.adapters;

import app.json.JsonDataException;
import app.json.ValueAdapter;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;

public final class LongAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonTokenReader reader) {
        // A null token yields null instead of an exception, and write likewise emits null.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            return Long.valueOf(reader.nextLong());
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
            // longValue truncates fractions, so a Double 2.9 is written as 2.
            writer.longValue(number.longValue());
        }
    }
}
