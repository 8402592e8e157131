// Stand-in for the inBrain SDK (not served by any registry): how well a survey matches the user; level 0 (new) .. 6 (excellent).
package com.inbrain.sdk.model;

public enum SurveyConversionLevel {
    NEW_SURVEY(0),
    VERY_POOR(1),
    POOR(2),
    FAIR(3),
    GOOD(4),
    VERY_GOOD(5),
    EXCELLENT(6);

    private final int level;

    SurveyConversionLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
