/*
 * A RecyclerView adapter over a raw list of ArtistItem. Each bind fills the name and a pluralized
 * song count, and sets a click that opens MusicPlaylistActivity with type 3 and the artist itself
 * as a Serializable extra.
 */
package lists;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MusicPlaylistActivity;

import java.util.ArrayList;
import java.util.List;

import app.music.ui.ArtistHolder;
import models.ArtistItem;

/**
 * Rows of the artists tab: name and song count; a tap opens the artist's songs.
 */
public final class ArtistAdapter extends RecyclerView.Adapter<ArtistHolder> {
    public final Context context;
    /**
     * Holds ArtistItem objects; onBindViewHolder casts each one.
     */
    public List items = new ArrayList();

    public ArtistAdapter(Context context) {
        this.context = context;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_music_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistHolder holder, int position) {
        final ArtistItem artist = (ArtistItem) items.get(position);
        // A null song list counts as 0 songs.
        int count = artist.songs == null ? 0 : artist.songs.size();
        holder.artist.setText(artist.name);
        // The first count picks the plural form and the second fills in the number, e.g. 1 gives
        // the singular form with 1.
        holder.songCount.setText(context.getResources().getQuantityString(R.plurals.value_of_music, count, count));
        // The listener captures this row's artist, so a recycled holder gets a new listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MusicPlaylistActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("music_artist", artist);
            context.startActivity(intent);
        });
    }
}
