/*
 * Turns the track ids from the intent into cached tracks and finishes at once when none are found.
 * It then wires the artwork pager, seek bar, buttons and queue to a MusicService that it both
 * starts and binds. onServiceBound makes this activity the service's callback. From then on the
 * service reports through onTrackChanged and onPlayStateChanged, and user actions go back as play,
 * pause, next and previous calls. A 500 ms loop on the main handler runs between onResume and
 * onPause and keeps the seek bar in step with the player.
 */
package com.galrito.smartplayer.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.DeleteAllListener;
import app.dialog.EqualizerDialog;
import app.dialog.VolumeDialogFragment;
import app.media.DispatchHelper;
import app.music.ui.MediaListAdapter;
import app.music.ui.SongPresetAdapter;
import app.player.ui.SeekBarListener;
import app.ui.ActionClickListener;
import callbacks.MusicCallback;

import com.galrito.smartplayer.player.R;
import com.galrito.smartplayer.player.services.MusicConnection;
import com.galrito.smartplayer.player.services.MusicService;

import settings.AdSettings2;
import xb.MediaItem;

import java.util.ArrayList;

/**
 * The music player: artwork pager, title, seek bar, controls and the queue of the tracks whose ids
 * come in EXTRA_MUSIC_ARRAY, starting at EXTRA_MUSIC_NUMBER. Playback runs in MusicService.
 */
public class PlayMusicActivity extends AppCompatActivity implements MusicCallback, View.OnClickListener, Runnable {
    public MusicService musicService;
    public ArrayList<MediaItem> musicList = new ArrayList<>();
    public int currentIndex;
    public long lastClickTime;

