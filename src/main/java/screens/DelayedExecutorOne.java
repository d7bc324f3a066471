package screens;

import mvp.BaseView;

/**
 * View of the music history tab; its presenter fills it through AppCallbacks or AdsLoader.
 */
public interface DelayedExecutorOne extends BaseView {
}
