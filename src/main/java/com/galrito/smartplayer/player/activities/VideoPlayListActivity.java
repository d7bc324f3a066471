/*
 * onCreate binds the views, shows a banner ad unless offline, gives each button a
 * PlaylistClickListener with its own action code, and builds the presenter and adapter. It then
 * reads the intent extras and starts the load that matches the folder type. Loaded lists come back
 * through showVideos, which swaps the list and the empty-state icon. onItemAction checks file
 * access and passes deletion to DeleteAllListener with an ItemActionCallback. Results of
 * intent-sender requests started through the two launchers go to a PlaylistDeleteListener and a
 * PlaylistFileRenameListener bound to this activity.
 */
package com.galrito.smartplayer.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.browse.VideoSelectionListener;
import app.handlers.PlaylistClickListener;
import app.handlers.PlaylistDeleteListener;
import app.handlers.PlaylistFileRenameListener;
import app.music.ui.VideoListAdapter;
import app.reporting.MultiTaskHandler;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galrito.smartplayer.player.MyApplication;
import com.galrito.smartplayer.player.R;

import app.files.FileActions;
import androidx.activity.result.ActivityResultLauncher;
import app.presenter.PlaylistVideoPresenter;
import androidx.appcompat.app.AppCompatActivity;
import app.menu.ItemActionCallback;
import insets.InsetsHandler;
import mvp.BaseView;
import app.view.PlaylistView;
import loader.BaseLoader;
import app.common.DeleteAllListener;
import androidx.core.view.ViewCompat;
import yb.MediaEntry;
import folders.VideoFolder;
import yb.MediaItem;

import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of one folder, playlist, favorites list or recently added list, chosen by the
 * "folder_type" extra. As the PlaylistView, it receives loaded lists through showVideos.
 */
public class VideoPlayListActivity extends AppCompatActivity implements PlaylistView, VideoSelectionListener {

    public static final int initialValue = 0;

    public VideoListAdapter adapter;

    /**
     * Replaced in showVideos by a new list holding the videos just delivered.
     */
    public ArrayList videoList = new ArrayList<>();
    public RecyclerView videoRecyclerView;
    /**
     * Set to this in onCreate and null until then; onItemAction and the presenter's
     * MultiTaskHandler use it.
     */
    public VideoPlayListActivity activityContext;
    public ImageView addVideoIcon, doneIcon, searchIcon, viewModeIcon;
    public ProgressBar loadingBar;
    public RelativeLayout searchViewContainer, titleContainer;
    public SearchView searchView;
    /**
     * Read once in onCreate: 1 gives a vertical list, any other value gives a two-column grid.
     */
    public int layoutMode = 1;
    public TextView folderNameText;

    public RelativeLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;

    public MediaItem selectedVideo = null;

    public MediaItem pendingVideo = null;

