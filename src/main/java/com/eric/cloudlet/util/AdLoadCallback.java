package com.eric.cloudlet.util;

/**
 * Outcome of an interstitial ad: 0 closed, 1 shown, 2 clicked, 3 no ad (failed to load or render).
 * The screen behind the ad goes on at 0 or 3.
 */
public interface AdLoadCallback {
    void onResult(int result, String des);
}
