// Stand-in for the inBrain SDK (not served by any registry): outcome of opening a survey screen.
package com.inbrain.sdk.callback;

public interface StartSurveysCallback {
    void onSuccess();

    void onFail(String message);
}
