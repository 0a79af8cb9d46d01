/*
 * Drives SDKManager's purchase jobs through the billing helper on a real activity: a cancelled
 * purchase sends no script; a paid one is stored, consumed and reported in that order; an owned
 * one found by an inventory query is consumed; other request codes are only logged; and destroying
 * the activity disposes the helper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    // Play's purchase JSON and signature, as the purchase screen hands them back for a paid purchase
    private static final String PURCHASE = "{\"orderId\":\"GPA.3301\",\"packageName\":\"com.dorleto.sf.german\","
            + "\"productId\":\"gem_1\",\"purchaseTime\":1765843200000,\"purchaseState\":0,"
            + "\"developerPayload\":\"role_7\",\"purchaseToken\":\"opaque-token\"}";
    private static final String CONSUMED = "galaxy.AndroidManager.getInstance().removeItemAddStorage({\"productId\":\"gem_1\"})";
    /**
     * replace swaps every "}", and PURCHASE has only its closing one, so this is the purchase JSON
     * with a "signture" field holding the signature, followed by ")".
     */
    private static final String PAID = "galaxy.AndroidManager.getInstance().onPayEventCallback("
            + PURCHASE.replace("}", ",\"signture\":\"c2lnbg==\"})");

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        SDKManager.initSDK();
    }

    private static Intent paid() {
        // These are the two extras the helper needs to count an OK result as paid; without either
        // one it reports the purchase as not completed.
        return new Intent().putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbg==");
    }

    @Test
    public void initSDKSetsUpTheHelper() {
        assertTrue(Logs.of("STAR_FLEET").contains("Setup successful. Querying inventory."));
    }

    @Test
    public void paidPurchaseIsStoredThenConsumedAndCancelledOneSendsNothing() {
        ShadowActivity shadow = shadowOf(activity);
        // The helper's purchase screen must come back under request code 10001; receiveResult
        // delivers it through AppActivity.onActivityResult.
        SDKManager.pay("gem_1", 10001, "role_7");
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        assertEquals(10001, screen.requestCode);
        shadow.receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Logs.of("evalString").isEmpty());

        SDKManager.pay("gem_1", 10001, "role_7");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, paid());
        assertEquals(Arrays.asList("galaxy.AndroidManager.getInstance().bugItemAddStorage({\"productId\":\"gem_1\"})",
                CONSUMED, PAID), Logs.of("evalString"));
    }

    @Test
    public void queryInventoryConsumesAnOwnedPurchaseOnly() {
        SDKManager.queryInventoryAsync("gem_1");
        assertTrue(Logs.of("evalString").isEmpty());

        // paid earlier and not consumed yet
        SDKManager.mHelper.launchPurchaseFlow(activity, "gem_1", 10001, (result, purchase) -> { }, "role_7");
        // The purchase is made on the helper directly with an empty listener, so it is owned but
        // neither stored nor reported; the query then consumes it and reports it.
        SDKManager.mHelper.handleActivityResult(10001, Activity.RESULT_OK, paid());
        SDKManager.queryInventoryAsync("gem_1");
        assertEquals(Arrays.asList(CONSUMED, PAID), Logs.of("evalString"));
    }

    @Test
    public void resultTheHelperDoesNotTakeIsLogged() {
        // No purchase flow is pending, so the helper declines request code 7 and SDKManager only
        // logs the signature, four semicolons and the purchase data.
        activity.onActivityResult(7, Activity.RESULT_OK, paid());
        assertTrue(Logs.of("STAR_FLEET").contains("pay callback: c2lnbg==;;;;" + PURCHASE));
        activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertTrue(Logs.of("evalString").isEmpty());
    }

    @Test
    public void destroyingTheActivityDisposesTheHelper() {
        // destroy() runs AppActivity.onDestroy, which makes SDKManager dispose the helper and
        // clear mHelper.
        controller.destroy();
        assertNull(SDKManager.mHelper);
        assertEquals(Arrays.asList("Disposing."), Logs.of("IabHelper"));
    }
}
