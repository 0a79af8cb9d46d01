// Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): logs its start and each event with its values.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init " + devKey + " " + context);
        return this;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking " + application);
    }

    /**
     * Only logs the event and its values; the AppsFlyer SDK sends them to its servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
