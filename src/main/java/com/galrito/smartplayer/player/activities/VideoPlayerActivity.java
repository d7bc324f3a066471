/*
 * Runs a full-screen ExoPlayer over the shared static videoList, starting at the position passed
 * as EXTRA_VIDEO_NUMBER. onCreate binds every view, builds the side menu, the video list and the
 * gesture handlers, then fills the player queue with one item per list entry in list order, so a
 * queue index and a list index always name the same video. onItemStarted keeps the title and the
 * watch history in step with the playing video, whether playback starts at launch, moves on by
 * itself or is picked from the list. seek, playVideo and the orientation methods are called from
 * the handler classes, which share this activity's public fields. The player lives from onCreate
 * to onDestroy and is only paused in onStop.
 */
package com.galrito.smartplayer.player.activities;

import android.app.PictureInPictureParams;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.smartplayer.player.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

import app.common.DeleteAllListener;
import app.data.MediaRepository;
import app.handlers.VideoPlayerControlsClickListener;
import app.handlers.VideoPlayerEventListener;
import app.handlers.VideoScaleListener;
import app.handlers.VideoTouchListener;
import app.menu.MenuAdapter;
import app.music.ui.MediaListAdapter;
import app.player.ui.IndexedLabel;
import app.player.ui.PlaybackControllerFrame;

/**
 * Plays the static videoList from the EXTRA_VIDEO_NUMBER index, full screen, with the side menu,
 * the gestures and the list of the queued videos.
 */
public class VideoPlayerActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, Player.Listener {
    /**
     * Static, so it outlives this screen; the caller fills it before launching.
     */
    public static ArrayList videoList = new ArrayList();
    /**
     * Set to the very same list object as videoList in onCreate, so a change through either field
     * shows in both.
     */
    public static ArrayList mediaItems = new ArrayList();

    public ExoPlayer player;
    public PlayerView playerView;
    public PlaybackControllerFrame playbackController;
    public PlaybackParameters speedParams;
    public float playbackSpeed = 1.0f;

    public ImageView fullscreenButton;
    public View speedButton;
    public View.OnClickListener fullscreenClick, zoomClick, fitClick;
    public TextView titleText, brightnessText, volumeText;
    public View zoomLayout, overlayView, nightOverlay, topBar, bottomBar, sideMenu, volumeLayout, brightnessLayout,
            volumePanel, brightnessPanel;
    public ImageView brightnessIcon, volumeIcon;
    public ProgressBar brightnessProgress, volumeProgress;
    public RecyclerView videoListView;
    public MediaListAdapter listAdapter;
    public ArrayList<IndexedLabel> menuItems = new ArrayList<>();
    public MenuAdapter menuAdapter;
    public PictureInPictureParams.Builder pipBuilder;
    public ScaleGestureDetector scaleGestureDetector;

