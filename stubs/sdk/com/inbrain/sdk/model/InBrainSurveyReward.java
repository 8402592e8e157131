// Stand-in for the inBrain SDK (not served by any registry): a reward for a survey completed on the survey screen.
package com.inbrain.sdk.model;

public class InBrainSurveyReward {
    public final String surveyId;
    /** In dollars, as credited by the server. */
    public final double userReward;

    public InBrainSurveyReward(String surveyId, double userReward) {
        this.surveyId = surveyId;
        this.userReward = userReward;
    }
}
