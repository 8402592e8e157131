// Stand-in for the Veriff SDK (not served by any registry): opens the verification flow for a session URL from the stub server.
package com.veriff;

import android.content.Context;
import android.content.Intent;

public final class Sdk {

    private Sdk() {
    }

    /** Start it for a result; Result.fromResultIntent reads what comes back. */
    public static Intent createLaunchIntent(Context context, String sessionUrl) {
        return new Intent(context, SessionActivity.class).putExtra(SessionActivity.EXTRA_SESSION_URL, sessionUrl);
    }
}
