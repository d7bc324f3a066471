/*
 * Backs a radio-button list of languages in which one row is normally marked; the marks live in
 * the LanguageItem objects themselves, so getSelected reads the choice straight from the list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;

import java.util.ArrayList;
import java.util.Locale;

import models.LanguageItem;

/**
 * Single-choice language list. The language in use (the saved one, applied as the default locale at
 * start) is selected first, else English; a row click selects that row.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    public final ArrayList<LanguageItem> items;

    public LanguageAdapter(ArrayList<LanguageItem> items) {
        this.items = items;
        // getLanguage gives the bare code, so a default locale of pt_BR yields pt and matches an
        // item whose code is pt.
        String current = Locale.getDefault().getLanguage();
        for (LanguageItem item : items) {
            item.selected = item.code.equals(current);
        }
        // No item matched the locale, so every mark is reset and en picked; with no en item
        // either, nothing stays selected and getSelected returns null.
        if (getSelected() == null) {
            for (LanguageItem item : items) {
                item.selected = item.code.equals("en");
            }
        }
    }

    /**
     * Returns the first marked item, so with duplicate codes the earlier row wins; null when none
     * is marked.
     */
    public LanguageItem getSelected() {
        for (LanguageItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LanguageItem item = items.get(position);
        holder.name.setText(item.name);
        holder.check.setChecked(item.selected);
        holder.itemView.setOnClickListener(v -> {
            // Compares by identity, so only the clicked row stays marked even if two items share a
            // code; the full rebind then clears the old radio button.
            for (LanguageItem other : items) {
                other.selected = other == item;
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final RadioButton check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.languageName);
            check = itemView.findViewById(R.id.languageCheck);
        }
    }
}
