package app.browse;

import mvp.BaseView;

/**
 * The folders tab as its adapter sees it.
 */
public interface FolderSelectionListener extends BaseView {
}
