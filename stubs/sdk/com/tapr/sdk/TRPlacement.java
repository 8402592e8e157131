// Stand-in for the TapResearch 2.x SDK (not served by any registry): a placement: whether the user has surveys, and its survey wall.
package com.tapr.sdk;

import org.json.JSONObject;

import java.util.List;

import stubs.sdk.ProviderApi;
import stubs.sdk.SurveyWallActivity;

public class TRPlacement {
    /** The placement could not be set up (no user id, or the provider could not be reached). */
    static final int PLACEMENT_CODE_ERROR = -1;
    static final int PLACEMENT_CODE_READY = 0;

    private final int placementCode;
    private final boolean surveyWallAvailable;
    private final String userId;

    TRPlacement(int placementCode, boolean surveyWallAvailable, String userId) {
        this.placementCode = placementCode;
        this.surveyWallAvailable = surveyWallAvailable;
        this.userId = userId;
    }

    public int getPlacementCode() {
        return placementCode;
    }

    public boolean isSurveyWallAvailable() {
        return surveyWallAvailable;
    }

    /** Opens the wall (onSurveyWallOpened once it is started, onSurveyWallDismissed when the user closes it). */
    public void showSurveyWall(SurveyListener listener) {
        android.content.Context context = TapResearch.context();
        if (context == null || !surveyWallAvailable) {
            return;
        }
        SurveyWallActivity.open(context, TapResearch.PROVIDER, userId, "TapResearch surveys", null, null, false,
                new SurveyWallActivity.Listener() {
                    @Override
                    public void onCompleted(JSONObject completion) {
                    }

                    @Override
                    public void onClosed(List<JSONObject> completions) {
                        listener.onSurveyWallDismissed();
                    }
                });
        ProviderApi.onMain(listener::onSurveyWallOpened);
    }
}
