/*
 * Watches Android connectivity broadcasts and tells the JavaScript side of a Cocos2d-x game when
 * the kind of active connection changes. startCheck registers a receiver that turns the connection
 * into a small code and stores it in a shared static field. Only on a real change after the first
 * broadcast does it queue a JavaScript call onto the GL thread through dispatchEvent.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NetStateChecker {

    /**
     * Last seen code: -1 before any broadcast, 0 none, 1 ethernet, 2 wifi, 3 mobile; shared by
     * every receiver that startCheck registers.
     */
    private static int CUR_NET_STATE = -1;

    public static void startCheck(String info) {
        IntentFilter netstatefilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver netstatereceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivitymanager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivitymanager.getActiveNetworkInfo();
                boolean etherconn = false;
                boolean wificonn = false;
                boolean mobileconn = false;
                // getNetworkInfo can return null for a type the device lacks; the getState call
                // then throws, and the catch leaves the flag false.
                try {
                    NetworkInfo etherinfo = connectivitymanager.getNetworkInfo(
                            ConnectivityManager.TYPE_ETHERNET);
                    if (etherinfo.getState() == NetworkInfo.State.CONNECTED)
                        etherconn = true;
                } catch (Exception ex) {
                }

                try {
                    NetworkInfo wifiinfo = connectivitymanager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI);
                    if (wifiinfo.getState() == NetworkInfo.State.CONNECTED)
                        wificonn = true;
                } catch (Exception ex) {
                }

                try {
                    NetworkInfo mobileinfo = connectivitymanager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE);
                    if (mobileinfo.getState() == NetworkInfo.State.CONNECTED)
                        mobileconn = true;
                } catch (Exception ex) {
                }

                int state = 0;

                // Ethernet wins over wifi and wifi over mobile, so with wifi and mobile both
                // connected the state is 2.
                if (etherconn)
                    state = 1;
                else if (wificonn)
                    state = 2;
                else if (mobileconn)
                    state = 3;

                System.out.println("net state changed " + state);
                int lastState = CUR_NET_STATE;
                CUR_NET_STATE = state;
                if (lastState != CUR_NET_STATE) {
                    // The first broadcast only records the state, so JS hears nothing until a
                    // later change, e.g. 2 then 3.
                    if (lastState != -1) {
                        dispatchEvent("ANDROID_NET_STATE_CHANGED();");
                    }
                }

            }
        };

        AppActivity.getAppActivity().registerReceiver(netstatereceiver, netstatefilter);
    }

    public static void dispatchEvent(final String event){
        AppActivity.getAppActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(event);
            }
        });
    }
}
