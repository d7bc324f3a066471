/*
 * Observes a Single of a list and hands the outcome to a ListCallback, with kind choosing how
 * errors are treated. A success is cast to List and passed through deliver to onLoaded for every
 * kind. Only kinds 2 and 4 turn an error into onLoadFailed; the rest drop it, so their listener
 * hears nothing on failure.
 */
package app.musicloader;

import java.util.List;

public final class ListResultForwarder implements io.reactivex.SingleObserver {
    /**
     * Selects the error policy. Any int is accepted, and values outside the listed cases fall to
     * the default branches.
     */
    public final int kind;
    public final ListCallback listener;

    public ListResultForwarder(ListCallback listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override // rc.d_2
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    public final void deliver(List list) {
        switch (this.kind) {
            case 0:
                this.listener.onLoaded(list);
                return;
            case 1:
                this.listener.onLoaded(list);
                return;
            case 2:
                this.listener.onLoaded(list);
                return;
            case 3:
                this.listener.onLoaded(list);
                return;
            case 4:
                this.listener.onLoaded(list);
                return;
            case 5:
                this.listener.onLoaded(list);
                return;
            case 6:
                this.listener.onLoaded(list);
                return;
            default:
                this.listener.onLoaded(list);
                return;
        }
    }

    @Override // rc.d_2
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            default:
                return;
            case 2:
                this.listener.onLoadFailed();
                return;
            case 4:
                this.listener.onLoadFailed();
                return;
        }
    }

    @Override // rc.d_2
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        switch (this.kind) {
            case 0:
                deliver(list);
                return;
            case 1:
                deliver(list);
                return;
            case 2:
                deliver(list);
                return;
            case 3:
                deliver(list);
                return;
            case 4:
                deliver(list);
                return;
            case 5:
                deliver(list);
                return;
            case 6:
                deliver(list);
                return;
            default:
                deliver(list);
                return;
        }
    }
}
