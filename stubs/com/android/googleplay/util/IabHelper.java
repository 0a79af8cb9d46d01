// Stand-in for the Play billing helper (Google Play billing is not here, and nothing here pays). launchPurchaseFlow
// starts the purchase screen for result; that screen's answer, handed back under the same request code, is a paid
// purchase only when it is OK with INAPP_PURCHASE_DATA (Play's purchase JSON) and INAPP_DATA_SIGNATURE. A paid
// purchase stays owned until it is consumed. It makes no key and checks none.
package com.android.googleplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    private static final String TAG = "IabHelper";

    private final Map<String, Purchase> owned = new HashMap<>();
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Calls back at once with success; the Play billing IabHelper binds to the billing service
     * first and reports only once it is bound.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        purchaseListener = listener;
        Intent intent = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("developerPayload", extraData);
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Every failure is reported here as user-cancelled; the Play billing IabHelper gives
        // missing data or a failed signature check their own error codes.
        if (resultCode == Activity.RESULT_OK && purchaseData != null && dataSignature != null) {
            try {
                Purchase purchase = new Purchase(purchaseData, dataSignature);
                owned.put(purchase.getSku(), purchase);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                return true;
            } catch (JSONException e) {
                Log.e(TAG, "Failed to parse purchase data.", e);
            }
        }
        listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase not completed."), null);
        return true;
    }

    /**
     * Answers on the calling thread before returning, as consumeAsync also does; the Play billing
     * IabHelper runs both on a background thread and posts the result back.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(owned));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        owned.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() {
        Log.d(TAG, "Disposing.");
        purchaseListener = null;
    }
}
