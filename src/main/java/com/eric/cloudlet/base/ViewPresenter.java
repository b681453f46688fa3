package com.eric.cloudlet.base;

/**
 * A presenter bound to its view while the view lives.
 */
public interface ViewPresenter<V> {
    void attachView(V view);

    void detachView();
}
