/*
 * Hosts five music pages in a ViewPager2 and ties them to a TabLayout whose titles come from
 * string resources. An anonymous FragmentStateAdapter builds the pages on demand. Swiping is off,
 * so only tab taps change the page, and the mediator keeps the selected tab and the page in step.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.galrito.smartplayer.player.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.helper.TabTextActions;
import fragments.ArtistsFragment;

/**
 * Host of the music tabs: songs, albums, artists, playlists, history.
 */
public class MusicManagerFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_manager, container, false);
        viewPager = rootView.findViewById(R.id.music_view_pager);
        // Passing this fragment makes the pages its child fragments, so they follow its lifecycle.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Must stay equal to the number of titles in tabs below and to the cases of the
                // switch.
                return 5;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new MusicAlbumDialog();
                    case 1:
                        return new AlbumsFragment();
                    case 2:
                        return new ArtistsFragment();
                    case 3:
                        return new PlaylistFragment();
                    // Position 4 lands here, as would any other position past 3.
                    default:
                        return new HistoryPanel();
                }
            }
        });
        viewPager.setUserInputEnabled(false);
        tabLayout = rootView.findViewById(R.id.music_tab);
        // The order matches the createFragment positions: title i labels page i.
        String[] tabs = {getString(R.string.songs), getString(R.string.albums), getString(R.string.artists),
                getString(R.string.playlists), getString(R.string.history)};
        new TabLayoutMediator(tabLayout, viewPager, new TabTextActions(tabs, 8)).attach();
        return rootView;
    }
}
