/*
 * Toggles a row's check icon at once and hands the membership change for the adapter's current
 * folder to a background task. The adapter must be a VideoListAdapter whose folder field matches
 * the kind: kind 0 uses SongRowHolder and a folder id from xb.FolderEntry, and other kinds use
 * app.browse.VideoHolder and yb.MediaEntry. A mismatched holder, item or folder makes the casts
 * throw ClassCastException. DeferredAction receives the adapter, the old icon state, the item, the
 * folder id, and a code of 0 or 2.
 */
package app.music.ui;

import android.view.View;

import lc.BackgroundRunner;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

/**
 * Handles the check icon click on a video list row. Kind 0 expects music types (xb) and any other
 * kind expects video types (yb), so the holder and item must match the kind.
 */
public final class CheckIconClickListener implements View.OnClickListener {
    public final Serializable item;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public CheckIconClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoListAdapter videoListAdapter = (VideoListAdapter) this.adapter;
                SongRowHolder videoHolder = (SongRowHolder) this.holder;
                xb.MediaItem mediaItem = (xb.MediaItem) this.item;
                // A null adapter throws NullPointerException here, before the icon is touched.
                videoListAdapter.getClass();
                // The icon flips at once. The old state goes to DeferredAction, which negates it,
                // so the stored favorite matches the new icon.
                boolean isChecked2 = videoHolder.checkedIcon.isActivated();
                videoHolder.checkedIcon.setActivated(!isChecked2);
                xb.FolderEntry folderEntry = (xb.FolderEntry) videoListAdapter.folder;
                // Without a folder there is nothing to store, so only the icon changes.
                if (folderEntry != null) {
                    // The write is handed to BackgroundRunner rather than done inside the click.
                    BackgroundRunner.execute(new DeferredAction(videoListAdapter, isChecked2, mediaItem, folderEntry.id, 0));
                    return;
                }
                return;
            default:
                VideoListAdapter videoListAdapter2 = (VideoListAdapter) this.adapter;
                app.browse.VideoHolder videoHolder2 = (app.browse.VideoHolder) this.holder;
                yb.MediaItem mediaItem2 = (yb.MediaItem) this.item;
                videoListAdapter2.getClass();
                // These are the same steps as kind 0 with the video types: the icon flips first,
                // and the write runs only when a folder is set.
                boolean isChecked3 = videoHolder2.checkedIcon.isActivated();
                videoHolder2.checkedIcon.setActivated(!isChecked3);
                yb.MediaEntry mediaEntry = (yb.MediaEntry) videoListAdapter2.folder;
                if (mediaEntry != null) {
                    // DeferredAction gets code 2 here, where the music branch passes 0.
                    BackgroundRunner.execute(new DeferredAction(videoListAdapter2, isChecked3, mediaItem2, mediaEntry.id, 2));
                    return;
                }
                return;
        }
    }

}
