/*
 * An RxJava SingleObserver that hands a boolean result to a ResultTask.
 */
package loaders;

import callbacks.ResultTask;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import media.MusicSource;

/**
 * Receives whether a new playlist was saved (kind 2) and passes it to the ResultTask; errors are
 * ignored.
 */
public final class CompletionObserver implements SingleObserver {
    public final int kind;
    public final MusicSource repository;
    public final ResultTask onSaved;

    public CompletionObserver(int kind, MusicSource repository, ResultTask onSaved) {
        this.kind = kind;
        this.repository = repository;
        this.onSaved = onSaved;
    }

    /**
     * The Disposable is not kept, so this subscription cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object ok) {
        // The value must be a Boolean, or the cast throws.
        onSaved.onResult((Boolean) ok);
    }

    /**
     * Errors are dropped, so onSaved is never called when the save fails.
     */
    @Override
    public void onError(Throwable throwable) {
    }
}
