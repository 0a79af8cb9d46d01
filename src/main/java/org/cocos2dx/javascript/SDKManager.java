/*
 * Connects a Cocos2d-x JavaScript game to Facebook login and event logging, AppsFlyer event
 * tracking, Google Play in-app billing through IabHelper, and a few device and intent helpers. All
 * state lives in static fields (callbackManager, logger, mHelper, queryInventoryAsyncSku), so
 * initSDK must run before login, logging, pay or onActivityResult, which dereference them. Results
 * go back to the game through dispatchEvent, which evaluates a JavaScript call on the GL thread. A
 * purchase runs from pay, through consumeAsync, to mConsumeFinishedListener, which reports to JS.
 * queryInventoryAsync finds an owned but unconsumed purchase of one sku and sends it through the
 * same consume listener.
 */
package org.cocos2dx.javascript;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.googleplay.util.IabHelper;
import com.android.googleplay.util.IabResult;
import com.android.googleplay.util.Inventory;
import com.android.googleplay.util.Purchase;
import com.dorleto.sf.german.R;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
    private static SDKManager instance;
    private static   final String TAG="STAR_FLEET";
    public static AppEventsLogger logger;
    private static final String PERMISSION = "public_profile";
    public static CallbackManager callbackManager;
    public static IabHelper mHelper;
    public static String queryInventoryAsyncSku;
    /**
     * Creates the instance on the first call and returns that same object afterwards; every other
     * member is static, so the instance itself carries no state.
     */
    public static SDKManager getInstance(){
        if(instance == null)
            instance = new SDKManager();
        return instance;
    }

    /**
     * Every SDK call below takes its Context from here, so AppActivity must already hold the
     * running activity.
     */
    public static AppActivity getContext(){
        return (AppActivity)AppActivity.getAppActivity();
    }

    /**
     * The flag guards only the Facebook block; the AppsFlyer and IabHelper setup after it runs on
     * every call, so a second initSDK replaces mHelper with a fresh helper.
     */
    private static Boolean isInitSDK = false;
    public static void initSDK(){
        Log.e(TAG,"initSDK: isInitSDK"+isInitSDK);
        if (!isInitSDK){
            isInitSDK = true;

                AppEventsLogger.activateApp(getContext(), getContext().getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(getContext());
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                logger = AppEventsLogger.newLogger(getContext());


                // The login callback fires only if activity results reach this manager, which
                // onActivityResult does.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        final String userId = accessToken.getUserId();
                        final String token = accessToken.getToken();
                        Log.e(TAG,"onSuccess: "+userId);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId",userId);
                            jsonObject.put("token",token);
                            // JSON text is a valid JS object literal, so the call reads e.g.
                            // onLoginEventCallback({"userId":"123","token":"abc"}).
                            dispatchEvent("galaxy.AndroidManager.getInstance().onLoginEventCallback("+jsonObject+")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG,"onCancel: ");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Logging out clears any cached Facebook session so the next loginFacebook
                        // starts clean; JS is not told of errors or cancels.
                        LoginManager.getInstance().logOut();
                        Log.e(TAG,"onError: ");
                    }
                });
        }

            // Every callback is empty, so attribution and conversion data are received and
            // ignored.
            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                }
                @Override
                public void onInstallConversionFailure(String errorMessage) {
                }
                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                }
                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, FacebookSdk.getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(getContext().getApplication());

            String md_base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
            // Create the helper, passing it our context and the public key to verify signatures with
            Log.e(TAG,"Creating IAB helper.");
            // Setup runs asynchronously; its listener only logs, and no inventory query starts
            // here, since queryInventoryAsync starts one when JS asks.
            mHelper = new IabHelper(getContext().getApplication(),md_base64EncodedPublicKey);
            mHelper.enableDebugLogging(true);
            Log.e(TAG,"Starting setup.");
            try {
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Log.e(TAG,"Setup finished."+result.isSuccess());
                        if (!result.isSuccess()) {
                            return;
                        }
                        // Have we been disposed of in the meantime? If so, quit.
                        if (mHelper == null) return;
                        Log.e(TAG,"Setup successful. Querying inventory.");
                    }
                });
            }catch (Exception exception){
                Log.e(TAG,"Setup error.",exception);
            }

    }

    /**
     * After this, the inventory and consume listeners see mHelper as null and return early, and
     * any later pay or onActivityResult call finds no helper.
     */
    public static void onDestroy(){
        Log.d(TAG,"Destroying helper.");
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }


    /**
     * Audience and behavior are set to their own current values, so they stay unchanged. The
     * result returns through onActivityResult to the callback registered in initSDK.
     */
    public static void loginFacebook(){
        Log.e(TAG,"loginFacebook: ");
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(loginManager.getDefaultAudience());
        loginManager.setLoginBehavior(loginManager.getLoginBehavior());
        loginManager.logInWithReadPermissions(getContext(), Arrays.asList(PERMISSION));
    }

    /**
     * Both the Facebook and the billing handlers see every result. handleActivityResult returns
     * false for results that aren't its billing request, and only those extras are logged. Null
     * data or a missing initSDK throws here, and the catch logs it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG,"onActivityResult: ");
        try{
            callbackManager.onActivityResult(requestCode,resultCode,data);
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                Log.e(TAG,"pay callback: "+dataSignature+";;;;"+purchaseData);
            }
        }catch (Exception exception){
            Log.e(TAG,"onActivityResult error.",exception);
        }
    }




    /**
     * An absent amount, including the literal "undefined" that JS can send, tracks logName with no
     * values. Otherwise the amount is parsed as a float: ("af_purchase","4.99") sends af_price and
     * af_revenue of 4.99. Any other logName with an amount sends nothing, and a non-numeric amount
     * throws NumberFormatException to the caller.
     */
    public static void addAFLogger(String logName,String rechargeNum,String productId){
        Log.e(TAG,"addAFLogger "+logName+"====="+"rechargeNum=="+rechargeNum+"====="+"productId=="+productId);
        if (rechargeNum == null || rechargeNum.length() <= 0 || rechargeNum.equals("") || rechargeNum.equals("undefined")) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            AppsFlyerLib.getInstance().trackEvent(getContext(), logName, eventValue);
        }else{
            if("af_purchase".equals(logName)){
                Log.e(TAG,"addAFLogger af_purchase");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put( "af_price",Float.parseFloat(rechargeNum));
                eventValue.put("af_revenue",Float.parseFloat(rechargeNum));
                AppsFlyerLib.getInstance().trackEvent(getContext(), logName, eventValue);
            }else if("af_level_achieved".equals(logName)){
                Log.e(TAG,"addAFLogger af_level_achieved");
                Map<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_level",Float.parseFloat(rechargeNum));
                AppsFlyerLib.getInstance().trackEvent(getContext(), logName, eventValues);
            }else if("af_add_to_cart".equals(logName)){
                Log.e(TAG,"addAFLogger af_add_to_cart");
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put( "af_price",Float.parseFloat(rechargeNum));
                eventValue.put("af_content_id",productId);
                eventValue.put("af_content_type","product");
                eventValue.put("af_currency","USD");
                // This branch uses the Facebook application context and a fixed USD currency,
                // unlike the other two branches.
                AppsFlyerLib.getInstance().trackEvent(FacebookSdk.getApplicationContext(), "af_add_to_cart", eventValue);
            }
        }
    }

    /**
     * Uses the same empty-amount rule as addAFLogger, and logger must have been created by
     * initSDK. A level keeps the amount as a string, and add-to-cart passes it as the value to
     * sum. Any other name with an amount is logged as a USD purchase whatever logName says:
     * ("x","9.99") calls logPurchase(9.99, USD).
     */
    public static void addFBLogger(String logName,String rechargeNum,String productId) {
        Log.e(TAG,"addFBLogger "+logName+"===="+"rechargeNum==="+rechargeNum+"===="+"productId==="+productId);
        if (rechargeNum==null||rechargeNum.length()<=0||rechargeNum.equals("")||rechargeNum.equals("undefined")) {
            logger.logEvent(logName);
        }else{
            if("fb_mobile_level_achieved".equals(logName)){
                Log.e(TAG,"addFBLogger fb_level"+"====="+"level = "+rechargeNum);
                final Bundle params = new Bundle();
                params.putString( "fb_level",rechargeNum);
                logger.logEvent("fb_mobile_level_achieved",params);
            }else if("fb_mobile_add_to_cart".equals(logName)){
                Log.e(TAG,"addFBLogger fb_mobile_add_to_cart");
                final Bundle params = new Bundle();
                params.putString( "fb_content_id",productId);
                params.putString( "fb_content_type","product");
                params.putString( "fb_currency","USD");
                logger.logEvent( "fb_mobile_add_to_cart",Double.parseDouble(rechargeNum),params);
            }else{
                logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(rechargeNum)),Currency.getInstance(Locale.US));
            }
        }
    }

    /**
     * purchase is passed as the request code and extraData as the developer payload. On success JS
     * first gets bugItemAddStorage({"productId":sku}), and only then does consumption start.
     * Failure or a null purchase returns without telling JS. If consumeAsync throws, for example
     * while another async operation runs, the error is only logged, so JS keeps the stored item
     * with no pay callback.
     */
    public static void pay(String sku,int purchase,String extraData) {
        Log.d(TAG, "pay " + sku + ", purchase: "+purchase+"extraData"+extraData);
        mHelper.launchPurchaseFlow(getContext(), sku, purchase, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d(TAG,"Purchase finished: " + result + ", purchase: " + purchase);
                if (!result.isSuccess() || purchase == null) {
                    return;
                }
                try {
                    Log.d(TAG,"Purchase is gas. Starting gas consumption.");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("productId",purchase.getSku());
                    final String  productID=jsonObject.toString();
                    dispatchEvent("galaxy.AndroidManager.getInstance().bugItemAddStorage("+productID+")");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                } catch (Exception exception) {
                    Log.e("public_profile","Error consuming gas. Another async operation in progress.");
                    return ;
                }
            }
        },extraData);
    }

    /**
     * Reads the sku that queryInventoryAsync stored in the shared field. If that sku is owned, it
     * is consumed through mConsumeFinishedListener and the field is reset to an empty string. If
     * consumeAsync throws, the field keeps the sku.
     */
    public static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            Log.d(TAG,"Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;
            Log.d(TAG,"Query inventory was successful.");
            Purchase gasPurchase = inventory.getPurchase(queryInventoryAsyncSku);
            Log.d(TAG,"Query inventory"+gasPurchase);
            if (gasPurchase!=null) {
                Log.d(TAG, "We have gas. Consuming it." + gasPurchase.getSku());
                try {
                    mHelper.consumeAsync(inventory.getPurchase(queryInventoryAsyncSku),
                            mConsumeFinishedListener );
                    queryInventoryAsyncSku = "";
                }catch (Exception exception){

                }
                return;
            }
            return;
        }
    };

    /**
     * Only a successful consumption reaches JS: first removeItemAddStorage({"productId":sku}),
     * then onPayEventCallback with the full purchase JSON. The JS side must read the key spelled
     * "signture" as written.
     */
    public static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // if we were disposed of in the meantime, quit.
            Log.d(TAG,"Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;
            if (result.isSuccess()) {
                Log.d(TAG,"Consumption successful. Provisioning."+purchase.getPackageName()+"=="+purchase.getSku()+"==="+purchase.getToken());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderId",purchase.getOrderId());
                    jsonObject.put("packageName",purchase.getPackageName());
                    jsonObject.put("productId",purchase.getSku());
                    jsonObject.put("purchaseTime",purchase.getPurchaseTime());
                    jsonObject.put("purchaseState",purchase.getPurchaseState());
                    jsonObject.put("developerPayload",purchase.getDeveloperPayload());
                    jsonObject.put("purchaseToken",purchase.getToken());
                    jsonObject.put("signture",purchase.getSignature());
                    Log.d(TAG, "signture " +purchase.getSignature());
                    final String  productID=jsonObject.toString();
                    JSONObject bugitemAddStorage = new JSONObject();
                    bugitemAddStorage.put("productId",purchase.getSku());
                    final String  removeItemAddStorageId=bugitemAddStorage.toString();
                    dispatchEvent("galaxy.AndroidManager.getInstance().removeItemAddStorage("+removeItemAddStorageId+")");
                    dispatchEvent("galaxy.AndroidManager.getInstance().onPayEventCallback("+productID+")");
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            Log.d(TAG,"End consumption flow.");
        }
    };

    /**
     * The sku goes into a static field read later by mGotInventoryListener, so a second call
     * before the first query finishes overwrites it. A null mHelper means nothing happens, and
     * exceptions are swallowed.
     */
    public static void queryInventoryAsync(String sku){
        Log.d(TAG,"queryInventoryAsync 1");
        try{
            if (mHelper != null){
                Log.d(TAG,"queryInventoryAsync   2");
                queryInventoryAsyncSku = sku;
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        }catch (Exception exception){
        }
    }

    /**
     * evalString runs on the GL thread, where the JS engine lives, so event must be a complete JS
     * statement.
     */
    public static void dispatchEvent(final String event){
        getContext().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(event);
            }
        });
    }

    /**
     * The market: scheme opens the store app; when no activity handles it,
     * ActivityNotFoundException falls back to the store's web page for the same package.
     */
    public static void gotoGoogleStore(){
        AppActivity context = getContext();
        String packageName = context.getPackageName();

        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }

    /**
     * Has no fallback, so a URL that no app can open throws ActivityNotFoundException to the
     * caller.
     */
    public static void gotoWebsite(String url){
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The clipboard is set on the UI thread. The try only covers posting the Runnable, so an
     * exception inside run is not caught here.
     */
    public static void copyWords(final String words){
        System.out.println("okoko");
        try{
            Runnable copyToClipboard = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Copied Text", words);
                    myClipboard.setPrimaryClip(myClip);
                }
            };
            getContext().runOnUiThread(copyToClipboard);
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    /**
     * Returns a fixed string; no device identifier is read.
     */
    public static String getImei(){
        return  "android_defaultAdMarkId";
    }

    public static String getEquipmentType(){
        Log.e("getSystemModel",""+Build.MODEL);
        return Build.MODEL;
    }

}
