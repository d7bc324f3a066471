// Stands in for dead library internals (ExoPlayer DefaultDrmSessionManager).
package drm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import license.LicenseRequest;
import provider.MediaDrmProvider;

public class DefaultDrmSession {
    public final UUID uuid;
    public final MediaDrmProvider drmProvider;
    public final LicenseRequest request;
    public final HashMap requestParameters;
    public final boolean multiSession;
    public final int[] trackTypes;
    public final boolean playClearWithoutKeys;
    public final Object errorPolicy;
    public final long keepAliveMs;
    public List sessions = new ArrayList();
    public int mode;
    public byte[] keySetId;

    /**
     * This constructor only stores its arguments, unlike ExoPlayer's manager, which rejects a null
     * UUID or the common PSSH UUID.
     */
    public DefaultDrmSession(UUID uuid, MediaDrmProvider drmProvider, LicenseRequest request, HashMap requestParameters, boolean multiSession, int[] trackTypes, boolean playClearWithoutKeys, Object errorPolicy, long keepAliveMs) {
        this.uuid = uuid;
        this.drmProvider = drmProvider;
        this.request = request;
        this.requestParameters = requestParameters;
        this.multiSession = multiSession;
        this.trackTypes = trackTypes;
        this.playClearWithoutKeys = playClearWithoutKeys;
        this.errorPolicy = errorPolicy;
        this.keepAliveMs = keepAliveMs;
    }
}
