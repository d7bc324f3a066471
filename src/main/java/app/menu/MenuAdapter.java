/*
 * Drives two kinds of list, chosen by constructor. The first constructor takes parallel label and
 * icon resource lists and a callback; the second takes IndexedLabel rows and a DeleteAllListener
 * that each PlaybackMenuHolder receives. Every method branches on kind, and the fields that belong
 * to the other kind are left null.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.PlaybackMenuHolder;
import app.common.DeleteAllListener;
import app.player.ui.IndexedLabel;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;

/**
 * Kind 0: the rows of a menu sheet (icon + label), a tap reports the row index. Kind 1: the
 * player's side menu.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    public final int kind;
    public ArrayList<Integer> labels;
    public ArrayList<Integer> icons;
    public IntSelectionCallback callback;
    public ArrayList<IndexedLabel> items;
    public DeleteAllListener holder;

    public MenuAdapter(ArrayList<Integer> labels, ArrayList<Integer> icons, IntSelectionCallback callback, int kind) {
        this.kind = kind;
        this.labels = labels;
        this.icons = icons;
        this.callback = callback;
    }

    public MenuAdapter(ArrayList<IndexedLabel> items, DeleteAllListener holder) {
        this.kind = 1;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (kind == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_menu, parent, false);
            // Kind 1 rows are PlaybackMenuHolder instances, which receive this adapter and the
            // holder; binding casts them back to that type.
            return new PlaybackMenuHolder(this, view, holder);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_sheet, parent, false);
        // Kind 0 needs no holder fields, because binding looks its views up by id.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 1) {
            PlaybackMenuHolder row = (PlaybackMenuHolder) holder;
            IndexedLabel item = items.get(position);
            // IndexedLabel.index is used as the icon's drawable resource.
            row.icon.setImageResource(item.index);
            row.title.setText(item.label);
            return;
        }
        ((ImageView) holder.itemView.findViewById(R.id.iv_menu_icon)).setImageResource(icons.get(position));
        ((TextView) holder.itemView.findViewById(R.id.tv_menu_label)).setText(labels.get(position));
        // The index is read at tap time, not bind time, so it follows later moves. After the row
        // is removed it is RecyclerView.NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> callback.onSelected(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Kind 0 counts labels, so icons must hold at least as many entries or binding throws
        // IndexOutOfBoundsException.
        return kind == 1 ? items.size() : labels.size();
    }

    public void d() {
        // Rebinds every row after the caller has changed the lists in place.
        notifyDataSetChanged();
    }
}
