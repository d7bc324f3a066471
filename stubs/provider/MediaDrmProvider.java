// Stands in for dead library internals (ExoPlayer ExoMediaDrm.Provider).
package provider;

public interface MediaDrmProvider {
}
