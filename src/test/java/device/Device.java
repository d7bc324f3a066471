/*
 * The device's part under Robolectric (shared by the start and the tests): installs the MediaStore stand-in
 * (stubs/device/MediaStoreProvider) over a media folder and tells Robolectric's MediaPlayer and
 * MediaMetadataRetriever shadows about each media file, with the values read from the file, and registers a
 * pass-through H.264 decoder with ShadowMediaCodecList/ShadowMediaCodec, so the app's MediaPlayer and ExoPlayer
 * code can run. Audio gets no decoder: a pass-through one cannot tell how much PCM a frame makes, and ExoPlayer's
 * audio clock then drifts; without one ExoPlayer leaves the sound track out and plays the picture on its own clock.
 */
package device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Static helpers only, so the constructor below is private.
 */
public final class Device {
    /**
     * A relative File, resolved against the test process's working directory.
     */
    public static final File SAMPLES = new File("src/test/resources/media");

    private Device() {
    }

    /** A fresh copy on the device's external storage of the folder -Ddevice.media names, else of the sample media
     *  (each test has its own; deletes and renames hit the copy, and the FileProvider's external-path covers it). */
    public static File mediaFolder() throws IOException {
        // An empty property, the default, selects the bundled samples.
        String named = System.getProperty("device.media", "");
        Path to = Environment.getExternalStorageDirectory().toPath();
        Path from = named.isEmpty() ? SAMPLES.toPath() : Path.of(named);
        // Files.walk also visits the root itself; it relativizes to the empty path, so it maps to
        // the storage root and createDirectories does nothing there.
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                // Keeps the layout under the storage root, for example from/Movies/a.mp4 becomes
                // to/Movies/a.mp4; an existing file is overwritten.
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return to.toFile();
    }

    /** Registers the MediaStore stand-in for authority "media" over folder, then the players' knowledge of its files. */
    public static MediaStoreProvider install(File folder) {
        try { // FileProvider keeps the roots it resolved once per process; each test has its own external storage.
            // Clearing the cache through reflection makes FileProvider resolve roots again against
            // this test's storage; a reflection failure becomes an IllegalStateException.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The folder must be set before scan, which reads it.
        provider.folder = folder;
        Context context = RuntimeEnvironment.getApplication();
        for (ContentValues row : provider.scan()) {
            String path = row.getAsString("_data");
            // A media_type of 3 marks a video in MediaStore; any other value is handled as audio.
            boolean video = row.getAsInteger("media_type") == 3;
            Uri item = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getAsLong("_id"));
            // The app can open a file by path, by content URI or by file URI, so each form is
            // registered with the same data.
            DataSource[] sources = {DataSource.toDataSource(path), DataSource.toDataSource(context, item),
                    DataSource.toDataSource(context, Uri.fromFile(new File(path)))};
            for (DataSource source : sources) {
                // The duration is in ms, with no preparation delay.
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(row.getAsInteger("duration"), 0));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, row.getAsString("duration"));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, row.getAsString("mime_type"));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, row.getAsString("title"));
                // Album and artist are registered for audio only.
                if (!video) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, row.getAsString("album"));
                    // An unknown artist is left unregistered, so the retriever has no artist for
                    // that file.
                    if (!MediaStoreProvider.UNKNOWN.equals(row.getAsString("artist"))) {
                        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, row.getAsString("artist"));
                    }
                }
            }
        }
        // an H.264 decoder that hands each input buffer on unchanged: playback runs and the clock moves, no picture is made
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(false)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // The input and output buffers are 256 KiB each, and every input buffer is copied straight
        // to the output.
        ShadowMediaCodec.addDecoder("device.avc.decoder", new ShadowMediaCodec.CodecConfig(256 * 1024, 256 * 1024, (in, out) -> out.put(in)));
        return provider;
    }

    /** The finger's patience: lets the main looper run (20 ms at a time, background threads too) until condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms of looper time, plus a real 20 ms sleep so background
        // threads can finish; that is about 20 s before giving up.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A condition still false after the last round fails the calling test here.
        assertTrue(condition.getAsBoolean());
    }

    /** The row at position of a list, laid out on a tall screen (no frame is drawn under test). */
    public static View row(RecyclerView list, int position) {
        // A tall exact size binds every row of the short test lists; a position outside the
        // laid-out rows would have no holder and throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        // Assumes the id names a TextView inside view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
