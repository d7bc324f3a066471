/*
 * Stand-in for Android's MediaStore, the system media provider (authority "media"), which Robolectric lacks.
 * It indexes the media files under one folder and answers the tables the app reads: <volume>/video/media,
 * audio/media, audio/albums, audio/artists and file, with or without an id (video/ and images/thumbnails, which
 * Glide asks, are there and empty). Each value is computed from the file: durations from the container headers
 * (MP4 mvhd, MP3 Xing/Info/VBRI or CBR frames, WAV fmt/data), title, artist, album and year from ID3v2 tags.
 * Each call rescans the folder into an in-memory SQLite database, so the app's own selections, arguments and
 * sort orders run as SQL. delete() deletes the file and an update of _display_name renames it, as MediaStore
 * does on Android 11 and later. Installed by the device helper (src/test/java/device/Device.java).
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    public static final String UNKNOWN = "<unknown>";
    private static final String COLUMNS = "_id INTEGER, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER,"
            + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER, bucket_id INTEGER,"
            + " bucket_display_name TEXT, relative_path TEXT, duration INTEGER, artist TEXT, artist_id INTEGER,"
            + " album TEXT, album_id INTEGER, year INTEGER, is_music INTEGER";
    private static final String[] VIEWS = {
            "CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3",
            "CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2",
            "CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, MAX(artist) AS artist, MAX(artist_id) AS artist_id,"
                    + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear FROM audio GROUP BY album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            "CREATE VIEW thumbnails AS SELECT _id, _data, _id AS video_id, _id AS image_id, 1 AS kind, 0 AS width, 0 AS height"
                    + " FROM files WHERE 0"};

    /** The indexed folder; set by the device helper. */
    public File folder;
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One row per media file under the folder (ids stay with a file for the provider's life). */
    public synchronized List<ContentValues> scan() {
        List<ContentValues> rows = new ArrayList<>();
        if (folder != null) {
            walk(folder, rows);
        }
        return rows;
    }

    private void walk(File dir, List<ContentValues> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, rows);
                continue;
            }
            ContentValues row = describe(f);
            if (row == null) {
                continue;
            }
            row.put("_id", id(ids, f.getAbsolutePath()));
            row.put("relative_path", folder.toURI().relativize(dir.toURI()).getPath());
            if (row.getAsInteger("media_type") == 2) {
                row.put("album_id", id(albumIds, row.getAsString("album")));
                row.put("artist_id", id(artistIds, row.getAsString("artist")));
            }
            rows.add(row);
        }
    }

    private static long id(Map<String, Long> map, String key) {
        Long id = map.get(key);
        if (id == null) {
            id = (long) map.size() + 1;
            map.put(key, id);
        }
        return id;
    }

    /** What MediaStore holds for one file, without the ids; null when the file is not media. */
    public static ContentValues describe(File f) {
        String name = f.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MIME.get(ext);
        if (mime == null) {
            return null;
        }
        ContentValues row = new ContentValues();
        int type = mime.startsWith("video/") ? 3 : 2;
        row.put("_data", f.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("_size", f.length());
        // date_added takes the modification time here; MediaStore records when the file was first
        // indexed.
        row.put("date_added", f.lastModified() / 1000);
        row.put("date_modified", f.lastModified() / 1000);
        row.put("mime_type", mime);
        row.put("media_type", type);
        // Every audio file counts as music here; MediaStore clears is_music for files in folders
        // such as Ringtones, Notifications and Alarms.
        row.put("is_music", type == 2 ? 1 : 0);
        File parent = f.getAbsoluteFile().getParentFile();
        row.put("bucket_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        row.put("artist", UNKNOWN);
        row.put("album", parent.getName());
        row.put("duration", 0L);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            if (ext.equals("mp3")) {
                row.put("duration", mp3(in, row));
            } else if (ext.equals("wav")) {
                row.put("duration", wav(in));
            } else if (!ext.equals("ac3")) {
                row.put("duration", mp4(in, 0, in.length()));
            }
        } catch (IOException e) {
            // an unreadable or cut file keeps duration 0, as MediaStore leaves it
        }
        return row;
    }

    private static final Map<String, String> MIME = new HashMap<>();

    static {
        String[] pairs = {"mp4", "video/mp4", "m4v", "video/mp4", "3gp", "video/3gpp", "mov", "video/quicktime",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "wav", "audio/x-wav", "ac3", "audio/ac3"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME.put(pairs[i], pairs[i + 1]);
        }
    }

    /** ISO base media (MP4, M4A, 3GP, MOV): duration of the movie header inside moov, in ms. */
    static long mp4(RandomAccessFile in, long pos, long end) throws IOException {
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            int head = 8;
            if (size == 1) {
                size = in.readLong();
                head = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < head) {
                break;
            }
            if (type == 0x6d6f6f76) { // moov
                return mp4(in, pos + head, pos + size);
            }
            if (type == 0x6d766864) { // mvhd
                int version = in.read();
                in.skipBytes(version == 1 ? 19 : 11);
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return scale == 0 ? 0 : duration * 1000 / scale;
            }
            pos += size;
        }
        return 0;
    }

    /** WAV: data chunk size over the byte rate of the fmt chunk, in ms. */
    static long wav(RandomAccessFile in) throws IOException {
        long byteRate = 0;
        long pos = 12;
        while (pos + 8 <= in.length()) {
            in.seek(pos);
            int type = in.readInt();
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            if (type == 0x666d7420) { // "fmt "
                in.skipBytes(8);
                byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            } else if (type == 0x64617461) { // "data"
                return byteRate == 0 ? 0 : size * 1000 / byteRate;
            }
            pos += 8 + size + (size & 1);
        }
        return 0;
    }

    /** MP3: ID3v2 text frames into row, then the duration from the first frame, in ms. */
    static long mp3(RandomAccessFile in, ContentValues row) throws IOException {
        byte[] h = new byte[10];
        in.readFully(h);
        long start = 0;
        if (h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
            int size = (h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f);
            byte[] tag = new byte[size];
            in.readFully(tag);
            id3(tag, h[3], (h[5] & 0x40) != 0, row);
            start = 10 + size + ((h[5] & 0x10) != 0 ? 10 : 0);
        }
        byte[] b = new byte[(int) Math.min(65536, in.length() - start)];
        in.seek(start);
        in.readFully(b);
        for (int i = 0; i + 4 < b.length; i++) {
            if ((b[i] & 0xff) != 0xff || (b[i + 1] & 0xe6) != 0xe2) { // sync and layer III
                continue;
            }
            int version = (b[i + 1] >> 3) & 3;
            int rateIndex = (b[i + 2] >> 4) & 15;
            int srIndex = (b[i + 2] >> 2) & 3;
            if (version == 1 || rateIndex == 0 || rateIndex == 15 || srIndex == 3) {
                continue;
            }
            boolean mpeg1 = version == 3;
            boolean mono = ((b[i + 3] >> 6) & 3) == 3;
            int sampleRate = new int[]{44100, 48000, 32000}[srIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int kbps = (mpeg1 ? MPEG1_KBPS : MPEG2_KBPS)[rateIndex];
            int samples = mpeg1 ? 1152 : 576;
            int x = i + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
            long frames = -1;
            if (x + 12 <= b.length && (text(b, x, "Xing") || text(b, x, "Info")) && (b[x + 7] & 1) != 0) {
                frames = int32(b, x + 8);
            } else if (i + 54 <= b.length && text(b, i + 36, "VBRI")) {
                frames = int32(b, i + 50);
            }
            if (frames >= 0) {
                return frames * samples * 1000 / sampleRate;
            }
            long end = in.length();
            in.seek(Math.max(0, end - 128));
            if (in.read() == 'T' && in.read() == 'A' && in.read() == 'G') {
                end -= 128;
            }
            return (end - start - i) * 8 / kbps;
        }
        return 0;
    }

    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** ID3v2.3/2.4 frames TIT2, TPE1, TALB, TYER/TDRC. */
    private static void id3(byte[] tag, int version, boolean extended, ContentValues row) {
        int p = extended ? (version == 4 ? syncsafe(tag, 0) : 4 + (int) int32(tag, 0)) : 0;
        while (version >= 3 && p + 10 <= tag.length && tag[p] != 0) {
            String id = new String(tag, p, 4, StandardCharsets.ISO_8859_1);
            int size = version == 4 ? syncsafe(tag, p + 4) : (int) int32(tag, p + 4);
            p += 10;
            if (size <= 0 || p + size > tag.length) {
                break;
            }
            if (id.startsWith("T") && size > 1) {
                Charset cs = new Charset[]{StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16,
                        StandardCharsets.UTF_16BE, StandardCharsets.UTF_8}[tag[p] & 3];
                String value = new String(tag, p + 1, size - 1, cs);
                value = value.contains("\0") ? value.substring(0, value.indexOf('\0')) : value;
                String column = id.equals("TIT2") ? "title" : id.equals("TPE1") ? "artist" : id.equals("TALB") ? "album"
                        : id.equals("TYER") || id.equals("TDRC") ? "year" : null;
                if (column != null && !value.isEmpty()) {
                    if (column.equals("year")) {
                        row.put(column, value.length() >= 4 && value.substring(0, 4).matches("\\d{4}")
                                ? Integer.valueOf(value.substring(0, 4)) : null);
                    } else {
                        row.put(column, value);
                    }
                }
            }
            p += size;
        }
    }

    private static boolean text(byte[] b, int at, String s) {
        return new String(b, at, 4, StandardCharsets.ISO_8859_1).equals(s);
    }

    private static long int32(byte[] b, int at) {
        return (b[at] & 0xffL) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    private static int syncsafe(byte[] b, int at) {
        return (b[at] & 0x7f) << 21 | (b[at + 1] & 0x7f) << 14 | (b[at + 2] & 0x7f) << 7 | (b[at + 3] & 0x7f);
    }

    /** The view a URI names (video, audio, albums, artists, files), or null. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        // The volume segment is skipped, so every volume name reads the one folder; MediaStore
        // keeps the internal and external volumes apart.
        String path = s.size() < 2 ? "" : String.join("/", s.subList(1, s.size()));
        String[][] tables = {{"video/media", "video"}, {"audio/media", "audio"}, {"audio/albums", "albums"},
                {"audio/artists", "artists"}, {"file", "files"}, {"video/thumbnails", "thumbnails"},
                {"images/thumbnails", "thumbnails"}};
        for (String[] t : tables) {
            if (path.equals(t[0]) || path.matches(t[0] + "/\\d+")) {
                return t[1];
            }
        }
        return null;
    }

    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? DatabaseUtils.concatenateWhere(selection, "_id = " + last) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
            for (String view : VIEWS) {
                db.execSQL(view);
            }
            for (ContentValues row : scan()) {
                db.insert("files", null, row);
            }
            try (Cursor c = db.query(table, projection, where(uri, selection), selectionArgs, null, null, sortOrder)) {
                MatrixCursor result = new MatrixCursor(c.getColumnNames());
                while (c.moveToNext()) {
                    Object[] values = new Object[c.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        int type = c.getType(i);
                        values[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                                : type == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(i) : c.getString(i);
                    }
                    result.addRow(values);
                }
                result.setNotificationUri(getContext().getContentResolver(), uri);
                return result;
            }
        } finally {
            db.close();
        }
    }

    /** Path and media type of each row that uri and selection name. */
    private List<String[]> rows(Uri uri, String selection, String[] selectionArgs) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = query(uri, new String[]{"_id", "_data", "media_type"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    private void changed(String[] row) {
        String kind = row[2].equals("3") ? "video" : "audio";
        getContext().getContentResolver().notifyChange(Uri.parse("content://media/external/" + kind + "/media/" + row[0]), null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (String[] row : rows(uri, selection, selectionArgs)) {
            if (new File(row[1]).delete()) {
                count++;
                changed(row);
            }
        }
        return count;
    }

    /** Only _display_name is written: the file is renamed in its folder and keeps its id. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String name = values.getAsString("_display_name");
        int count = 0;
        for (String[] row : name == null ? new ArrayList<String[]>() : rows(uri, selection, selectionArgs)) {
            File from = new File(row[1]);
            File to = new File(from.getParentFile(), name);
            synchronized (this) {
                if (to.exists() || !from.renameTo(to)) {
                    continue;
                }
                ids.put(to.getPath(), ids.remove(from.getPath()));
            }
            count++;
            changed(row);
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The app inserts no media");
    }

    @Override
    public String getType(Uri uri) {
        // Collection URIs give null here; MediaStore answers them with a directory type such as
        // vnd.android.cursor.dir/audio.
        if (table(uri) == null || !uri.getLastPathSegment().matches("\\d+")) {
            return null;
        }
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String[]> rows = table(uri) == null ? new ArrayList<>() : rows(uri, null, null);
        if (rows.size() != 1) {
            throw new FileNotFoundException("No media file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(rows.get(0)[1]), ParcelFileDescriptor.parseMode(mode));
    }
}
