// Stand-in for the TapResearch 2.x SDK (not served by any registry): the app's listener for the survey wall.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
