/*
 * Handles a click by running one of eleven behaviours chosen by actionId, treating target as the
 * type that behaviour expects: starting a task host, clearing a search field, delegating to an
 * ActionDelegate, toggling password masking, sharing the current track, dismissing a dialog or
 * fragment, confirming deletion of all history, switching a folder list between list and grid, or
 * opening a create-playlist dialog. Both fields are final and set only by the constructor, so one
 * instance always performs the same action. A target whose type does not match its actionId fails
 * with ClassCastException on click.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;

import fields.ActionDelegate;
import fields.PasswordToggleHolder;
import fields.SearchFieldHost;
import app.browse.FolderAdapter;
import app.dialog.VolumeDialogFragment;
import app.playlist.HistoryPanel;
import app.seek.AppCallbacks;
import app.ui.videos.CreatePlaylistListener;
import app.ui.videos.FolderAllFragment;
import app.ui.videos.HistoryFragment;
import app.ui.videos.PlaylistFragment;
import app.ui.videos.SearchFragment;
import app.widgets.AdsLoader;
import app.common.DeleteAllListener;
import app.util.ViewUtils;
import xb.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Click listener that runs one of several actions on a target, selected by an action id.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; ids 0 to 9 each have a case, and every other value, negative
     * ones included, falls through to the playlist-creation branch.
     */
    public final int actionId;
    /**
     * Object the chosen action works on; its runtime type must match what the branch for actionId
     * casts it to.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Every branch returns after its work, so no case falls into the next one.
     */
    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                final ManagedTaskHost taskHost = (ManagedTaskHost) target;
                taskHost.start();
                return;
            case 1:
                SearchFieldHost searchFieldHost = (SearchFieldHost) target;
                EditText editText = searchFieldHost.editText;
                // With no search field there is nothing to clear, so onTextCleared is skipped too.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    // Runs even when getText returned null, as long as the field itself exists.
                    searchFieldHost.onTextCleared();
                    return;
                }
                return;
            case 2:
                ((ActionDelegate) target).performAction();
                return;
            case 3:
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) target;
                TextView textView = passwordToggleHolder.passwordField;
                if (textView != null) {
                    // Saved first because swapping the transformation method can move the cursor;
                    // it is restored afterwards so typing continues where it was.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView fieldView = passwordToggleHolder.passwordField;
                    // Masked means a PasswordTransformationMethod is in effect; a null method or
                    // any other method counts as unmasked and is switched to masked.
                    boolean passwordMasked = (fieldView != null && (fieldView.getTransformationMethod() instanceof PasswordTransformationMethod));
                    passwordToggleHolder.passwordField.setTransformationMethod(passwordMasked ? null : PasswordTransformationMethod.getInstance());
                    // getSelectionEnd returns -1 when the text has no selection, and setSelection
                    // with -1 would throw, so restoring is skipped.
                    if (selectionEnd >= 0) {
                        passwordToggleHolder.passwordField.setSelection(selectionEnd);
                    }
                    passwordToggleHolder.onVisibilityToggled();
                    return;
                }
                return;
            case 4:
                final PlayMusicActivity activity = (PlayMusicActivity) target;
                final ArrayList<MediaItem> mediaItems = activity.musicList;
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000L) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("audio/*");
                        // FileProvider resolves this authority against the provider declared in
                        // the manifest, so both must match or getUriForFile throws
                        // IllegalArgumentException.
                        String authority = activity.getPackageName() + ".provider";
                        // currentIndex must be a valid position in musicList; an out-of-range
                        // index throws and lands in the catch below.
                        String path = mediaItems.get(activity.currentIndex).getPath();
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, authority, new File(path)));
                        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the
                        // receiving app read the content URI.
                        intent.addFlags(1);
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ViewUtils.logEvent(activity, "Log_error", "share_music_error");
                    }
                    return;
                }
                return;
            case 5:
                VolumeDialogFragment volumeDialogFragment = (VolumeDialogFragment) target;
                int defaultValue = VolumeDialogFragment.DEFAULT_VALUE;
                volumeDialogFragment.dismiss();
                return;
            case 6:
                HistoryPanel historyPanel = (HistoryPanel) target;
                Context context = historyPanel.context;
                // The callback wraps the panel so the confirmation dialog's answer is routed back
                // to it.
                AppCallbacks appCallbacks = new AppCallbacks(historyPanel, 16);
                AppCallbacks appCallbacks2 = new AppCallbacks(context, appCallbacks);
                historyPanel.context.getResources().getColor(R.color.color_FF6666);
                appCallbacks2.setTitle(R.string.delete_all);
                appCallbacks2.setQuestion(R.string.question_remove_all_history_video);
                ((Dialog) appCallbacks2.target).show();
                return;
            case 7:
                HistoryFragment historyFragment = (HistoryFragment) target;
                Context context2 = historyFragment.context;
                // Same confirmation flow as the HistoryPanel case, with a DeleteAllListener bound
                // to the fragment receiving the result.
                DeleteAllListener deleteAllListener = new DeleteAllListener(historyFragment, 17);
                AppCallbacks appCallbacks3 = new AppCallbacks(context2, deleteAllListener);
                historyFragment.context.getResources().getColor(R.color.color_FF6666);
                appCallbacks3.setTitle(R.string.delete_all);
                appCallbacks3.setQuestion(R.string.question_remove_all_history_video);
                ((Dialog) appCallbacks3.target).show();
                return;
            case 8:
                SearchFragment searchFragment = (SearchFragment) target;
                int defaultLimit = SearchFragment.DEFAULT_LIMIT;
                searchFragment.dismiss();
                return;
            case 9:
                FolderAllFragment folderAllFragment = (FolderAllFragment) target;
                int viewMode = folderAllFragment.viewMode;
                // Mode 1 is list and 2 is grid; any value other than 1 is treated as grid and
                // switched back to list.
                if (viewMode == 1) {
                    folderAllFragment.viewMode = 2;
                    folderAllFragment.viewModeButton.setImageResource(R.drawable.ic_grid_view);
                    FolderAdapter folderAdapter = folderAllFragment.adapter;
                    // The adapter is only notified when its own mode differs, avoiding a full
                    // rebind when it already matches.
                    if (folderAdapter.viewMode != 2) {
                        folderAdapter.viewMode = 2;
                        folderAdapter.notifyDataSetChanged();
                    }
                    folderAllFragment.getActivity();
                    // The grid shows two columns per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(folderAllFragment.getActivity(), 2);
                    folderAllFragment.recyclerView.setLayoutManager(gridLayoutManager);
                    return;
                } else {
                    folderAllFragment.viewMode = 1;
                    folderAllFragment.viewModeButton.setImageResource(R.drawable.ic_list_view);
                    FolderAdapter folderAdapter2 = folderAllFragment.adapter;
                    if (folderAdapter2.viewMode != 1) {
                        folderAdapter2.viewMode = 1;
                        folderAdapter2.notifyDataSetChanged();
                    }
                    folderAllFragment.getActivity();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(folderAllFragment.getActivity());
                    folderAllFragment.recyclerView.setLayoutManager(linearLayoutManager);
                    return;
                }
            default:
                // Reached for every actionId outside 0 to 9, so target must then be a
                // PlaylistFragment.
                PlaylistFragment playlistFragment = (PlaylistFragment) target;
                Context context3 = playlistFragment.context;
                CreatePlaylistListener resultListener = new CreatePlaylistListener(playlistFragment);
                AdsLoader adsLoader = new AdsLoader(context3, resultListener, "");
                // Title and accent colour are set before show; getActivity() must be non-null
                // here, i.e. the fragment must still be attached.
                adsLoader.setupTitle(R.string.create_new_playlist, playlistFragment.getActivity().getResources().getColor(R.color.app_color));
                ((Dialog) adsLoader.dialog).show();
        }
    }
}
