/*
 * Holds the icon and title of one row in the player's side menu. The whole row gets a
 * PlayerMenuClickListener with action 0, which works out the row's position when it is clicked.
 */
package app.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DeleteAllListener;
import app.menu.MenuAdapter;

import com.galrito.smartplayer.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaybackMenuHolder extends RecyclerView.ViewHolder {

     public PlaybackMenuHolder(MenuAdapter menuItem, View view, DeleteAllListener dismissListener) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.playback_icon);
        this.title = (TextView) view.findViewById(R.id.icon_title);
        // The dismissListener becomes the listener's state, and its value field must hold the
        // VideoPlayerActivity for the action 0 branch to work.
        view.setOnClickListener(new PlayerMenuClickListener(this, menuItem, dismissListener, 0));
    }

    public final ImageView icon;
    public final TextView title;
}
