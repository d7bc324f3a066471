/*
 * Shows the device's video folders in a pull-to-refresh list, with a FolderPresenter doing the
 * loading and reporting back through the FolderView methods. Folders are requested when the view
 * is built and again on every resume. A MediaChangeObserver is registered on the external video
 * store from onResume to onPause, so store changes made while the tab is visible can reach this
 * fragment. Clicks on the view-mode button and pull-to-refresh are handed to small listener
 * objects that hold this fragment and an integer action code.
 */
package app.ui.videos;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.PresenterFragment;
import app.browse.FolderAdapter;
import app.browse.FolderSelectionListener;
import loader.BaseLoader;
import app.observer.MediaChangeObserver;
import app.presenter.FolderPresenter;
import app.reporting.MultiTaskHandler;
import app.seek.AppCallbacks;
import app.ui.ActionClickListener;
import app.util.ViewUtils;
import app.view.FolderView;

import com.galrito.smartplayer.player.R;

public class FolderAllFragment extends PresenterFragment<FolderPresenter> implements FolderView, FolderSelectionListener {

    public static final int DEFAULT_STATE = 0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public FolderAdapter adapter;
    /**
     * Set in onAttach. createPresenter and the FolderAdapter built in onCreateView both read it.
     */
    public Context context;
    public TextView totalText;
    public ImageView emptyView;
    // Observes changes to the video media store while the fragment is resumed
    public final MediaChangeObserver mediaObserver = new MediaChangeObserver(this, new Handler(), 7);
    public ImageView viewModeButton;
    /**
     * The value 1 selects a vertical list; any other value gives a two-column grid when
     * onCreateView builds the layout manager.
     */
    public int viewMode = 1;

    public FolderAllFragment() {
    }

    @NonNull
    @Override
    public final BaseLoader createPresenter() {
        // Passes the context field stored by onAttach to the task handler that the presenter runs
        // its work on.
        return new FolderPresenter(this, new MultiTaskHandler(context, 8));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_folder_all, container, false);
        // Loading is requested before the views are looked up. The result is applied later through
        // the FolderView callbacks, and onResume requests the same load again.
        if(((FolderPresenter)presenter) != null){
            ((FolderPresenter)presenter).loadFolders();
        }
        recyclerView = rootView.findViewById(R.id.rv_content_tab);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        progressBar = rootView.findViewById(R.id.loading);
        totalText = rootView.findViewById(R.id.tv_total);
        viewModeButton = rootView.findViewById(R.id.iv_view_mode);
        emptyView = rootView.findViewById(R.id.iv_empty);
        viewModeButton.setOnClickListener(new ActionClickListener(this, 9));
        recyclerView.setLayoutManager(viewMode == 1 ? new LinearLayoutManager(getActivity())
                : new GridLayoutManager(getActivity(), 2));
        adapter = new FolderAdapter(context, this);
        recyclerView.setAdapter(adapter);
        // Turning off change animations lets an updated item redraw in place instead of
        // cross-fading between its old and new views.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Pull-to-refresh is handled by AppCallbacks with code 22.
        refreshLayout.setOnRefreshListener(new AppCallbacks(this, 22));
        return rootView;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public final void onPause() {
        super.onPause();
        // This balances the registration in onResume. Without it, store notifications would keep
        // arriving while the fragment is paused.
        requireActivity().getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(((FolderPresenter)presenter) != null){
            ((FolderPresenter)presenter).loadFolders();
        }
        ViewUtils.logScreen(context, "Video_Folder_Tab");
        // The true flag also reports changes to any URI below the external video collection, such
        // as a single video's row.
        requireActivity().getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver
        );
    }

}
