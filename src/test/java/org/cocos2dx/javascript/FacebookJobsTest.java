/*
 * Checks SDKManager's Facebook jobs: the one-time SDK set-up, how each sign-in result reaches the
 * script or logs the user out, and which app event each addFBLogger call logs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SDKManager.initSDK();
    }

    /**
     * Starts sign-in and answers the started screen with the given result, which comes back to
     * SDKManager through AppActivity.onActivityResult.
     */
    private void signIn(int resultCode, Intent data) {
        SDKManager.loginFacebook();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test
    public void initSDKInitialisesFacebookOnce() throws Exception {
        // setUp has already run initSDK, so the private flag is cleared by reflection to take the
        // first-time path once more; a second call then keeps the same CallbackManager and does
        // not log activateApp again.
        Field isInitSDK = SDKManager.class.getDeclaredField("isInitSDK");
        isInitSDK.setAccessible(true);
        isInitSDK.set(null, false); // as on a fresh start of the app
        SDKManager.initSDK();
        CallbackManager callbackManager = SDKManager.callbackManager;
        SDKManager.initSDK();

        assertSame(callbackManager, SDKManager.callbackManager);
        assertSame(activity.getApplication(), FacebookSdk.getApplicationContext());
        assertEquals(Collections.singletonList("activateApp YOUR_FACEBOOK_APP_ID"), Logs.of("AppEventsLogger"));
    }

    @Test
    public void signedInUserReachesTheScript() {
        // RESULT_OK with both extras is a successful sign-in, and SDKManager sends the user id and
        // token as JSON to onLoginEventCallback.
        signIn(Activity.RESULT_OK, new Intent().putExtra("user_id", "1024").putExtra("access_token", "EAAB"));
        assertEquals(Collections.singletonList(
                "galaxy.AndroidManager.getInstance().onLoginEventCallback({\"userId\":\"1024\",\"token\":\"EAAB\"})"),
                Logs.of("evalString"));
    }

    @Test
    public void cancelledSignInSendsNothingAndFailedOneLogsOut() {
        signIn(Activity.RESULT_CANCELED, null);
        assertTrue(Logs.of("LoginManager").isEmpty());

        // RESULT_OK without the extras is a failed sign-in, on which SDKManager logs the user out
        // and sends no script.
        signIn(Activity.RESULT_OK, new Intent());
        assertEquals(Collections.singletonList("logOut"), Logs.of("LoginManager"));
        assertTrue(Logs.of("evalString").isEmpty());
    }

    @Test
    public void addFBLoggerLogsTheEventOfEachBranch() {
        // "undefined" logs the bare event, and level values stay as given; an add to cart logs its
        // value with USD, the item and the type product, and a purchase logs its amount in USD.
        SDKManager.addFBLogger("fb_mobile_tutorial_completion", "undefined", null);
        SDKManager.addFBLogger("fb_mobile_level_achieved", "5", null);
        SDKManager.addFBLogger("fb_mobile_level_achieved", "5.5", null);
        SDKManager.addFBLogger("fb_mobile_add_to_cart", "2.5", "gem_1");
        SDKManager.addFBLogger("fb_mobile_purchase", "4.5", "gem_2");
        assertEquals(Arrays.asList("fb_mobile_tutorial_completion",
                "fb_mobile_level_achieved Bundle[{fb_level=5}]",
                "fb_mobile_level_achieved Bundle[{fb_level=5.5}]",
                "fb_mobile_add_to_cart 2.5 Bundle[{fb_content_type=product, fb_currency=USD, fb_content_id=gem_1}]",
                "fb_mobile_purchase 4.5 USD"), Logs.of("AppEventsLogger"));
    }
}
