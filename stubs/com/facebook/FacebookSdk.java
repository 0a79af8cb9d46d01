// Stand-in for the Facebook SDK's entry point (a sign-in and app-events service, not rebuilt here): keeps the application context.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.d("FacebookSdk", "sdkInitialize");
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Ignored here; the Facebook SDK sets its debug flag.
     */
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
