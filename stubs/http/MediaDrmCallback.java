// Stands in for dead library internals (ExoPlayer MediaDrmCallback).
package http;

/**
 * This interface declares no methods, unlike ExoPlayer's, which runs provisioning and key
 * requests.
 */
public interface MediaDrmCallback {
}
