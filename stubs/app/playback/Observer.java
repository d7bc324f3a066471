// Stands in for dead library internals (ExoPlayer DRM provisioning callback).
package app.playback;

public interface Observer {
    void onFailure(int reason, Exception e);
}
