// Stand-in for the inBrain SDK (not served by any registry): a native survey as the stub server's provider side lists it.
package com.inbrain.sdk.model;

import java.util.List;
import java.util.Objects;

public class Survey {
    private final String id;
    private final float value;
    private final int time;
    private final int rank;
    private final float multiplier;
    private final boolean currencySale;
    private final SurveyConversionLevel conversionLevel;
    private final List<SurveyCategory> categories;
    private final boolean profilerSurvey;

    /** value in cents (multiplier included), time in minutes. */
    public Survey(String id, float value, int time, int rank, float multiplier, boolean currencySale,
                  SurveyConversionLevel conversionLevel, List<SurveyCategory> categories, boolean profilerSurvey) {
        this.id = id;
        this.value = value;
        this.time = time;
        this.rank = rank;
        this.multiplier = multiplier;
        this.currencySale = currencySale;
        this.conversionLevel = conversionLevel;
        this.categories = categories;
        this.profilerSurvey = profilerSurvey;
    }

    public String getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public int getTime() {
        return time;
    }

    public int getRank() {
        return rank;
    }

    public float getMultiplier() {
        return multiplier;
    }

    public boolean getCurrencySale() {
        return currencySale;
    }

    public SurveyConversionLevel getConversionLevel() {
        return conversionLevel;
    }

    public List<SurveyCategory> getCategories() {
        return categories;
    }

    public boolean isProfilerSurvey() {
        return profilerSurvey;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Survey)) {
            return false;
        }
        Survey survey = (Survey) other;
        return id.equals(survey.id) && value == survey.value && time == survey.time && rank == survey.rank
                && multiplier == survey.multiplier && currencySale == survey.currencySale
                && conversionLevel == survey.conversionLevel && Objects.equals(categories, survey.categories)
                && profilerSurvey == survey.profilerSurvey;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value, time, rank, multiplier, currencySale, conversionLevel, categories, profilerSurvey);
    }
}
