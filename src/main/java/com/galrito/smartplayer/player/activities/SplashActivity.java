/*
 * Prepares the app at launch. It creates the storage folders the player writes to and stores their
 * paths in static fields of AdSettings2, starts the splash animations, ad setup and a countdown,
 * and then checks the network. With a connection it starts a second ad load; without one it shows
 * a dialog that cannot be dismissed except through its buttons. The receiver and dialog are kept
 * in fields so onDestroy can release them.
 */
package com.galrito.smartplayer.player.activities;

import app.ads.AdManager;
import app.ads.AppConfig;
import app.handlers.BaseLanguageActivity;
import app.handlers.SplashCountDownTimer;
import app.handlers.SplashRetryClickListener;
import app.handlers.SplashRunnable;
import app.player.ui.NoOpInitializationListener;
import app.seek.AppCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.galrito.smartplayer.player.R;

import com.bumptech.glide.RequestBuilder;

import app.widgets.AdsLoader;

import network.ConnectivityReceiver;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import settings.AdSettings2;

import storage.StorageUtils;

public class SplashActivity extends BaseLanguageActivity {

    /**
     * Passed to SplashRunnable and to the retry button's listener; the cancel button gets 1
     * instead, so one listener class can tell the two buttons apart.
     */
    public static final int DEFAULT_FLAG = 0;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stays null when a connection is found at startup, which is why onDestroy checks it before
     * dismissing.
     */
    public Dialog noInternetDialog;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Set once in onCreate from the active network at that moment.
     */
    public boolean hasInternet = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Posting to the decor view queues the runnable on the UI thread, so it runs after
            // onCreate returns; this only happens on API 30 and above.
            getWindow().getDecorView().post(new SplashRunnable(SplashActivity.this,DEFAULT_FLAG));
        }
        // Startup goes on past any exception here; paths assigned before the failure keep their
        // new values, and later ones keep whatever they held before.
        try {
            AdSettings2.hideVideoPath = StorageUtils.getBaseDir(SplashActivity.this) + "/MyPlayer/HideVideo/";
            // mkdirs also creates missing parent folders, and its result is ignored, so an
            // existing folder is not an error.
            new File(AdSettings2.hideVideoPath).mkdirs();
            String primaryMusicPath;
            try {
                // The fallback order is Music, then Downloads, then StorageUtils.getFallbackDir.
                // An exception goes straight to the last option. For example, if Music is null,
                // the path becomes the Downloads folder followed by /MyPlayer/MusicConvert/.
                File musicPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                if (musicPublicDir == null) {
                    musicPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (musicPublicDir == null) {
                        primaryMusicPath = StorageUtils.getFallbackDir(SplashActivity.this);
                    } else {
                        primaryMusicPath = musicPublicDir.getAbsolutePath();
                    }
                } else {
                    primaryMusicPath = musicPublicDir.getAbsolutePath();
                }
            } catch (Exception e0) {
                primaryMusicPath = StorageUtils.getFallbackDir(SplashActivity.this);
            }
            // The trailing slash lets callers append file names by plain concatenation.
            AdSettings2.musicConvertPath = primaryMusicPath + "/MyPlayer/MusicConvert/";
            new File(AdSettings2.musicConvertPath).mkdirs();
            AdSettings2.videoCuttingPath = StorageUtils.getBaseDir(SplashActivity.this) + "/MyPlayer/VideoCutting/";
            new File(AdSettings2.videoCuttingPath).mkdirs();
            AdSettings2.videoPath = StorageUtils.getBaseDir(SplashActivity.this) + "/MyPlayer/Video/";
            new File(AdSettings2.videoPath).mkdirs();
        } catch (Exception e) {
        }
        // Replaces any AppConfig left by an earlier launch each time this activity is created.
        AdSettings2.appConfig = new AppConfig();

        ImageView mLoadingImageView = findViewById(R.id.splashLoading);
        ImageView splashImageView = findViewById(R.id.splashImageView);
        // asGif makes Glide decode the resource as an animated GIF instead of a still image.
        RequestBuilder loadingRequest = Glide.with(this).asGif();
        loadingRequest.apply(loadingRequest.load(R.drawable.splash_gif)).into(mLoadingImageView);
        RequestBuilder logoRequest = Glide.with(this).asGif();
        logoRequest.apply(logoRequest.load(R.drawable.splashlogo_gif)).into(splashImageView);
        MobileAds.initialize(this, new NoOpInitializationListener(1));
        // This ad initialization runs whether or not a network is present; the one below runs only
        // when online.
        AdManager.initializeAds(this, new AppCallbacks(this, 12));
        // Started before the connectivity check, so it runs even when the no-internet dialog is
        // shown.
        new SplashCountDownTimer(SplashActivity.this, 5000L, 0).start();

        connectivityReceiver = new ConnectivityReceiver(this, 7);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the first check so that connectivity changes after startup still reach
        // the receiver.
        registerReceiver(connectivityReceiver, intentFilter);
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a connection that is still being set up as online.
        hasInternet = ni != null && ni.isConnectedOrConnecting();
        if (hasInternet) {
            AdManager.initializeAds(this, new AdsLoader(this, 13));
        }else {

            // Show the "No Internet" dialog
            noInternetDialog = new Dialog(SplashActivity.this, R.style.CustomDialog);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and taps outside the dialog do nothing; only the
            // buttons close it.
            noInternetDialog.setCancelable(false);
            noInternetDialog.setContentView(R.layout.dialog_nointernet);
            // A transparent window background lets the shape drawn by the layout show instead of
            // the default dialog frame.
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView btnCancel = noInternetDialog.findViewById(R.id.btnCancel);
            AppCompatButton btnTyrAgain = noInternetDialog.findViewById(R.id.btnTyrAgain);
            btnTyrAgain.setOnClickListener(new SplashRetryClickListener(this,DEFAULT_FLAG));
            // Set click listener for the "Cancel" button
            btnCancel.setOnClickListener(new SplashRetryClickListener(this,1));
            // Show the dialog
            noInternetDialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismiss the dialog if it is still showing
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
        // Unregister the connectivity receiver
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }
}
