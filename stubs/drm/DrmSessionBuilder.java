// Stands in for dead library internals (ExoPlayer DefaultDrmSessionManager.Builder).
package drm;

import java.util.HashMap;
import java.util.UUID;

import provider.MediaDrmProvider;

public class DrmSessionBuilder {
    /**
     * The UUID starts null here, unlike ExoPlayer's builder, which defaults to the Widevine UUID.
     */
    public UUID uuid;
    public MediaDrmProvider drmProvider;
    public boolean multiSession;
    public boolean playClearWithoutKeys;
    public HashMap requestParameters = new HashMap();
    public Object errorPolicy;
    public long keepAliveMs = 300000;
}
