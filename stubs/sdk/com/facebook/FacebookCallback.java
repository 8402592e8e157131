// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): the app's listener for a sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
