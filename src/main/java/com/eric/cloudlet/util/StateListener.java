package com.eric.cloudlet.util;

/**
 * Declares callbacks for a loading-more state change and for start, stop, pause and finish.
 */
public interface StateListener {

    void onStateChanged(boolean isLoadingMore);

    void onStart();

    void onStop();

    void onPause();

    void onFinish();
}
