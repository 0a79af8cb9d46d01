/*
 * Checks that a started activity becomes the one getAppActivity returns, and that scripts from
 * SDKManager and NetStateChecker reach the engine bridge unchanged and in call order.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startedActivityHandsScriptsToTheEngine() {
        // setup() runs create, start and resume, so onCreate has already stored the activity.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.getAppActivity());

        SDKManager.dispatchEvent("galaxy.AndroidManager.getInstance();");
        NetStateChecker.dispatchEvent("ANDROID_NET_STATE_CHANGED();");
        assertEquals(Arrays.asList("galaxy.AndroidManager.getInstance();", "ANDROID_NET_STATE_CHANGED();"),
                Logs.of("evalString"));
    }
}
