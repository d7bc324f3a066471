/*
 * Full-screen dialog fragment that lists the videos of a given MediaEntry in selection mode.
 * onCreate applies the saved theme. onCreateView wires the header buttons and the adapter, then
 * asks the presenter to load videos. The presenter answers through showVideos, which fills the
 * adapter and replaces the progress bar with the list. Every dismissal notifies the
 * DismissListener given to the constructor.
 */
package app.ui.videos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import yb.MediaEntry;
import yb.MediaItem;
import app.reporting.MultiTaskHandler;
import loader.BaseLoader;
import app.theme.ThemeResources;
import app.music.ui.VideoListAdapter;
import app.base.BasePresenterFragment;
import app.browse.VideoSelectionListener;
import app.presenter.VideoPresenter;
import app.view.PlaylistView;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlaylistVideosDialog extends BasePresenterFragment implements PlaylistView, VideoSelectionListener {
    /**
     * Created in onCreateView. showVideos skips filling it while it is still null.
     */
    public VideoListAdapter adapter;
    public Context context;
    public ImageView doneButton;
    public TextView folderNameText;
    public ProgressBar loadingBar;
    public final DismissListener dismissListener;
    public RecyclerView recyclerView;
    public final MediaEntry source;
    public ImageView viewModeButton;
    public ImageView searchButton;

    /**
     * Item actions are ignored in this dialog.
     */
    public final void onItemAction(int action, int position, MediaItem mediaItem) {
    }

    public PlaylistVideosDialog(MediaEntry mediaEntry, DismissListener dismissListener) {
        new ArrayList();
        this.source = mediaEntry;
        this.dismissListener = dismissListener;
    }

    public final BaseLoader createPresenter() {
        // requireActivity throws when no activity is attached, so the presenter can only be
        // created while one is attached.
        return new VideoPresenter(this, new MultiTaskHandler(requireActivity(), 8));
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The THEMES preference indexes ThemeResources.styles and defaults to 0. The first
        // argument, 0, is DialogFragment.STYLE_NORMAL.
        setStyle(0, ThemeResources.styles[pref != null ? pref.getInt("THEMES", 0) : 0]);
    }

    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        // A dialog without a window fails here with NullPointerException, before the feature
        // request.
        Objects.requireNonNull(window);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before content is added, which is why
        // it is done while the dialog is created.
        window.requestFeature(1);
        return dialog;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.dialog_fragment_playlist_video, viewGroup, false);
        this.doneButton = (ImageView) root.findViewById(R.id.iv_done);
        // Actions 0 and 1 both dismiss the dialog through DialogClickListener, and action 2 on the
        // sort icon opens the sort options.
        doneButton.setOnClickListener(new DialogClickListener(this, 0));
        View back = root.findViewById(R.id.iv_back);
        back.setOnClickListener(new DialogClickListener(this, 1));
        this.searchButton = (ImageView) root.findViewById(R.id.iv_search);
        this.viewModeButton = (ImageView) root.findViewById(R.id.iv_view_mode);
        this.loadingBar = (ProgressBar) root.findViewById(R.id.loading);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.rv_video_dialog);
        this.folderNameText = (TextView) root.findViewById(R.id.tv_folder_name);
        View sort = root.findViewById(R.id.iv_sort);
        sort.setOnClickListener(new DialogClickListener(this, 2));
        folderNameText.setText(R.string.add_new_song);
        // 8 removes the view-mode button, 4 hides the search icon but keeps its space, and 0 shows
        // the done button.
        viewModeButton.setVisibility(8);
        searchButton.setVisibility(4);
        doneButton.setVisibility(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        VideoListAdapter videoListAdapter = new VideoListAdapter(requireActivity(), true, this, this.source);
        this.adapter = videoListAdapter;
        this.recyclerView.setAdapter(videoListAdapter);
        ((VideoPresenter) this.presenter).loadVideos();
        return root;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.dismissListener.onDismiss();
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public final void showVideos(List list) {
        VideoListAdapter videoListAdapter = this.adapter;
        if (videoListAdapter != null) {
            videoListAdapter.setItems(list);
        }
        new ArrayList(list);
        // The progress bar is hidden and the list shown even when the list is empty.
        this.loadingBar.setVisibility(8);
        this.recyclerView.setVisibility(0);
    }
}