    /**
     * currentIndex keeps the launch position; currentItemIndex follows the video that is playing
     * now. screenWidth and screenHeight are swapped by enterLandscape and enterPortrait.
     */
    public int currentIndex, currentItemIndex, screenWidth, screenHeight, brightness, currentVolume, startBrightness, startVolume;
    public float scaleFactor = 1.0f, startX, startY, moveDistance, gestureProgress;
    public long deltaX, deltaY, lastShareClickTime;
    public boolean menuExpanded, nightMode, muted, trackDialogShowing, isDialogShowing, overlayShown, controllerShown,
            seekGestureEnabled = true, gesturesEnabled = true, isLeftSide, isRightSide;
    public ContentResolver contentResolver;
    public Window playerWindow;
    public AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Assigns the reference rather than copying, so both static fields point at one list.
        mediaItems = videoList;
        // Falls back to the first video when the extra is missing.
        currentIndex = getIntent().getIntExtra("EXTRA_VIDEO_NUMBER", 0);
        currentItemIndex = currentIndex;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        contentResolver = getContentResolver();
        playerWindow = getWindow();
        // Captured in the orientation the screen opens in; later rotations only swap these two
        // values through enterLandscape and enterPortrait.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        playerView = findViewById(R.id.player_view);
        playbackController = findViewById(R.id.playback_controller);
        titleText = findViewById(R.id.title_text);
        speedButton = findViewById(R.id.speed_button);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        sideMenu = findViewById(R.id.side_menu);
        nightOverlay = findViewById(R.id.night_overlay);
        overlayView = findViewById(R.id.overlay_view);
        zoomLayout = findViewById(R.id.zoom_layout);
        brightnessPanel = findViewById(R.id.brightness_panel);
        brightnessLayout = findViewById(R.id.brightness_layout);
        brightnessIcon = findViewById(R.id.brightness_icon);
        brightnessProgress = findViewById(R.id.brightness_progress);
        brightnessText = findViewById(R.id.brightness_text);
        volumePanel = findViewById(R.id.volume_panel);
        volumeLayout = findViewById(R.id.volume_layout);
        volumeIcon = findViewById(R.id.volume_icon);
        volumeProgress = findViewById(R.id.volume_progress);
        volumeText = findViewById(R.id.volume_text);
        videoListView = findViewById(R.id.video_list);

        // Each resize listener installs the next one: fit -> fill -> zoom -> fit.
        fitClick = new VideoPlayerControlsClickListener(this, 0);
        fullscreenClick = new VideoPlayerControlsClickListener(this, 1);
        zoomClick = new VideoPlayerControlsClickListener(this, 2);
        fullscreenButton.setOnClickListener(fitClick);
        findViewById(R.id.more_button).setOnClickListener(new VideoPlayerControlsClickListener(this, 3));
        // Runs once here, while player is still null, since the player is built further down in
        // this method.
        new VideoPlayerControlsClickListener(this, 4).onClick(speedButton);

