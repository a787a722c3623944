/*
 * Stand-in for the Appodeal ad service, which is not served. It shows no ad: nothing is ever
 * loaded, and show answers that no ad was shown.
 */
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {
    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
