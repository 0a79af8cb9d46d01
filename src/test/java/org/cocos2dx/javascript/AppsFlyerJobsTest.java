/*
 * Checks what SDKManager hands the AppsFlyer library: at initSDK, the dev key with the context
 * FacebookSdk holds and then tracking on the Application; afterwards, the values built for each
 * event name.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.facebook.FacebookSdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerJobsTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void initSDKStartsAppsFlyerWithTheDevKey() {
        SDKManager.initSDK();
        assertEquals(Arrays.asList("init YOUR_APPSFLYER_DEV_KEY " + FacebookSdk.getApplicationContext(),
                "startTracking " + activity.getApplication()), Logs.of("AppsFlyerLib"));
    }

    @Test
    public void addAFLoggerSendsTheValuesOfEachEvent() {
        // af_login sends no values, and the level "3" is sent as the double 3.0; purchase and cart
        // keep 4.5 and 2.5 as given, and a cart event adds USD, the item and the content type
        // product.
        SDKManager.addAFLogger("af_login", "", null);
        SDKManager.addAFLogger("af_purchase", "4.5", "gem_1");
        SDKManager.addAFLogger("af_level_achieved", "3", null);
        SDKManager.addAFLogger("af_add_to_cart", "2.5", "gem_2");
        assertEquals(Arrays.asList("trackEvent af_login {}",
                "trackEvent af_purchase {af_revenue=4.5, af_price=4.5}",
                "trackEvent af_level_achieved {af_level=3.0}",
                "trackEvent af_add_to_cart {af_currency=USD, af_price=2.5, af_content_id=gem_2, af_content_type=product}"),
                Logs.of("AppsFlyerLib"));
    }
}
