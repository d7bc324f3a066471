/*
 * Lets a presenter push a loaded list of videos to its screen.
 */
package app.view;

import java.util.List;

import mvp.BaseView;

/**
 * A view that shows a list of videos.
 */
public interface PlaylistView extends BaseView {
    void showVideos(List videos);
}
