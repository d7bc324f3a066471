// Stands in for dead library internals (ExoPlayer HttpMediaDrmCallback).
package http;

public class HttpMediaDrmCallback implements MediaDrmCallback {
    public String userAgent;
}
