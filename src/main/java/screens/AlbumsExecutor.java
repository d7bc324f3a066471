/*
 * A view contract that receives an album's songs and the album list.
 */
package screens;

import java.util.List;

import mvp.BaseView;

/**
 * The albums views: the album grid and an album's songs.
 */
public interface AlbumsExecutor extends BaseView {
    void onSongsLoaded(List songs);

    void onAlbumsLoaded(List albums);
}
