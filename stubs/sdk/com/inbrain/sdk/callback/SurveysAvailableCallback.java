// Stand-in for the inBrain SDK (not served by any registry): whether the user has any survey.
package com.inbrain.sdk.callback;

public interface SurveysAvailableCallback {
    void onSurveysAvailable(boolean available);
}
