/*
 * Shows the videos of one playlist in a dialog where the user can search, sort, add and act on
 * them. onCreateView wires the toolbar and search listeners, then asks the DelayedQueryZero
 * presenter to load the playlist. Results come back through showSongs, which keeps the unfiltered
 * list in videos; both the search filter and cancel-search read that list. Results from the two
 * launchers update the list, and dismissing the dialog reloads the owning PlaylistFragment.
 */
package app.playlist;

import app.seek.AppCallbacks;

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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.BasePresenterFragment;
import app.common.DeleteAllListener;
import media.MusicSource;
import app.files.FileActions;
import xb.FolderEntry;
import xb.MediaItem;
import app.music.ui.OnSongSelectedListener;
import app.music.ui.SongListAdapter;
import loader.BaseLoader;
import app.music.DelayedQueryThree;
import app.music.DelayedQueryZero;
import app.theme.ThemeResources;
import panels.DelayedExecutorZero;

import app.player.menu.SwitchableHandler;

public final class PlaylistVideoDialog extends BasePresenterFragment implements  DelayedExecutorZero, OnSongSelectedListener {

    public static final int DEFAULT_VALUE = 0;


    // Views
    public RelativeLayout titleLayout, searchLayout;
    public SearchView searchView;
    public TextView folderName;
    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    public ProgressBar loadingBar;
    public ImageView viewModeButton, emptyView, addButton;

    // Data
    public ArrayList<MediaItem> videos;

    /**
     * playlist, mode and manager are fixed by the constructor. The constructor always sets mode to
     * 1, which selects the playlist branch in onCreateView.
     */
    public final FolderEntry playlist;
    public final int mode;
    public final DeleteAllListener manager;
    /**
     * Read only at the end of onCreateView, so it has to be set before the view is created to open
     * the add dialog on start.
     */
    public boolean showAddOnStart;
    /**
     * Set in onAttach and null before it. onCreate, the listeners and onSongSelected all read it.
     */
    public Context context;

    // Activity launchers - defined as final fields
    public final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> playlistLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(), new PlaylistSearchListener(this));
    /**
     * Both launchers register while the fragment is being constructed, because AndroidX requires
     * registration before the fragment is created. playlistLauncher's result goes to a
     * PlaylistSearchListener, which removes selectedVideo on RESULT_OK. videoLauncher's result
     * goes to VideoResultListener.
     */
    public final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> videoLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(), new VideoResultListener(this));

    // State
    public MediaItem selectedVideo = null;
    /**
     * -1 means nothing is selected. PlaylistSearchListener.onActivityResult range-checks this value before
     * removing an item.
     */
    public int selectedPosition = -1;

    public PlaylistVideoDialog(FolderEntry playlist, DeleteAllListener manager) {
        this.mode = 1;
        this.manager = manager;
        this.playlist = playlist;
    }

    @Override
    public void showSongs(List videoItems) {
        // The copy is the unfiltered source that search filtering and cancelSearch read. The
        // adapter gets the list as passed, and updateUI then hides the loading and empty views.
        videos = new ArrayList<>(videoItems);
        adapter.updateSongs(videoItems);
        updateUI();
    }

    @Override
    public BaseLoader createPresenter() {
        // The casts to DelayedQueryZero in onCreateView depend on this return type.
        return new DelayedQueryZero(this, new MusicSource(requireActivity()));
    }

    /**
     * Opens PlaylistAddDialog for this playlist as a child fragment tagged
     * dialog_playlist_add_music, with an AppCallbacks bound to this dialog.
     */
    public void showAddToPlaylistDialog() {
        AppCallbacks callback = new AppCallbacks(this, 18);
        FolderEntry folder = playlist;
        DialogFragment dialog = new PlaylistAddDialog(folder, callback);
        var fm = getChildFragmentManager();
        dialog.show(fm.beginTransaction(), "dialog_playlist_add_music");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] styles = ThemeResources.STYLES;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The THEMES preference, default 0, picks an entry of ThemeResources.STYLES, so a stored
        // value must be a valid index into that array. This step relies on onAttach having already
        // set context.
        setStyle(STYLE_NORMAL, styles[preferences != null ? preferences.getInt("THEMES", 0) : 0]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, so it is done right after the
        // dialog is built.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The five toolbar views get ActionClickListener codes 0 to 4: cancel search, back, add,
        // sort and search.
        View view = inflater.inflate(R.layout.dialog_fragment_playlist_video, container, false);
        
        // Setup listeners
        view.findViewById(R.id.tv_cancel_search).setOnClickListener(new ActionClickListener(this,0));
        view.findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this,1));
        view.findViewById(R.id.iv_add_video).setOnClickListener(new ActionClickListener(this,2));
        view.findViewById(R.id.iv_sort).setOnClickListener(new ActionClickListener(this,3));
        view.findViewById(R.id.iv_search).setOnClickListener(new ActionClickListener(this,4));

        // Initialize views
        addButton = view.findViewById(R.id.iv_add_video);
        emptyView = view.findViewById(R.id.iv_empty);
        viewModeButton = view.findViewById(R.id.iv_view_mode);
        loadingBar = view.findViewById(R.id.loading);
        searchLayout = view.findViewById(R.id.rl_search_view);
        titleLayout = view.findViewById(R.id.rl_title);
        recyclerView = view.findViewById(R.id.rv_video_dialog);
        searchView = view.findViewById(R.id.search_view);
        folderName = view.findViewById(R.id.tv_folder_name);
        
        // Hide view mode button
        viewModeButton.setVisibility(View.GONE);

        // Setup adapter
        adapter = new SongListAdapter(requireActivity(), this, null);
        // The adapter was built with this dialog as its OnSongSelectedListener, so row taps reach
        // onSongSelected.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // Setup mode-specific UI using switch case
        switch (mode) {
            case 2: // favorites
                folderName.setText(R.string.favorite);
                ((DelayedQueryZero) presenter).load();
                break;
            case 3:
                // no additional setup needed
                break;
            // The playlist is loaded only when one was given, but the add button is shown either
            // way.
            case 1: // playlist
                if (playlist != null) {
                    folderName.setText(playlist.name);
                    ((DelayedQueryZero) presenter).loadWithItem(playlist);
                }
                addButton.setVisibility(View.VISIBLE);
                break;
            // Any mode not handled above closes the dialog at once.
            default:
                dismiss();
                break;
        }

        // Setup search
        searchView.setOnQueryTextListener(new PlaylistSearchListener(this));

        // Runs only after the views, adapter and presenter load are set up.
        if (showAddOnStart) {
            showAddToPlaylistDialog();
        }

        return view;
    }


    private void updateUI() {
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Without a manager there is no owner to refresh.
        if (manager != null) {
            // manager.owner is assumed to be a PlaylistFragment. Closing this dialog reloads the
            // owner's playlists.
            BaseLoader ownerPresenter = ((PlaylistFragment) manager.owner).presenter;
            if (ownerPresenter != null) {
                ((DelayedQueryThree) ownerPresenter).load();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onSongSelected(MediaItem item) {
        // The current favourite state is read once and passed to both the picker and its
        // SwitchableHandler, so both start from the item's present status.
        boolean isFav = FileActions.isFavorite(context, item.id);

        DeleteAllListener.getInstance().showPlaylistPicker(context,isFav,new SwitchableHandler(this,item,isFav,10));

    }


}
