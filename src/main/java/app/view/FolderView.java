package app.view;

import mvp.BaseView;

/**
 * The folders tab as its presenter sees it.
 */
public interface FolderView extends BaseView {
}
