// Stands in for dead library internals (ExoPlayer AudioBecomingNoisyManager.EventListener).
package v5;

public interface ConnectivityCallback {
}
