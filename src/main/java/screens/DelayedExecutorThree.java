package screens;

import mvp.BaseView;

/**
 * View of the music playlists tab; its presenter fills it through AppCallbacks or AdsLoader.
 */
public interface DelayedExecutorThree extends BaseView {
}
