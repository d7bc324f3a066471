/*
 * Plays a list of tracks with MediaPlayer in one shared audio session and reports track and
 * play-state changes to an optional callback. play copies the list and calls start, which builds a
 * fresh MediaPlayer for each track, writes a history row on a background runner and puts the
 * service in the foreground. playMusic and pauseMusic act only on a loaded player. The
 * notification's pending intent comes back through onStartCommand to toggle between them. next and
 * previous wrap around the list, and onCompletion calls next, so playback loops.
 */
package com.galrito.smartplayer.player.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.database.DataHolder;
import callbacks.MusicCallback;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.data.database.MyDatabase;

import lc.BackgroundRunner;
import xb.HistoryMusicEntity;
import xb.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of tracks with the platform MediaPlayer. Bound through LocalBinder; in the
 * foreground while a track plays, with a notification whose action toggles play and pause.
 * Completion moves to the next track, and every track started gets a history row.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * The action the notification button sends back to this service.
     */
    public static final String ACTION_TOGGLE = "com.galrito.smartplayer.player.action.TOGGLE";
    public static final String CHANNEL_ID = "music_playback";
    /**
     * One id for every notification, so each new one replaces the last instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1001;

    public final IBinder binder = new LocalBinder();
    public MediaPlayer mediaPlayer;
    public MusicCallback callback;
    public List<MediaItem> musicList = new ArrayList<>();
    public int currentIndex;
    public int audioSessionId;

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOGGLE.equals(intent.getAction())) {
            if (isPlaying()) {
                pauseMusic();
            } else {
                playMusic();
            }
        }
        return START_NOT_STICKY;
    }

    public void play(List<MediaItem> list, int index) {
        // A copy, so later changes to the caller's list do not reach the playing queue.
        musicList = new ArrayList<>(list);
        start(index);
    }

    public void start(int index) {
        // An empty list does nothing. The index is not range-checked, so it must lie within
        // musicList.
        if (musicList.isEmpty()) return;
        currentIndex = index;
        MediaItem item = musicList.get(index);
        // The previous player is released before a new one is made, so only one plays at a time.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        // Every track plays in the first one's audio session: the equalizer's effects, made once, act on that session.
        if (audioSessionId == 0) audioSessionId = mediaPlayer.getAudioSessionId(); else mediaPlayer.setAudioSessionId(audioSessionId);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(item.getPath());
            // prepare is synchronous and blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(this, R.string.something_when_wrong, Toast.LENGTH_SHORT).show();
        }
        if (mediaPlayer != null) {
            // The database write runs off the calling thread.
            BackgroundRunner.execute(new HistoryWriter(MyDatabase.getInstance(this).historyMusicDao(), item.id));
            startForeground(NOTIFICATION_ID, buildNotification(true));
        }
        if (callback != null) {
            // The track change is reported even when the track failed to start.
            callback.onTrackChanged(index);
            callback.onPlayStateChanged(mediaPlayer != null);
        }
    }

    /**
     * Resumes the paused track.
     */
    public void playMusic() {
        // Does nothing without a player or when it is already playing.
        if (mediaPlayer == null || mediaPlayer.isPlaying()) return;
        mediaPlayer.start();
        startForeground(NOTIFICATION_ID, buildNotification(true));
        if (callback != null) callback.onPlayStateChanged(true);
    }

    public void pauseMusic() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
        // Leaves foreground but keeps the notification, then replaces it under the same id with
        // the paused version.
        stopForeground(false);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(false));
        if (callback != null) callback.onPlayStateChanged(false);
    }

    public void next() {
        // Wraps to the start. Example: with 3 tracks, index 2 goes to 0.
        if (!musicList.isEmpty()) start((currentIndex + 1) % musicList.size());
    }

    public void previous() {
        // Adding the size first keeps the result non-negative. Example: with 3 tracks, index 0
        // gives (0 - 1 + 3) % 3 = 2.
        if (!musicList.isEmpty()) start((currentIndex - 1 + musicList.size()) % musicList.size());
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getAudioSessionId() {
        // Reads the live player's session and returns 0 when no track is loaded.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each finished track starts the next, so a list of one repeats the same track.
        next();
    }

    public Notification buildNotification(boolean playing) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating a channel with an existing id again
        // does not make a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.music_playback), NotificationManager.IMPORTANCE_LOW));
        }
        Intent toggle = new Intent(this, MusicService.class).setAction(ACTION_TOGGLE);
        // The same request code and intent give the same PendingIntent each time;
        // FLAG_UPDATE_CURRENT refreshes it.
        PendingIntent pendingToggle = PendingIntent.getService(this, 0, toggle, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Needs a current track in the list; the callers reach here only after start has run for a
        // valid index.
        MediaItem item = musicList.get(currentIndex);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? R.drawable.ic_noti_play : R.drawable.ic_noti_pause)
                .setContentTitle(item.getTitle())
                .setContentText(item.getArtist())
                .setOngoing(playing)
                .addAction(playing ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play,
                        getString(playing ? R.string.music_pause : R.string.music_play), pendingToggle)
                .build();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Writes the history row of a started track: position 0, added now.
     */
    public static final class HistoryWriter implements Runnable {
        public final DataHolder dao;
        public final long musicId;

        public HistoryWriter(DataHolder dao, long musicId) {
            this.dao = dao;
            this.musicId = musicId;
        }

        @Override
        public void run() {
            HistoryMusicEntity entity = new HistoryMusicEntity();
            entity.musicId = musicId;
            entity.currentPosition = 0;
            entity.dateAdded = System.currentTimeMillis();
            RoomDatabase database = (RoomDatabase) dao.primary;
            // The insert runs in a transaction: endTransaction in finally commits only after
            // setTransactionSuccessful has run, and rolls back if the insert throws.
            database.beginTransaction();
            try {
                ((EntityInsertionAdapter) dao.secondary).insert(entity);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
