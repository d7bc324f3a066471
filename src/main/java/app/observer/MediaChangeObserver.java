/*
 * Turns media store change notifications into a reload of the owning tab's presenter. The Handler
 * passed to the constructor decides which thread onChange runs on. A change that arrives while the
 * fragment has no presenter is ignored.
 */
package app.observer;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.base.PresenterFragment;
import app.presenter.FolderPresenter;
import app.presenter.VideoPresenter;

/**
 * Reloads a video tab when the video media store changes: kind 6 the videos, kind 7 the folders.
 */
public final class MediaChangeObserver extends ContentObserver {
    public final Fragment owner;
    public final int kind;

    public MediaChangeObserver(Fragment owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The presenter is read on every change rather than stored, so a presenter replaced later
        // is the one reloaded; the owner must be a PresenterFragment.
        Object presenter = ((PresenterFragment) owner).presenter;
        if (presenter == null) {
            return;
        }
        switch (kind) {
            case 6:
                ((VideoPresenter) presenter).loadVideos();
                return;
            // Every kind other than 6 ends here, so the presenter must then be a FolderPresenter
            // or the cast throws.
            default:
                ((FolderPresenter) presenter).loadFolders();
        }
    }
}
