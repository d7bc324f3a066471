// Stands in for dead library internals (Glide DataFetcher.DataCallback).
package app.load;

public interface SampleDispatcher {
    void onSuccess(Object data);

    void onError(Exception error);
}
