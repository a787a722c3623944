/*
 * Stand-in for Google Play services (see GoogleApiClient): called back with a request's result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
