/*
 * Checks SDKManager's and NetStateChecker's device jobs on a real activity: network changes
 * reported to the script, opening the store or a web page, the clipboard, and the device values.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Sets what the connectivity manager reports for one network type, as available and in the
     * given state; a later call for the same type replaces it.
     */
    private void connect(int type, NetworkInfo.State state) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    private void broadcastConnectivity() {
        // The broadcast reaches registered receivers only once the main looper runs, hence idle().
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void netStateChangeAfterTheFirstReadingReachesTheScript() {
        // The first broadcast gives the starting reading and the second repeats it, so neither
        // reaches the script; only the later change of wifi to disconnected does, and only once.
        NetStateChecker.startCheck("");
        connect(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        connect(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        broadcastConnectivity();
        broadcastConnectivity();
        assertTrue(Logs.of("evalString").isEmpty());

        connect(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        broadcastConnectivity();
        assertEquals(Collections.singletonList("ANDROID_NET_STATE_CHANGED();"), Logs.of("evalString"));
    }

    @Test
    public void googleStoreOpensTheMarketOrElseThePlayPage() {
        SDKManager.gotoGoogleStore();
        assertEquals("market://details?id=com.dorleto.sf.german", shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: only a browser takes the Play page
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorleto.sf.german"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        // With checkActivities on, an intent that nothing resolves cannot be started, so the
        // market link fails and only the Play page, which is given a resolver here, can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKManager.gotoGoogleStore();
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void gotoWebsiteViewsTheUrl() {
        SDKManager.gotoWebsite("https://example.com/news");
        // gotoWebsite passes the URL unchanged as the data of an ACTION_VIEW intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/news", started.getDataString());
    }

    @Test
    public void copyWordsFillsTheClipboard() {
        SDKManager.copyWords("GIFT-2026");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceInfoIsWhatTheCodeReturns() {
        ShadowBuild.setModel("Pixel 8");
        // getImei returns the fixed text android_defaultAdMarkId, while the equipment type is
        // Build.MODEL as set through ShadowBuild.
        assertEquals("android_defaultAdMarkId", SDKManager.getImei());
        assertEquals("Pixel 8", SDKManager.getEquipmentType());
    }
}
