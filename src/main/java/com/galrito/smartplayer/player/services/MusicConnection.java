/*
 * Connects a screen to MusicService and tells that screen when the service arrives or goes away.
 * The value of kind decides which screen owner is and how it gets cast. For the main screen, the
 * service goes into musicPlayer and showMiniPlayer redraws the play/pause button from the
 * service's state; the player screen gets onServiceBound instead.
 */
package com.galrito.smartplayer.player.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.activities.MainActivity;
import com.galrito.smartplayer.player.activities.PlayMusicActivity;

/**
 * Binding to MusicService by kind: 0 the player screen, 1 the mini player of the main screen.
 */
public final class MusicConnection implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public MusicConnection(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of another kind (or none) means no service to talk to.
        if (!(binder instanceof MusicService.LocalBinder)) return;
        MusicService service = ((MusicService.LocalBinder) binder).getService();
        // Any kind other than 0 is treated as the main screen, so owner has to be a MainActivity
        // then.
        switch (kind) {
            case 0:
                ((PlayMusicActivity) owner).onServiceBound(service);
                return;
            default:
                MainActivity activity = (MainActivity) owner;
                activity.musicPlayer = service;
                // Redraws right away, so the button matches a track that was already playing
                // before the bind.
                showMiniPlayer(activity);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (kind) {
            case 0:
                ((PlayMusicActivity) owner).musicService = null;
                return;
            default:
                ((MainActivity) owner).musicPlayer = null;
                // With musicPlayer now null, the redraw hides the button.
                showMiniPlayer((MainActivity) owner);
        }
    }

    /**
     * The play/pause button shows while a track is loaded, with the icon of the action it takes.
     */
    public static void showMiniPlayer(MainActivity activity) {
        MusicService service = activity.musicPlayer;
        // A bound service counts as loaded only while it holds a player; with no service,
        // isMusicPlaying is set to false.
        boolean loaded = service != null && service.mediaPlayer != null;
        activity.isMusicPlaying = loaded && service.isPlaying();
        activity.playPauseButton.setVisibility(loaded ? View.VISIBLE : View.GONE);
        activity.playPauseButton.setImageResource(activity.isMusicPlaying ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play);
    }
}
