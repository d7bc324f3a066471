/*
 * Ties a presenter's lifetime to a plain fragment, as BasePresenterFragment does for dialogs:
 * built in onCreate, cancelled in onDestroy.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import loader.BaseLoader;

/**
 * A fragment that owns a presenter from onCreate (after onAttach) to onDestroy.
 */
public abstract class PresenterFragment<P> extends Fragment {
    public BaseLoader presenter;

    public abstract BaseLoader createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy before onCreate ran or a null from createPresenter.
        if (presenter != null) {
            presenter.cancel();
        }
    }
}
