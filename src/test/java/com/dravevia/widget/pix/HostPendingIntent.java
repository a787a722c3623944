package com.dravevia.widget.pix;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Completes Robolectric's PendingIntent: Android's getActivity throws on a null intent (such as
 * getLaunchIntentForPackage's answer for an app that isn't installed); Robolectric's accepts it.
 */
@Implements(PendingIntent.class)
public class HostPendingIntent extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        if (intent == null) throw new NullPointerException("intent");
        return ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
