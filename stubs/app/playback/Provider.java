// Stands in for dead library internals (ExoPlayer's provider).
package app.playback;

public class Provider {
}
