// Stand-in for the Facebook SDK's callback manager (sign-in is not rebuilt here). The sign-in screen's result comes back
// under LOGIN_REQUEST_CODE: OK with the extras "user_id" and "access_token" -> onSuccess; CANCELED -> onCancel;
// anything else -> onError.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra("user_id");
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
            loginCallback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        } else {
            loginCallback.onError(new FacebookException("Sign-in failed"));
        }
        return true;
    }
}
