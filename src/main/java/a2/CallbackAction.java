/*
 * Opens the album screen for the held album once an interstitial has closed, using the fragment
 * both as the Intent's context and to start the screen.
 */
package a2;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galrito.smartplayer.player.activities.MusicAlbumActivity;

import java.io.Serializable;

import app.ads.AdClosedListener;

/**
 * Runs after the interstitial of an album row: kind 21 opens the album screen.
 */
public final class CallbackAction implements AdClosedListener {
    public final int kind;
    public final Fragment fragment;
    public final Serializable album;

    public CallbackAction(int kind, Fragment fragment, Serializable album) {
        this.kind = kind;
        this.fragment = fragment;
        this.album = album;
    }

    @Override
    public void onAdClosed() {
        // A detached fragment has no activity to build the Intent from, and its startActivity
        // would throw, so the action is dropped then.
        if (fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), MusicAlbumActivity.class);
        intent.putExtra("EXTRA_MUSIC_ALBUM", album);
        fragment.startActivity(intent);
    }
}
