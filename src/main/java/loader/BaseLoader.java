/*
 * A base presenter that stores its view in three fields; target is the same object typed as
 * BaseView, or null when the view is not one.
 */
package loader;

import mvp.BaseView;

/**
 * Base of every presenter: holds its view under the three names callers read.
 */
public abstract class BaseLoader {
    public Object view;
    public BaseView target;
    public Object listener;

    // kind only tells the presenters apart; nothing reads it.
    public BaseLoader(Object view, int kind) {
        this.view = view;
        this.target = view instanceof BaseView ? (BaseView) view : null;
        this.listener = view;
    }

    // Hook for stopping pending work when the view goes away.
    public void cancel() {
    }
}
