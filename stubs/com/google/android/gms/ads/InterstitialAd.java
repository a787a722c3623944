/*
 * Stand-in for Google's interstitial ad, which is not served. The app only declares a field of
 * it; it shows no ad.
 */
package com.google.android.gms.ads;

public final class InterstitialAd {
}
