// Stand-in for the inBrain SDK (not served by any registry): the app's listener for closed survey screens and rewards.
package com.inbrain.sdk.callback;

import com.inbrain.sdk.model.InBrainSurveyReward;
import com.inbrain.sdk.model.Reward;

import java.util.List;

public interface InBrainCallback {
    void surveysClosed(boolean hasCompletedSurvey, List<InBrainSurveyReward> rewards);

    /** Returns true when the app has taken the rewards. */
    boolean didReceiveInBrainRewards(List<Reward> rewards);
}
