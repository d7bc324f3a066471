/*
 * Full-screen dialog fragment for searching videos. onCreateView builds the result list and a
 * focused SearchView whose query listener drives the SearchPresenter. An empty query is sent at
 * once, so results appear before the user types. Each row's menu goes through onItemAction. The
 * two launchers handle intent-sender results, and the selected position and items are kept in
 * fields for their callbacks.
 */
package app.ui.videos;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seek.AppCallbacks;
import app.common.DeleteAllListener;
import yb.MediaItem;
import app.files.FileActions;
import app.reporting.MultiTaskHandler;
import app.menu.ItemActionCallback;
import loader.BaseLoader;
import app.theme.ThemeResources;
import app.music.ui.VideoListAdapter;
import app.base.BasePresenterFragment;
import app.browse.VideoSelectionListener;
import app.ui.presenters.SearchPresenter;
import app.ui.views.SearchResultsView;
import app.widgets.AdsLoader;

import com.galrito.smartplayer.player.R;

import java.util.Objects;

public class SearchFragment extends BasePresenterFragment<SearchPresenter> implements SearchResultsView, VideoSelectionListener {
    public static final int DEFAULT_LIMIT = 0;
    public VideoListAdapter resultAdapter;
    public Context context;
    /**
     * registerForActivityResult has to run before the fragment is created, so both launchers are
     * registered in field initializers.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AppCallbacks(this, 21));
    public final ActivityResultLauncher secondResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AdsLoader(this, 18));
    /**
     * Starts at -1, before any row is chosen.
     */
    public int selectedPosition = -1;
    public RecyclerView resultList;
    public SearchView searchView;
    public MediaItem selectedItem = null;
    public MediaItem pendingItem = null;

    @Override
    public final void onItemAction(int action, int position, MediaItem item) {
        // The favorite flag is read again on each tap. It is passed to the menu and to
        // ItemActionCallback together with the item, position, action and 2.
        boolean isLocal = FileActions.isFavorite(context, item.id);
        DeleteAllListener.getInstance().showItemMenu(context, isLocal, new ItemActionCallback(
                this, item, position, isLocal, action, 2
        ));
    }

    @Override
    public final BaseLoader createPresenter() {
        // Reads the context set in onAttach, which is still null before attachment.
        Context currentContext = this.context;
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(currentContext, 8);
        return new SearchPresenter(this, multiTaskHandler);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The THEMES preference picks the style from ThemeResources.styles and defaults to index
        // 0.
        setStyle(0, ThemeResources.styles[pref != null ? pref.getInt("THEMES", 0) : 0]);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // 1 is Window.FEATURE_NO_TITLE. It is requested while the dialog is created, before any
        // content is set.
        window.requestFeature(1);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View root = layoutInflater.inflate(R.layout.dialog_fragment_search, viewGroup, false);
        root.findViewById(R.id.tv_cancel_search).setOnClickListener(new app.ui.ActionClickListener(this, 8));
        this.resultList = (RecyclerView) root.findViewById(R.id.rv_search_result);
        this.searchView = (SearchView) root.findViewById(R.id.search_view);
        // Selection mode is off and no source entry is given, unlike in PlaylistVideosDialog.
        VideoListAdapter videoListAdapter = new VideoListAdapter(requireActivity(), false, this, null);
        this.resultAdapter = videoListAdapter;
        this.resultList.setAdapter(videoListAdapter);
        this.resultList.setLayoutManager(new LinearLayoutManager(this.context));
        this.searchView.setFocusable(true);
        // Expanding the SearchView and requesting focus leaves the query field ready for typing.
        this.searchView.setIconified(false);
        this.searchView.requestFocusFromTouch();
        this.searchView.setOnQueryTextListener(new DeleteAllListener(this, 18));
        BaseLoader current = this.presenter;
        // A null presenter skips the initial empty search.
        if (current != null) {
            ((SearchPresenter) current).search("");
        }
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
