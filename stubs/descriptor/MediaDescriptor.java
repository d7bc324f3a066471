// Stands in for dead library internals (Firebase installations response).
package descriptor;

public class MediaDescriptor {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final MediaKind kind;
    public final MediaExtras extras;

    public MediaDescriptor(String uri, String fid, String refreshToken, MediaKind kind, MediaExtras extras) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.kind = kind;
        this.extras = extras;
    }
}
