/*
 * Serves two roles, chosen by constructor. The three-argument constructor builds a borderless
 * input Dialog. Its OK passes the typed text to an OnStringSelectedListener through
 * PlayerMenuClickListener, and its Cancel dismisses it. Callers set the title and show dialog
 * themselves. The two-argument constructor stores an owner and a kind, and each callback casts
 * owner to the type its kind needs. A kind must therefore come with the matching owner, or the
 * cast throws ClassCastException.
 */
package app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;

import app.ads.AdsReadyListener;
import app.browse.PlayerMenuClickListener;
import app.dialog.OnStringSelectedListener;
import app.dialog.SortChangeListener;
import app.music.AlbumsLoader;
import app.music.DelayedQueryTwo;
import app.music.DelayedQueryZero;
import app.musicloader.ListCallback;
import app.playlist.MusicAlbumDialog;
import app.ui.videos.DialogClickListener;
import app.ui.videos.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import panels.DelayedExecutorZero;
import screens.AlbumsExecutor;

/**
 * Role 1: the one-line text dialog (rename, new playlist). Role 2: small callbacks chosen by kind.
 */
public final class AdsLoader implements AdsReadyListener, SortChangeListener, ListCallback, ActivityResultCallback<ActivityResult>, SuccessContinuation<Object, Object> {
    /**
     * Set to 1 by the dialog constructor. Otherwise it picks the branch taken in onActivityResult,
     * onLoaded and onLoadFailed.
     */
    public final int kind;
    public Object owner;
    public Object dialog;
    public TextView titleView;
    public EditText editText;

    public AdsLoader(Context context, OnStringSelectedListener listener, String initialText) {
        this.kind = 1;
        Dialog input = new Dialog(context, R.style.CustomDialog);
        input.requestWindowFeature(Window.FEATURE_NO_TITLE);
        input.setContentView(R.layout.dialog_input_text);
        titleView = input.findViewById(R.id.tv_dialog_title);
        editText = input.findViewById(R.id.et_input);
        editText.setText(initialText);
        // Puts the cursor after the prefilled text, so a rename can be edited from the end at
        // once.
        editText.setSelection(editText.getText().length());
        input.findViewById(R.id.tv_dialog_ok).setOnClickListener(new PlayerMenuClickListener(this, listener, editText, 1));
        input.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> input.dismiss());
        dialog = input;
    }

    public AdsLoader(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only for the dialog role: the owner constructor leaves titleView null, so calling this there
     * throws NullPointerException.
     */
    public void setTitle(int titleRes, int color) {
        titleView.setText(titleRes);
        titleView.setTextColor(color);
    }

    /**
     * This and the two methods below only forward to setTitle.
     */
    public void setTitleAndIcon(int titleRes, int color) {
        setTitle(titleRes, color);
    }

    public void setup(int titleRes, int color) {
        setTitle(titleRes, color);
    }

    public void setupTitle(int titleRes, int color) {
        setTitle(titleRes, color);
    }

    @Override
    public void onReady() {
        // Kind 13: preload the app-open ad; the splash moves on by itself.
        if (MyApplication.adManager != null) {
            // No ad is requested when the app has no ad manager, and owner must be an Activity for
            // this cast.
            MyApplication.adManager.loadAd((Activity) owner);
        }
    }

    @Override
    public void onSortChanged(int sortBy, boolean sortOrder) {
        // Kind 17.
        ((DialogClickListener) owner).dialog.adapter.sort(sortBy, sortOrder);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK leaves the name as it was.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        if (kind == 12) {
            // The user allowed the rename: write the new name again.
            MusicAlbumActivity activity = (MusicAlbumActivity) owner;
            // The track is found by the activity's selectedIndex, so that index must still point
            // at the track whose rename was asked for.
            xb.MediaItem track = (xb.MediaItem) activity.contentAdapter.songs.get(activity.selectedIndex);
            rename(activity, track.getPath(), track.title);
            activity.contentAdapter.notifyItemChanged(activity.selectedIndex);
        } else {
            // Kind 18.
            SearchFragment fragment = (SearchFragment) owner;
            // Every kind other than 12 comes here, so owner must be a SearchFragment with a
            // pendingItem set.
            rename(fragment.context, fragment.pendingItem.getPath(), fragment.pendingItem.title);
            fragment.resultAdapter.notifyItemChanged(fragment.selectedPosition);
        }
    }

    /**
     * The path string is parsed as the Uri to update, so it must be a content Uri. Only the
     * _display_name column changes.
     */
    public static void rename(Context context, String uri, String displayName) {
        ContentValues values = new ContentValues();
        values.put("_display_name", displayName);
        context.getContentResolver().update(Uri.parse(uri), values, null, null);
    }

    @Override
    public void onLoaded(List<?> list) {
        // Kind 19 sends albums to an AlbumsLoader's view and kind 20 sends songs to a
        // DelayedQueryZero's view. Every other kind treats owner as a DelayedQueryTwo whose view
        // is a MusicAlbumDialog.
        switch (kind) {
            case 19:
                ((AlbumsExecutor) ((AlbumsLoader) owner).view).onAlbumsLoaded(list);
                return;
            case 20:
                ((DelayedExecutorZero) ((DelayedQueryZero) owner).view).showSongs(list);
                return;
            default:
                ((MusicAlbumDialog) ((DelayedQueryTwo) owner).view).showSongs(list);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failure under any other kind is ignored, and that screen stays as it was.
        if (kind == 21) {
            // The Songs tab shows its empty state.
            ((MusicAlbumDialog) ((DelayedQueryTwo) owner).view).showSongs(new ArrayList());
        }
    }

    /** Kind 6: continues the cached crash-report task (dead Crashlytics path; nothing is sent). */
    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
