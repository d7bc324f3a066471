// Stands in for dead library internals (ExoPlayer MediaItem.DrmConfiguration).
package media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MediaSpec {
    public UUID uuid;
    public Uri licenseUri;
    public Map requestHeaders = new HashMap();
    public boolean multiSession;
    public boolean playClearWithoutKeys;
    public boolean forceDefaultLicenseUri;
    public List trackTypes = new ArrayList();
    public byte[] keySetId;
}
