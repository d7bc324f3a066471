/*
 * A view contract for delivering a loaded song list.
 */
package panels;

import java.util.List;

import mvp.BaseView;

/**
 * A view that shows a list of songs.
 */
public interface DelayedExecutorZero extends BaseView {
    void showSongs(List songs);
}