    public ViewPager2 artPager;
    public TextView titleView, artistView, positionView, durationView;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public SongPresetAdapter queueAdapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MusicConnection connection = new MusicConnection(this, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        currentIndex = getIntent().getIntExtra("EXTRA_MUSIC_NUMBER", 0);
        ArrayList ids = (ArrayList) getIntent().getSerializableExtra("EXTRA_MUSIC_ARRAY");
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                // Each id is looked up in DispatchHelper's cache, and ids not found there are left
                // out of the list.
                MediaItem track = DispatchHelper.getInstance().getTrack((Long) ids.get(i));
                if (track != null) {
                    musicList.add(track);
                } else if (i < getIntent().getIntExtra("EXTRA_MUSIC_NUMBER", 0)) {
                    // A track missing from the cache moves the later ones up by one.
                    currentIndex--;
                }
            }
        }
        // With no track the screen closes before any view or service setup.
        if (musicList.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start into range. A start of 7 with 3 tracks found becomes 2, and a start
        // pulled below 0 becomes 0.
        currentIndex = Math.max(0, Math.min(currentIndex, musicList.size() - 1));

        artPager = findViewById(R.id.vp_music_art);
        titleView = findViewById(R.id.tv_music_title);
        artistView = findViewById(R.id.tv_music_artist);
        positionView = findViewById(R.id.tv_music_position);
        durationView = findViewById(R.id.tv_music_duration);
        seekBar = findViewById(R.id.sb_music);
        playPauseButton = findViewById(R.id.iv_music_play_pause);

        artPager.setAdapter(new MediaListAdapter(this, musicList));
        // false jumps straight to the start page. If PageListener sees this page, its index equals
        // currentIndex, so playback is not restarted.
        artPager.setCurrentItem(currentIndex, false);
        artPager.registerOnPageChangeCallback(new PageListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        playPauseButton.setOnClickListener(this);
        findViewById(R.id.btn_music_back).setOnClickListener(this);
        findViewById(R.id.btn_music_previous).setOnClickListener(this);
        findViewById(R.id.btn_music_next).setOnClickListener(this);
        findViewById(R.id.btn_music_equalizer).setOnClickListener(this);
        findViewById(R.id.btn_music_volume).setOnClickListener(this);
        findViewById(R.id.btn_music_share).setOnClickListener(new ActionClickListener(this, 4));

        RecyclerView queue = findViewById(R.id.rv_music_queue);
        queue.setLayoutManager(new LinearLayoutManager(this));
        // The queue adapter is given the start index to mark, and onTrackChanged moves the mark
        // later.
        queueAdapter = new SongPresetAdapter(this, musicList, currentIndex, new DeleteAllListener(this, 30));
        queue.setAdapter(queueAdapter);
        showTrack();

        // Started as well as bound, so playback goes on after this screen is left.
        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Plays the list from the chosen track, unless the service already plays that same track.
     */
    public void onServiceBound(MusicService service) {
        // The callback field holds one screen, so this activity replaces whichever screen held it
        // before.
        musicService = service;
        service.callback = this;
        // Reopening the player on the list and track already playing only syncs the button, so
        // playback does not restart. A different list or index plays from currentIndex.
        if (service.mediaPlayer != null && musicList.equals(service.musicList) && currentIndex == service.currentIndex) {
            onPlayStateChanged(service.isPlaying());
        } else {
            service.play(musicList, currentIndex);
        }
    }

    /**
     * A queue row or an artwork page was picked.
     */
    public void playAt(int position) {
        // Ignored until the service is bound.
        if (musicService != null) musicService.play(musicList, position);
    }

    public void showTrack() {
        // Fills the labels for currentIndex with a position of 0, and the next tick of run fills
        // in the real position.
        MediaItem item = musicList.get(currentIndex);
        titleView.setText(item.getTitle());
        artistView.setText(item.getArtist());
        durationView.setText(AdSettings2.formatDuration(item.duration));
        positionView.setText(AdSettings2.formatDuration(0));
        seekBar.setProgress(0);
    }

    @Override
    public void onTrackChanged(int index) {
        // Updating currentIndex first keeps PageListener from treating this pager move as a user
        // pick.
        currentIndex = index;
        showTrack();
        artPager.setCurrentItem(index, false);
        queueAdapter.selected = index;
        queueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        playPauseButton.setImageResource(playing ? R.drawable.ic_noti_pause : R.drawable.ic_noti_play);
    }

    @Override
    public void onClick(View view) {
        // Back works before the service is bound, while every other button waits for it.
        int id = view.getId();
        if (id == R.id.btn_music_back) {
            finish();
        } else if (musicService == null) {
            return;
        } else if (id == R.id.iv_music_play_pause) {
            if (musicService.isPlaying()) {
                musicService.pauseMusic();
            } else {
                musicService.playMusic();
            }
        } else if (id == R.id.btn_music_next) {
            musicService.next();
        } else if (id == R.id.btn_music_previous) {
            musicService.previous();
        } else if (id == R.id.btn_music_equalizer) {
            // The equalizer attaches to the service's audio session id.
            EqualizerDialog equalizerDialog = new EqualizerDialog(this, musicService.getAudioSessionId());
            // Without the audio effects the dialog has already closed itself.
            if (equalizerDialog.presetAdapter != null) equalizerDialog.dialog.show();
        } else if (id == R.id.btn_music_volume) {
            new VolumeDialogFragment().show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Moves the seek bar and the position text with the playing track.
     */
    @Override
    public void run() {
        // While the thumb is dragged, the bar is left to the user's finger.
        if (musicService != null && musicService.mediaPlayer != null && !seekBar.isPressed()) {
            int position = musicService.mediaPlayer.getCurrentPosition();
            // The max is taken from the player's duration on every tick, so the range follows
            // whichever track is playing now.
            seekBar.setMax(musicService.mediaPlayer.getDuration());
            seekBar.setProgress(position);
            positionView.setText(AdSettings2.formatDuration(position));
        }
        // The next tick is queued whether or not anything was drawn, so the loop runs until
        // onPause removes it.
        handler.postDelayed(this, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared only while it still points here, so a newer player screen that
        // took it over keeps it.
        if (musicService != null && musicService.callback == this) musicService.callback = null;
        // The early finish in onCreate never bound, and unbinding an unbound connection throws, so
        // an empty list skips this.
        if (!musicList.isEmpty()) unbindService(connection);
    }

    public static final class PageListener extends ViewPager2.OnPageChangeCallback {
        public final PlayMusicActivity activity;

        public PageListener(PlayMusicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Only a page other than the current track starts playback, so moves to currentIndex
            // made by code are ignored.
            if (position != activity.currentIndex) activity.playAt(position);
        }
    }
}
