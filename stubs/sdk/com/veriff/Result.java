// Stand-in for the Veriff SDK (not served by any registry): how the verification flow ended.
package com.veriff;

import android.content.Intent;

public final class Result {

    public enum Status {
        /** The user left the flow without submitting. */
        CANCELED,
        /** The flow could not reach the server. */
        ERROR,
        /** Submitted; the decision comes from the server. */
        DONE
    }

    static final String EXTRA_STATUS = "com.veriff.result.status";

    private final Status status;

    private Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** Null when the intent carries no result of the flow. */
    public static Result fromResultIntent(Intent intent) {
        String status = intent == null ? null : intent.getStringExtra(EXTRA_STATUS);
        if (status == null) {
            return null;
        }
        try {
            return new Result(Status.valueOf(status));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
