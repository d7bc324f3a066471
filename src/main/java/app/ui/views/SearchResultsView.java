package app.ui.views;

import mvp.BaseView;

/**
 * The search screen as its presenter sees it.
 */
public interface SearchResultsView extends BaseView {
}
