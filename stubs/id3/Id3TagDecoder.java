// Stands in for dead library internals (ExoPlayer ID3 decoder).
package id3;

import metadata.MetadataBundle;

public class Id3TagDecoder {
    public final Id3FrameFilter frameFilter;

    public Id3TagDecoder(Id3FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    /**
     * This ignores size and data and returns an empty bundle, unlike ExoPlayer's decoder, which
     * parses the ID3 frames.
     */
    public MetadataBundle decode(int size, byte[] data) {
        return new MetadataBundle();
    }
}
