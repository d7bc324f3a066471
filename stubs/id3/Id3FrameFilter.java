// Stands in for dead library internals (ExoPlayer ID3 frame predicate).
package id3;

public interface Id3FrameFilter {
}
