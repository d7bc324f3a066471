/*
 * One click handler class serves several screens: kind picks which cast of target is used and what
 * the click does, so target must have the type that kind expects or the cast throws. For the album
 * sort button the same object also acts as the sort dialog's callback, which routes the chosen
 * sort back to the album screen's adapter. The static speed dialog marks the current speed and
 * wires its radio group and buttons to their own listeners.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.LanguageActivity;
import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.MusicAlbumActivity;
import com.galrito.smartplayer.player.activities.PermissionActivity;
import com.galrito.smartplayer.player.activities.VideoPlayerActivity;

import app.base.ItemViewHolder;
import app.common.DeleteAllListener;
import app.data.MediaRepository;
import app.dialog.EqualizerDialog;
import app.dialog.SortChangeListener;
import app.handlers.DialogCancelClickListener;
import app.handlers.PlaybackSpeedListener;
import app.handlers.VideoPlayerControlsClickListener;
import app.player.ui.AppPrefs;
import app.ui.videos.SearchFragment;

import helpers.Precondition;

/**
 * Click callbacks chosen by kind: 5, 6 close the brightness/volume dialog, 7 the language screen's
 * next, 8 the album sort button, 9 the player's speed button, 11 the more button of a playlist row,
 * 14 closes the equalizer, 17 opens the video search.
 */
public final class DialogClickListener implements View.OnClickListener, SortChangeListener {
    /**
     * Held as Object; its real type depends on kind.
     */
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
            case 6:
                ((DialogFragment) target).dismiss();
                return;
            case 7: {
                LanguageActivity activity = (LanguageActivity) target;
                String code = activity.adapter.getSelected().code;
                // commit writes synchronously, so the stored language is on disk before the next
                // screen starts and reads it.
                activity.getSharedPreferences("language_pref", Context.MODE_PRIVATE).edit().putString("language", code).commit();
                // Sets the default locale at once, before the next activity is created.
                Precondition.setAppLocale(activity, code);
                ((SharedPreferences.Editor) AppPrefs.getInstance().editor).putString("next", "language").commit();
                // Without the media permission, the user goes to the permission screen first.
                Class<?> next = MediaRepository.hasPermissions(activity) ? MainActivity.class : PermissionActivity.class;
                activity.startActivity(new Intent(activity, next));
                // finish takes the language screen off the back stack.
                activity.finish();
                return;
            }
            case 8:
                // Passes this as the sort callback, so onSortChanged runs with the chosen sort.
                DeleteAllListener.getInstance().showSortDialog((MusicAlbumActivity) target, this);
                return;
            case 9:
                showSpeedDialog(((VideoPlayerControlsClickListener) target).activity);
                return;
            case 11: {
                ItemViewHolder holder = (ItemViewHolder) target;
                holder.adapter.moreClickListener.onMoreClick(holder.getBindingAdapterPosition());
                return;
            }
            case 14:
                ((EqualizerDialog) target).dialog.dismiss();
                return;
            // Every kind not matched above lands here, so target must be a Fragment.
            default:
                // Kind 17.
                new SearchFragment().show(((Fragment) target).getChildFragmentManager(), "search");
        }
    }

    @Override
    public void onSortChanged(int sortBy, boolean sortOrder) {
        // Kind 8.
        ((MusicAlbumActivity) target).contentAdapter.setSort(sortBy, sortOrder);
    }

    // The same speed dialog as the side menu's speed row.
    public static void showSpeedDialog(VideoPlayerActivity activity) {
        // The dialog is created before the listeners are wired, because the OK and cancel
        // listeners need it.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_playback_speed, null);
        alert.setView(dialogView);
        AlertDialog dialog = alert.create();
        // ids and speeds are parallel arrays: index i of one goes with index i of the other.
        int[] ids = {R.id.rb_025x, R.id.rb_05x, R.id.rb_1x, R.id.rb_15x, R.id.rb_2x};
        float[] speeds = {0.25f, 0.5f, 1.0f, 1.5f, 2.0f};
        for (int i = 0; i < ids.length; i++) {
            // This is an exact float match. These five values are exact in binary, so a stored
            // 1.5f checks rb_15x, and any other speed leaves no button checked.
            if (activity.playbackSpeed == speeds[i]) {
                ((RadioButton) dialogView.findViewById(ids[i])).setChecked(true);
            }
        }
        ((RadioGroup) dialogView.findViewById(R.id.radioGroupPlaybackSpeed))
                .setOnCheckedChangeListener(new PlaybackSpeedListener(new DeleteAllListener(activity), 0));
        dialogView.findViewById(R.id.tv_dialog_ok).setOnClickListener(new DialogCancelClickListener(dialog, 0));
        dialogView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new DialogCancelClickListener(dialog, 1));
        dialog.show();
    }
}
