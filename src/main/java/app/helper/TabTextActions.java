/*
 * Supplies tab labels for a TabLayoutMediator by indexing the titles array with the tab position.
 */
package app.helper;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each tab from the given titles, by position (kind 8).
 */
public final class TabTextActions implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;
    public final int kind;

    public TabTextActions(String[] titles, int kind) {
        this.titles = titles;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The position must be below titles.length, or an ArrayIndexOutOfBoundsException is
        // thrown.
        tab.setText(titles[position]);
    }
}
