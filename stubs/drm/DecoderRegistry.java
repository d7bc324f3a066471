// Stands in for dead library internals (ExoPlayer FrameworkMediaDrm).
package drm;

import provider.MediaDrmProvider;

public class DecoderRegistry {
    /**
     * This provider has no methods, unlike ExoPlayer's FrameworkMediaDrm.DEFAULT_PROVIDER, which
     * acquires a FrameworkMediaDrm for a scheme UUID.
     */
    public static final MediaDrmProvider DEFAULT_PROVIDER = new MediaDrmProvider() {
    };
}
