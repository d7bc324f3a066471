/*
 * Converts between a JSON array of ints and an AtomicIntegerArray for Gson. read buffers the
 * elements in a list, because the array's length is only known once endArray is reached, and then
 * copies them into an AtomicIntegerArray of exactly that size; write emits every slot in index
 * order.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class AtomicIntegerArrayAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Holds boxed Integers until the size is known; an empty JSON array yields a zero-length
        // AtomicIntegerArray.
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            try {
                arrayList.add(Integer.valueOf(reader.nextInt()));
            } catch (NumberFormatException e) {
                // A NumberFormatException from nextInt, on an element that is not a valid int, is
                // rethrown as JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        reader.endArray();
        int size = arrayList.size();
        AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            atomicIntegerArray.set(i, ((Integer) arrayList.get(i)).intValue());
        }
        return atomicIntegerArray;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Slots are read one at a time with get, so the output holds each slot's value at the
        // moment it is visited.
        AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) obj;
        writer.beginArray();
        int length = atomicIntegerArray.length();
        for (int i = 0; i < length; i++) {
            writer.value(atomicIntegerArray.get(i));
        }
        writer.endArray();
    }
}
