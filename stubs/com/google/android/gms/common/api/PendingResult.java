/*
 * Stand-in for Google Play services (see GoogleApiClient): a request's answer, handed to the
 * callback as soon as one is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
