/*
 * Stand-in for the Appodeal ad service's interstitial callbacks (see Appodeal). The stand-in
 * loads and shows no ad, so none of these is ever called.
 */
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
