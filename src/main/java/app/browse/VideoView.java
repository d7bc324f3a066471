package app.browse;

import mvp.BaseView;

/**
 * The all-videos tab as its adapter sees it.
 */
public interface VideoView extends BaseView {
}
