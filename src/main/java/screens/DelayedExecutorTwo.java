package screens;

import mvp.BaseView;

/**
 * View of the music songs tab; its presenter fills it through AppCallbacks or AdsLoader.
 */
public interface DelayedExecutorTwo extends BaseView {
}
