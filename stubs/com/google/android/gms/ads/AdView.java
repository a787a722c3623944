/*
 * Stand-in for Google's ad view, which is not served. The app only declares a field of it;
 * it shows no ad.
 */
package com.google.android.gms.ads;

public final class AdView {
}
