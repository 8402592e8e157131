// Stand-in for the inBrain SDK (not served by any registry): receives the native surveys (never null; empty when there are none or they could not be loaded).
package com.inbrain.sdk.callback;

import com.inbrain.sdk.model.Survey;

import java.util.List;

public interface GetNativeSurveysCallback {
    void nativeSurveysReceived(List<Survey> surveys);
}
