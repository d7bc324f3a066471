/*
 * The artists tab builds its list and an ArtistsLoader presenter over a MusicSource when its view
 * is created. It then asks the presenter to load on every resume and on each pull-to-refresh.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrito.smartplayer.player.R;

import app.playlist.MusicTab;
import app.music.ArtistsLoader;
import lists.ArtistAdapter;
import media.MusicSource;
import screens.ArtistsExecutor;

/**
 * The Artists tab; AppCallbacks 23 fills it.
 */
public class ArtistsFragment extends MusicTab implements ArtistsExecutor {
    public ArtistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateTab runs first because the following lines use contentList and refreshLayout.
        View v = inflateTab(inflater, container, R.layout.fragment_music_list);
        adapter = new ArtistAdapter(context);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(adapter);
        presenter = new ArtistsLoader(this, new MusicSource(context));
        // A pull-to-refresh reloads through the same presenter that onResume uses.
        refreshLayout.setOnRefreshListener(() -> ((ArtistsLoader) presenter).load());
        return v;
    }

    // Loads when the tab becomes the current one, so the rows are laid out on screen.
    @Override
    public void onResume() {
        super.onResume();
        ((ArtistsLoader) presenter).load();
    }
}
