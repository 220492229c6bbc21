/*
 * Holds one view reference of type V. setView and attachView store it, and every teardown method
 * clears it, so both getters return null afterwards.
 */
package com.obralix.weather.live.ui.base;

public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void setView(V view) {
        attachView(view);
    }

    public V getView() {
        return view;
    }

    public V getMvpView() {
        return view;
    }

    public void detachView() {
        view = null;
    }

    public void detach() {
        detachView();
    }

    public void onDestroy() {
        detachView();
    }

    public void destroy() {
        detachView();
    }
}
