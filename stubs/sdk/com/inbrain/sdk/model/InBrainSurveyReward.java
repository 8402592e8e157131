// Stand-in for the inBrain SDK (not served by any registry): a reward for a survey completed on the survey screen.
package com.inbrain.sdk.model;

public class InBrainSurveyReward {
}
