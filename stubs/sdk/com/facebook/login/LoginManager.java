// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): signs in the account that the system property "stub.facebook.email" names (none: the user cancelled).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

public final class LoginManager {

    /** System property naming the Facebook account's e-mail; unset or blank: the user cancels the sign-in. */
    private static final String ACCOUNT_PROPERTY = "stub.facebook.email";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(callback);
    }

    /** The result reaches the callback registered on callbackManager, later, on the main thread. */
    public void logInWithReadPermissions(Activity activity, CallbackManager callbackManager, Collection<String> permissions) {
        String email = System.getProperty(ACCOUNT_PROPERTY);
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> callback = callbackManager.getCallback();
            if (callback == null) {
                return;
            }
            if (email == null || email.trim().isEmpty()) {
                callback.onCancel();
            } else {
                AccessToken token = new AccessToken("fb:" + email.trim(), System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
