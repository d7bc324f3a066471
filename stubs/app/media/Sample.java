// Stands in for dead library internals (ExoPlayer SampleQueue.SharedSampleMetadata).
package app.media;

public class Sample {
}
