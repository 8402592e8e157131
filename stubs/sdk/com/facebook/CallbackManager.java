// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): carries the app's sign-in callback from registerCallback to the sign-in.
package com.facebook;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    private FacebookCallback<LoginResult> callback;

    private CallbackManager() {
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** For LoginManager. */
    public void setCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** For LoginManager. */
    public FacebookCallback<LoginResult> getCallback() {
        return callback;
    }
}
