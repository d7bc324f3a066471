/*
 * Room type converters that store an id list as one JSON text column; a null list is stored as
 * null.
 */
package converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a playlist's id list as a JSON array.
 */
public class Converters {
    @TypeConverter
    public static String serialize(List<Long> ids) {
        return ids == null ? null : new Gson().toJson(ids);
    }

    @TypeConverter
    public static List<Long> deserialize(String json) {
        if (json == null) return new ArrayList<>();
        // The TypeToken carries List<Long>, so Gson yields Long elements; JSON null gives null,
        // which the next line turns into an empty list.
        List<Long> ids = new Gson().fromJson(json, new TypeToken<List<Long>>() { }.getType());
        return ids == null ? new ArrayList<>() : ids;
    }
}