        // The first entry has an icon and an empty label.
        menuItems.add(new IndexedLabel(R.drawable.ic_baseline_chevron_right_24, ""));
        menuItems.add(new IndexedLabel(R.drawable.ic_round_nights_stay_24, "Night"));
        menuItems.add(new IndexedLabel(R.drawable.ic_round_picture_in_picture_alt_24, "Popup"));
        menuItems.add(new IndexedLabel(R.drawable.ic_brightness, "Brightness"));
        menuItems.add(new IndexedLabel(R.drawable.ic_round_crop_rotate_24, "Rotate"));
        menuAdapter = new MenuAdapter(menuItems, new DeleteAllListener(this));
        ((RecyclerView) sideMenu).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) sideMenu).setAdapter(menuAdapter);
        // PictureInPictureParams exists only from API 26, so pipBuilder stays null on older
        // devices and any code using it has to check for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipBuilder = new PictureInPictureParams.Builder();
        }

        listAdapter = new MediaListAdapter(this);
        // Adds the entries present at this moment; entries put into mediaItems later do not show
        // up in the adapter.
        listAdapter.items.addAll(mediaItems);
        videoListView.setLayoutManager(new LinearLayoutManager(this));
        videoListView.setAdapter(listAdapter);
        findViewById(R.id.list_button).setOnClickListener(view -> videoListView.setVisibility(
                videoListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // The detector is created before the touch listener is set, so it is ready from the first
        // touch.
        scaleGestureDetector = new ScaleGestureDetector(this, new VideoScaleListener(this));
        playerView.setOnTouchListener(new VideoTouchListener(this, this));

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Each entry is cast to yb.MediaItem and added in list order; an entry of any other type
        // throws ClassCastException here.
        for (Object item : mediaItems) {
            player.addMediaItem(MediaItem.fromUri(Uri.fromFile(new File(((yb.MediaItem) item).getPath()))));
        }
        // Only the upper bound is checked: with an empty list or an index past the end, the player
        // keeps its default first position and no title is set.
        if (currentIndex < mediaItems.size()) {
            player.seekTo(currentIndex, 0);
            onItemStarted(currentIndex);
        }
        // These listeners are added after the seek above, so that seek's transition is not
        // reported to onMediaItemTransition; the explicit onItemStarted call covers the first
        // video.
        player.addListener(new VideoPlayerEventListener(this));
        player.addListener(this);
        player.prepare();
        player.play();
    }

    // Shows the title and records the video in the watch history.
    public void onItemStarted(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list; both callers check the
        // upper bound first.
        yb.MediaItem item = (yb.MediaItem) mediaItems.get(index);
        currentItemIndex = index;
        titleText.setText(item.getTitle());
        // Runs each time a video starts, so a video played twice is recorded twice.
        MediaRepository.addHistory(this, item.id);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Reads the player's index instead of the mediaItem argument, because a queue index maps
        // straight to a position in mediaItems.
        int index = player.getCurrentMediaItemIndex();
        if (index < mediaItems.size()) {
            onItemStarted(index);
        }
    }

    // Plays the given video of the queue, as picked from the list below the player.
    public void playVideo(yb.MediaItem video) {
        // indexOf matches by equals and returns the first match; a video that is not in the queue
        // gives -1 and is ignored.
        int index = mediaItems.indexOf(video);
        if (index >= 0) {
            player.seekTo(index, 0);
            player.play();
        }
    }

    // Moves the playback position by delta seconds, within the video.
    public void seek(float delta) {
        // The delta is in seconds and the position in milliseconds. Example: at 58000 ms with
        // delta 5 on a 60000 ms video, 63000 is capped to 60000; at 5000 ms with delta -10, -5000
        // becomes 0 through Math.max.
        long position = player.getCurrentPosition() + (long) (delta * 1000.0f);
        long duration = player.getDuration();
        // While the duration is not yet known it is not positive, so only the lower bound applies.
        if (duration > 0 && position > duration) {
            position = duration;
        }
        player.seekTo(Math.max(0, position));
    }

    // The gestures split the screen by screenWidth and scale the volume by screenHeight, so both
    // follow the new orientation; the list of videos closes.
    public void enterLandscape() {
        // Example: 1080 by 2400 becomes width 2400, height 1080. A second call changes nothing,
        // because it takes max and min and does not just swap.
        int width = Math.max(screenWidth, screenHeight);
        screenHeight = Math.min(screenWidth, screenHeight);
        screenWidth = width;
        videoListView.setVisibility(View.GONE);
    }

    public void enterPortrait() {
        // Example: 2400 by 1080 becomes width 1080, height 2400.
        int width = Math.min(screenWidth, screenHeight);
        screenHeight = Math.max(screenWidth, screenHeight);
        screenWidth = width;
        videoListView.setVisibility(View.GONE);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            // The share handler receives a null view.
            new VideoPlayerControlsClickListener(this, 5).onClick(null);
            return true;
        }
        // Shows details of the video at currentIndex, the position set from the launch extra in
        // onCreate.
        if (menuItem.getItemId() == R.id.action_info) {
            ((BottomSheetDialog) new DeleteAllListener(this, mediaItems.get(currentIndex)).dialog).show();
            return true;
        }
        // false lets other handlers process items this method does not know.
        return false;
    }

    // Hides the system bars and unlocks the controls (also called when the lock overlay is closed).
    @Override
    public void onResume() {
        super.onResume();
        // With IMMERSIVE_STICKY, a swipe brings the bars back for a moment and they hide again by
        // themselves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        playbackController.setInteractive(true);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Leaving picture-in-picture makes the bars and the side menu visible again; entering it
        // changes nothing here.
        if (!isInPictureInPictureMode) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            sideMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses whenever the screen stops being visible; onResume does not call play, so playback
        // stays paused until the user resumes it.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is not usable after release.
        player.release();
    }
}
