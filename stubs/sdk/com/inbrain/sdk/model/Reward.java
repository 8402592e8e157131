// Stand-in for the inBrain SDK (not served by any registry): a reward handed to the app after surveys.
package com.inbrain.sdk.model;

public class Reward {
    public final String surveyId;
    /** In dollars, as credited by the server. */
    public final double amount;
    public final int transactionType;

    public Reward(String surveyId, double amount, int transactionType) {
        this.surveyId = surveyId;
        this.amount = amount;
        this.transactionType = transactionType;
    }
}
