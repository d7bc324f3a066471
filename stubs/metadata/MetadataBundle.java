// Stands in for dead library internals (ExoPlayer metadata).
package metadata;

public class MetadataBundle {
}
