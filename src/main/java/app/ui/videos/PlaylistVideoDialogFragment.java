/*
 * Dialog listing the videos of one source chosen by sourceType: 2 is a playlist entry, 3 is
 * favorites and 4 is recently added. A PlaylistVideoPresenter loads the list and hands it back
 * through showVideos, which keeps a copy in videos for search filtering. Toolbar clicks go to
 * PlaylistDialogClickListener by action code. Search, sort, system-request results and
 * child-dialog dismissal go to PlaylistDialogCallback and PlaylistRenameCallback. Those classes
 * read and write this fragment's public fields, such as selectedPosition, selectedVideo and
 * renameVideo. When the dialog is dismissed, the fragment held by its CreatePlaylistListener
 * reloads its playlists.
 */
package app.ui.videos;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.FileActions;
import app.base.BasePresenterFragment;
import app.browse.VideoSelectionListener;
import app.menu.ItemActionCallback;
import app.view.PlaylistView;
import app.common.DeleteAllListener;
import yb.MediaEntry;
import yb.MediaItem;
import app.music.ui.VideoListAdapter;
import loader.BaseLoader;
import app.presenter.PlaylistPresenter;
import app.presenter.PlaylistVideoPresenter;
import app.reporting.MultiTaskHandler;
import app.theme.ThemeResources;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaylistVideoDialogFragment extends BasePresenterFragment<PlaylistVideoPresenter>
				implements PlaylistView, VideoSelectionListener {


	public static final int DEFAULT_STATE = 0;
	public Context context;
	/**
	 * Used only in onDismiss to refresh the caller's playlists; it is null when the dialog is
	 * built with the no-argument constructor.
	 */
	public CreatePlaylistListener onDismissListener;
	public ProgressBar progressBar;
	public RelativeLayout searchContainer;
	public RelativeLayout titleBar;
	@SuppressLint("RestrictedApi")
	public SearchView searchView;
	public TextView folderNameText;
	public VideoListAdapter adapter;
	public RecyclerView recyclerView;
	public ImageView viewModeButton;
	/**
	 * Starts at 1, a vertical list; 2 is a two-column grid.
	 */
	public int viewMode = DEFAULT_STATE + 1;
	/**
	 * Both launchers are registered as field initializers, so registration happens during
	 * construction, before the fragment is created, as the Activity Result API requires. Results
	 * from permissionLauncher go to PlaylistDialogCallback, which removes the selected video;
	 * results from deleteLauncher go to PlaylistRenameCallback, which renames it.
	 */
	public final ActivityResultLauncher<IntentSenderRequest> permissionLauncher =
					registerForActivityResult(
									new ActivityResultContracts.StartIntentSenderForResult(),
									new PlaylistDialogCallback(this));
	public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
					registerForActivityResult(
									new ActivityResultContracts.StartIntentSenderForResult(),
									new PlaylistRenameCallback(this));
	public ImageView addVideoButton;
	public View emptyView;
	/**
	 * When true, onCreateView opens the add-video dialog as soon as the view is built.
	 */
	public boolean addVideoRequested = false;
	public ArrayList<MediaItem> videos = new ArrayList<>();
	public MediaItem selectedVideo = null;
	public MediaItem renameVideo = null;
	/**
	 * A value of -1 means no row is selected; the result callbacks check it against the adapter's
	 * item count before using it.
	 */
	public int selectedPosition = -1;
	public MediaEntry sourceItem;
	/**
	 * Only the two-argument constructor sets this (to 2). Left at 0, it makes onCreateView dismiss
	 * the dialog.
	 */
	public int sourceType;

	public PlaylistVideoDialogFragment() {
	}

	public PlaylistVideoDialogFragment(MediaEntry entry, CreatePlaylistListener onDismissListener) {
		this.sourceType = 2;
		this.sourceItem = entry;
		this.onDismissListener = onDismissListener;
	}

	@NonNull
	@Override
	public final BaseLoader createPresenter() {
		// Builds the presenter with the context stored by onAttach.
		return new PlaylistVideoPresenter(this, new MultiTaskHandler(context, 8));
	}


	@Override
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] themes = ThemeResources.THEMES;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		// The theme is picked from THEMES by the index saved under the key THEMES, falling back to
		// index 0. For example, a stored 2 selects THEMES[2].
		setStyle(DialogFragment.STYLE_NORMAL,
						themes[preferences != null ? preferences.getInt("THEMES", 0) : 0]);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature must be requested before the dialog's content is set, so it is done
		// here on the freshly created dialog. requireNonNull throws if the dialog has no window.
		Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
													 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_fragment_playlist_video, container, false);
		v.findViewById(R.id.iv_back).setOnClickListener(new PlaylistDialogClickListener(this, 0));
		View sortButton = v.findViewById(R.id.iv_sort);
		sortButton.setOnClickListener(new PlaylistDialogClickListener(this, 1));
		View cancelButton = v.findViewById(R.id.tv_cancel_search);
		cancelButton.setOnClickListener(new PlaylistDialogClickListener(this, 2));
		ImageView doneButton = v.findViewById(R.id.iv_done);
		doneButton.setOnClickListener(new PlaylistDialogClickListener(this, 3));
		ImageView searchButton = v.findViewById(R.id.iv_search);
		searchButton.setOnClickListener(new PlaylistDialogClickListener(this, 4));
		addVideoButton = v.findViewById(R.id.iv_add_video);
		addVideoButton.setOnClickListener(new PlaylistDialogClickListener(this, 5));
		viewModeButton = v.findViewById(R.id.iv_view_mode);
		viewModeButton.setOnClickListener(new PlaylistDialogClickListener(this, 6));
		progressBar = v.findViewById(R.id.loading);
		searchContainer = v.findViewById(R.id.rl_search_view);
		titleBar = v.findViewById(R.id.rl_title);
		recyclerView = v.findViewById(R.id.rv_video_dialog);
		searchView = v.findViewById(R.id.search_view);
		folderNameText = v.findViewById(R.id.tv_folder_name);
		emptyView = v.findViewById(R.id.iv_empty);
		FragmentActivity activity = requireActivity();
		adapter = new VideoListAdapter(activity, false, this, null);
		recyclerView.setAdapter(adapter);
		// Reads the current viewMode, so a mode toggled earlier is kept when this instance
		// rebuilds its view.
		recyclerView.setLayoutManager(viewMode == 1
						? new LinearLayoutManager(getActivity()) :
						new GridLayoutManager(getActivity(), 2));
		final MediaEntry entry = sourceItem;
		// Source 1 loads nothing here, and any value outside 1 to 4 dismisses the dialog. For a
		// playlist, the title and the load need a non-null entry, but the add button is shown
		// either way.
		if (sourceType == 4) {
			folderNameText.setText(R.string.recently_added);
			((PlaylistVideoPresenter) presenter).loadRecentlyAdded();
		} else if (sourceType == 3) {
			folderNameText.setText(R.string.favorite);
			((PlaylistVideoPresenter) presenter).loadFavorites();
		} else if (sourceType != 1) {
			if (sourceType == 2) {
				if (entry != null) {
					folderNameText.setText(entry.getName());
					((PlaylistVideoPresenter) presenter).loadPlaylistVideos(entry);
				}
				addVideoButton.setVisibility(View.VISIBLE);
			} else {
				dismiss();
			}
		}
		// Search text changes go to a new PlaylistDialogCallback, which filters against videos.
		searchView.setOnQueryTextListener(new PlaylistDialogCallback(this));
		if (addVideoRequested) {
			PlaylistRenameCallback createPlaylistListener =
							new PlaylistRenameCallback(this);
			PlaylistVideosDialog playlistVideosDialog =
							new PlaylistVideosDialog(entry, createPlaylistListener);
			playlistVideosDialog.show(getChildFragmentManager(), "dialog_playlist_add_video");
		}
		return v;
	}

	@Override
	public final void showVideos(List videoList) {
		// Kept as a separate copy from the adapter's own, as the source for search filtering and
		// restoring results; a null list shows as empty.
		this.videos = videoList != null ? new ArrayList<>(videoList) : new ArrayList<>();
		adapter.setVideos(this.videos);
		if (videoList != null && !videoList.isEmpty()) {
			emptyView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemAction(int action, int position, MediaItem item) {
		// The item's current favorite state is passed both to the menu and to the
		// ItemActionCallback, along with the item and its position.
		boolean isFavorite =
						FileActions
										.isFavorite(this.context, item.id);
		DeleteAllListener.getInstance().showVideoMenu(this.context, isFavorite,
						new ItemActionCallback(this,
										item, position, isFavorite, action, 3));
	}

	@Override
	public final void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// Reloads the caller's playlists so changes made in this dialog show there. This is
		// skipped when no listener was given or when its fragment has no presenter.
		if (this.onDismissListener != null) {
			CreatePlaylistListener createPlaylistListener =
							this.onDismissListener;
			if(createPlaylistListener.fragment.presenter != null){
				((PlaylistPresenter)createPlaylistListener.fragment.presenter).loadPlaylists();
			}
		}
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
