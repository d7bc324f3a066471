// Stands in for dead library internals (ExoPlayer HttpMediaDrmCallback).
package license;

import java.util.HashMap;

import http.MediaDrmCallback;

public class LicenseRequest {
    public final String licenseUrl;
    public final boolean forceDefaultLicenseUrl;
    public final MediaDrmCallback callback;
    public Object requestProperties = new HashMap();

    /**
     * This stores its arguments without checks, whereas ExoPlayer rejects forcing the default
     * license URL when that URL is empty.
     */
    public LicenseRequest(String licenseUrl, boolean forceDefaultLicenseUrl, MediaDrmCallback callback) {
        this.licenseUrl = licenseUrl;
        this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
        this.callback = callback;
    }
}
