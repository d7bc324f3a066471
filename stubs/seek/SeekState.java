// Stands in for dead library internals (ExoPlayer seek state).
package seek;

public class SeekState {
}
