/*
 * Observes a Single of Boolean and reacts by kind. Kinds 0 to 2 treat the target as a
 * ConfirmCallback, calling onConfirm on true and onCancel on false. Any other kind treats the
 * owner as a MediaTask whose holder is a FolderAllFragment, removes the task's payload from that
 * fragment's folder list and dismisses the target Dialog. Errors are ignored for kinds 0 to 2 and
 * otherwise only dismiss the dialog.
 */
package app.musicloader;

import android.app.Dialog;

import app.browse.FolderAdapter;
import app.task.MediaTask;
import app.ui.videos.FolderAllFragment;

public final class ResultHandler implements io.reactivex.SingleObserver {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ResultHandler(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override // rc.d_2
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    public final void handleResult(Boolean bool) {
        switch (this.kind) {
            case 0:
                Boolean bool2 = bool;
                ConfirmCallback callback = (ConfirmCallback) this.target;
                // The Boolean is unboxed for this comparison, so a null result would throw
                // NullPointerException instead of reaching either callback.
                if (bool2 == true) {
                    callback.onConfirm();
                    return;
                } else {
                    callback.onCancel();
                    return;
                }
            case 1:
                Boolean bool3 = bool;
                ConfirmCallback callback2 = (ConfirmCallback) this.target;
                if (bool3 == true) {
                    callback2.onConfirm();
                    return;
                } else {
                    callback2.onCancel();
                    return;
                }
            case 2:
                Boolean bool4 = bool;
                ConfirmCallback callback3 = (ConfirmCallback) this.target;
                if (bool4 == true) {
                    callback3.onConfirm();
                    return;
                } else {
                    callback3.onCancel();
                    return;
                }
            default:
                // This branch ignores the Boolean value, so a false result still removes the
                // folder and dismisses the dialog.
                MediaTask mediaTask = (MediaTask) this.owner;
                FolderAdapter folderAdapter = ((FolderAllFragment) mediaTask.holder).adapter;
                if (folderAdapter == null) {
                    ((Dialog) this.target).dismiss();
                    return;
                }
                int i = folderAdapter.items.indexOf(mediaTask.payload);
                // The folder is looked up in the current list, which a media reload may already have
                // refreshed; a folder no longer listed skips the removal while the dialog is still dismissed.
                if (i >= 0 && i < folderAdapter.items.size()) {
                    folderAdapter.items.remove(i);
                    folderAdapter.notifyItemRemoved(i);
                    // The range refresh starts at the removed index and uses the adapter's count
                    // read after removal. For items [A, B, C] and payload B, i is 1, so B is
                    // removed and refresh starts at position 1.
                    folderAdapter.notifyItemRangeChanged(i, folderAdapter.getItemCount());
                }
                ((FolderAllFragment) mediaTask.holder).adapter.notifyItemChanged(0);
                ((Dialog) this.target).dismiss();
                return;
        }
    }

    @Override // rc.d_2
    public final void onError(Throwable th) {
        // Kinds 0 to 2 drop errors, so neither onConfirm nor onCancel fires on failure.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                ((Dialog) this.target).dismiss();
                return;
        }
    }

    @Override // rc.d_2
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                handleResult((Boolean) obj);
                return;
            case 1:
                handleResult((Boolean) obj);
                return;
            case 2:
                handleResult((Boolean) obj);
                return;
            default:
                handleResult((Boolean) obj);
                return;
        }
    }
}
