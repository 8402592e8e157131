// Stand-in for the TapResearch 2.x SDK (not served by any registry): placements and a survey wall from the stub server's provider side.
package com.tapr.sdk;

import android.content.Context;

import stubs.sdk.ProviderApi;

/** Network work runs off the main thread; the placement callback is called on the main thread. */
public class TapResearch {

    static final String PROVIDER = "tapresearch";
    private static TapResearch instance;

    private volatile String userId;

    private TapResearch() {
    }

    public static synchronized TapResearch getInstance() {
        if (instance == null) {
            instance = new TapResearch();
        }
        return instance;
    }

    /** The stub server knows the user by this id (the app passes user.id). */
    public void setUniqueUserIdentifier(String userId) {
        this.userId = userId;
    }

    /** The wall shows all of the user's open surveys at this provider, so the placement id only names the placement. */
    public void initPlacement(String placementIdentifier, PlacementListener listener) {
        String user = userId;
        ProviderApi.background(() -> {
            TRPlacement placement;
            if (user == null) {
                placement = new TRPlacement(TRPlacement.PLACEMENT_CODE_ERROR, false, null);
            } else {
                try {
                    boolean available = ProviderApi.surveys(PROVIDER, user, null, null).length() > 0;
                    placement = new TRPlacement(TRPlacement.PLACEMENT_CODE_READY, available, user);
                } catch (Exception e) {
                    placement = new TRPlacement(TRPlacement.PLACEMENT_CODE_ERROR, false, user);
                }
            }
            TRPlacement ready = placement;
            ProviderApi.onMain(() -> listener.onPlacementReady(ready));
        });
    }

    /** The app's calls hand the SDK no context, so the wall is started from the running application. */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