    public int selectedIndex = -1;

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity is started; results go to a PlaylistDeleteListener for this activity.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new PlaylistDeleteListener(VideoPlayListActivity.this));

    public PlaylistVideoPresenter presenter;

    public VideoFolder videoFolder;
    public MediaEntry playlist;
    public int folderType;
    public ImageView emptyIcon;
    /**
     * Registered the same way as deleteLauncher; results go to a PlaylistFileRenameListener.
     */
    public final ActivityResultLauncher<IntentSenderRequest> renameLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new PlaylistFileRenameListener(VideoPlayListActivity.this));

    @Override
    public final void showVideos(List videos) {
        // videoList gets its own ArrayList of the same elements, while the adapter is handed the
        // list as passed.
        videoList = new ArrayList<>(videos);
        adapter.setItems(videos);
        // A null or empty list shows the empty icon in place of the list. The loading bar is
        // hidden in both branches, so any delivery ends the loading state.
        if (videos != null && !videos.isEmpty()) {
            emptyIcon.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            videoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyIcon.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            videoRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemAction(int position, int actionType, MediaItem item) {

        // The access check is made once, and the same result goes to both deleteVideo and the
        // callback, so both act on one decision.
        boolean isAccessAllowed =
                FileActions.canAccess(activityContext, item.filePath);

        DeleteAllListener.getInstance().deleteVideo(activityContext, isAccessAllowed,
                new ItemActionCallback(this, item, position, isAccessAllowed, actionType, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list);
        View rootView = findViewById(R.id.rootView);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsHandler(18));


        // Must come before the presenter is built below, which reads activityContext; if this line
        // moved later, the handler would receive null.
        activityContext = this;
        addVideoIcon = findViewById(R.id.iv_add_video);
        doneIcon = findViewById(R.id.iv_done);
        searchIcon = findViewById(R.id.iv_search);
        viewModeIcon = findViewById(R.id.iv_view_mode);
        loadingBar = findViewById(R.id.loading);
        searchViewContainer = findViewById(R.id.rl_search_view);
        titleContainer = findViewById(R.id.rl_title);
        videoRecyclerView = findViewById(R.id.rv_video_dialog);
        searchView = findViewById(R.id.search_view);
        folderNameText = findViewById(R.id.tv_folder_name);
        emptyIcon = findViewById(R.id.iv_empty);

        adContainer = findViewById(R.id.adContainer);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        // The banner container is hidden only when it exists and the device is offline; in every
        // other case showBanner is called.
        if (adContainer != null && !MyApplication.isNetworkConnected(this)) {
            adContainer.setVisibility(View.GONE);
        } else {
            AdManager.showBanner(adContainer, shimmerContainer, this);
        }

        View backButton = findViewById(R.id.iv_back);
        // Each PlaylistClickListener gets an action code: 0 back, 1 add video, 2 done, 3 search, 4
        // view mode, 5 cancel search, 6 sort.
        backButton.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 0));

        presenter = new PlaylistVideoPresenter(this, new MultiTaskHandler(this.activityContext, 8));
        adapter = new VideoListAdapter(this, false, this, null);
        videoRecyclerView.setAdapter(adapter);
        // With layoutMode at its initial 1, the list starts linear.
        videoRecyclerView.setLayoutManager(layoutMode == 1 ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));

        addVideoIcon.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 1));
        doneIcon.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 2));
        searchIcon.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 3));
        viewModeIcon.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 4));
        // A second PlaylistDeleteListener, separate from the launcher's, handles search query
        // text.
        searchView.setOnQueryTextListener(new PlaylistDeleteListener(VideoPlayListActivity.this));
        View cancelSearch = findViewById(R.id.tv_cancel_search);
        cancelSearch.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 5));
        View sortButton = findViewById(R.id.iv_sort);
        sortButton.setOnClickListener(new PlaylistClickListener(VideoPlayListActivity.this, 6));

        // A missing extra defaults to 1, the folder case; a value outside 1 to 4 reaches the
        // default branch.
        folderType = getIntent().getIntExtra("folder_type", 1);
        // Either extra may be absent and is then null; each case checks only the one it needs.
        this.videoFolder = (VideoFolder) getIntent().getSerializableExtra("video_folder");
        this.playlist = (MediaEntry) getIntent().getSerializableExtra("playlist");

        switch (folderType) {
            case 4:
                folderNameText.setText(R.string.recently_added);
                presenter.loadRecent();
                break;
            case 3:
                folderNameText.setText(R.string.favorite);
                presenter.loadFavorites();
                break;
            case 1:
                // The folder's videos come from the object carried in the intent, not from a
                // presenter load. They are shown only if the presenter already has a view
                // attached. A null folder name is shown as Root.
                if (videoFolder != null) {
                    folderNameText.setText(videoFolder.name != null ? videoFolder.name : "Root");
                    // Hand the folder's videos straight to the attached view, if any
                    BaseLoader folderPresenter = this.presenter;
                    BaseView attachedView = (BaseView) folderPresenter.view;
                    if (attachedView != null) {
                        ((PlaylistView) attachedView).showVideos(videoFolder.getVideos());
                    }
                }
                break;
            case 2:
                // With a null playlist, the title and the load are skipped, but the add icon is
                // still shown.
                if (playlist != null) {
                    folderNameText.setText(playlist.getName());
                    presenter.loadPlaylist(playlist);
                }
                // Only the playlist case makes the add-video icon visible here.
                addVideoIcon.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown type closes the activity, even though the views and the ad were
                // already set up.
                finish();
                break;
        }
    }
}
