// Stand-in for the inBrain SDK (not served by any registry): which native surveys to fetch: one placement, optionally only some categories.
package com.inbrain.sdk.model;

import java.util.List;

public class SurveyFilter {
    public String placementId;
    public List<SurveyCategory> includeCategories;

    public SurveyFilter(String placementId) {
        this.placementId = placementId;
    }
}
