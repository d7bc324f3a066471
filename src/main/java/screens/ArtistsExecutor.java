package screens;

import mvp.BaseView;

/**
 * View of the music artists tab; its presenter fills it through AppCallbacks or AdsLoader.
 */
public interface ArtistsExecutor extends BaseView {
}
