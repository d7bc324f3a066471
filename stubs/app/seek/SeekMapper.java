// Stands in for dead library internals (ExoPlayer BinarySearchSeeker.TimestampSeeker (protected in the library)).
package app.seek;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public interface SeekMapper {
    TimestampSearchResult findSeekPosition(ExtractorInput input, long target) throws IOException;
}
