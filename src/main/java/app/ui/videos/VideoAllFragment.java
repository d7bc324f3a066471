/*
 * Tab listing all of the device's videos. A VideoPresenter loads them each time the fragment
 * resumes and delivers them back through showVideos. While the fragment is resumed, a
 * MediaChangeObserver watches the external video store. View-mode and sort clicks go to
 * ViewClickListener, while pull-to-refresh and the results of the two system-request launchers go
 * to ListCallbacks. Each of these is told apart by an integer code, and the handlers work through
 * public fields such as selectedPosition and selectedVideo.
 */
package app.ui.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.PresenterFragment;
import app.browse.VideoView;
import yb.MediaItem;
import app.music.ui.VideoListAdapter;
import loader.BaseLoader;
import app.observer.MediaChangeObserver;
import app.presenter.VideoPresenter;
import app.reporting.MultiTaskHandler;
import app.view.PlaylistView;

import com.galrito.smartplayer.player.R;

import java.util.List;

public class VideoAllFragment extends PresenterFragment<VideoPresenter> implements PlaylistView, VideoView {

    public static final int DEFAULT_STATE = 0;

    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public ImageView viewModeButton;
    public TextView totalText;
    public ImageView emptyView;
    /**
     * Set in onAttach and passed to the presenter's task handler in createPresenter.
     */
    public Context context;

    // Observes changes to the video media store while the fragment is resumed
    public final MediaChangeObserver mediaObserver = new MediaChangeObserver(this, new Handler(), 6);


    /**
     * The value 1 means a vertical list and other values a two-column grid; it is read only when
     * onCreateView builds the layout manager.
     */
    public int viewMode = 1;
    /**
     * A value of -1 means no video is selected.
     */
    public int selectedPosition = -1;

    public MediaItem selectedVideo = null;

    /**
     * Registered in a field initializer so that registration comes before onCreate, as the
     * Activity Result API requires. Its results go to ListCallbacks with code 0.
     */
    public final ActivityResultLauncher<IntentSenderRequest>
            deleteLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    new ListCallbacks(this, 0));

    @NonNull
    @Override
    public final BaseLoader createPresenter() {
        return new VideoPresenter(this, new MultiTaskHandler(context, 8));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Also registered during construction; its results reach ListCallbacks with code 1.
     */
    public final ActivityResultLauncher<IntentSenderRequest>
            permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ListCallbacks(this, 1));


    public VideoAllFragment() {
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_all, container, false);

        recyclerView = rootView.findViewById(R.id.rv_content_tab);
        progressBar = rootView.findViewById(R.id.loading);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        viewModeButton = rootView.findViewById(R.id.iv_view_mode);
        totalText = rootView.findViewById(R.id.tv_total_video);
        emptyView = rootView.findViewById(R.id.iv_empty);

        // The list icon matches the starting viewMode of 1.
        viewModeButton.setImageResource(R.drawable.ic_list_view);
        viewModeButton.setOnClickListener(new ViewClickListener(this, 0));
        View sortButton = rootView.findViewById(R.id.iv_sort);
        sortButton.setOnClickListener(new ViewClickListener(this, 1));
        FragmentActivity activity = getActivity();
        adapter = new VideoListAdapter(activity, this);
        recyclerView.setLayoutManager(viewMode == 1
                ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Disabling change animations makes an updated item redraw in place without a cross-fade.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Pull-to-refresh is handled by ListCallbacks with code 2.
        refreshLayout.setOnRefreshListener(new ListCallbacks(this, 2));
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balances the registration in onResume, so store notifications stop while the fragment is
        // paused.
        requireActivity().getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Videos are loaded only here, not in onCreateView, so each return to the tab loads the
        // list again.
        if(((VideoPresenter)presenter) != null){
            ((VideoPresenter)presenter).loadVideos();
        }
        // With descendants enabled, changes to individual video URIs under the collection are also
        // reported.
        requireActivity()
                .getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver
        );
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void showVideos(List videos) {
        // Clears both the first-load progress bar and any pull-to-refresh spinner, since either
        // may be showing when a load finishes.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        // The all_video string is formatted with the count; a list of 12 videos passes 12.
        totalText.setText(getString(R.string.all_video, videos.size()));
        if(adapter != null) {
            adapter.setVideos(videos);
        }
        // An empty result hides the refresh layout and shows the empty image in its place; a later
        // non-empty result shows the layout again.
        if(videos.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
