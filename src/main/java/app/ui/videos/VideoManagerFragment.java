/*
 * Hosts the video section's four tabs, titled video, folder, playlist and history. The pages sit
 * in a ViewPager2 fed by ManagerPagerAdapter, with a TabLayout above them. The fragment also loads
 * the app icon and wires a search button. The pager's adapter is set before the tab mediator is
 * attached, since the mediator reads the pages from it.
 */
package app.ui.videos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.browse.ManagerPagerAdapter;
import app.helper.TabTextActions;
import dialogs.DialogClickListener;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galrito.smartplayer.player.R;

public class VideoManagerFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    public ImageView iconView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public VideoManagerFragment() {
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_manager, container, false);
        iconView = rootView.findViewById(R.id.iv_icons);
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ManagerPagerAdapter(getActivity()));
        // Swiping between pages is turned off, so the page changes only when a tab is selected.
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(0);
        tabLayout = rootView.findViewById(R.id.tab);
        // Tab titles are listed in page order and handed to TabTextActions to label each tab.
        String[] tabs = new String[]{
                getActivity().getString(R.string.video),
                getActivity().getString(R.string.folder),
                getActivity().getString(R.string.playlist),
                getActivity().getString(R.string.history)
        };
        // attach() throws IllegalStateException if the ViewPager2 has no adapter, which is why
        // setAdapter runs first.
        new TabLayoutMediator(tabLayout, viewPager, new TabTextActions(tabs, 8)).attach();
        // Glide ties this image load to the fragment's lifecycle.
        Glide.with(this)
                .load(R.drawable.icon)
                .into(iconView);
        // The search button's click is handled by DialogClickListener with code 17.
        rootView.findViewById(R.id.iv_search).setOnClickListener(new DialogClickListener(this, 17));
        return rootView;
    }
}
