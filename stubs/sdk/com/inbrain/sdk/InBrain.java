// Stand-in for the inBrain SDK (not served by any registry): native surveys from the stub server's provider side, a plain survey screen that credits the user there.
package com.inbrain.sdk;

import android.content.Context;

import com.inbrain.sdk.callback.GetNativeSurveysCallback;
import com.inbrain.sdk.callback.InBrainCallback;
import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.callback.SurveysAvailableCallback;
import com.inbrain.sdk.model.InBrainSurveyReward;
import com.inbrain.sdk.model.Reward;
import com.inbrain.sdk.model.Survey;
import com.inbrain.sdk.model.SurveyCategory;
import com.inbrain.sdk.model.SurveyConversionLevel;
import com.inbrain.sdk.model.SurveyFilter;
import com.inbrain.sdk.model.WallOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.sdk.ProviderApi;
import stubs.sdk.SurveyWallActivity;

/** Network work runs off the main thread; every callback is called on the main thread. */
public class InBrain {

    private static final String PROVIDER = "inbrain";
    private static InBrain instance;

    private final List<InBrainCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String sessionId;

    private InBrain() {
    }

    public static synchronized InBrain getInstance() {
        if (instance == null) {
            instance = new InBrain();
        }
        return instance;
    }

    /** The stub server knows the user by this id (the app passes the e-mail); client id and secret are not checked. */
    public void setInBrain(Context context, String clientId, String clientSecret, boolean isS2S, String userId) {
        this.userId = userId;
    }

    public void addCallback(InBrainCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(InBrainCallback callback) {
        callbacks.remove(callback);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void areSurveysAvailable(Context context, SurveysAvailableCallback callback) {
        fetch(null, surveys -> callback.onSurveysAvailable(!surveys.isEmpty()));
    }

    public void getNativeSurveys(GetNativeSurveysCallback callback) {
        fetch(null, callback);
    }

    public void getNativeSurveys(SurveyFilter filter, GetNativeSurveysCallback callback) {
        fetch(filter, callback);
    }

    public void showSurveys(Context context, StartSurveysCallback callback) {
        open(context, null, false, callback);
    }

    public void openWall(Context context, WallOption option, StartSurveysCallback callback) {
        open(context, null, option == WallOption.OFFERS, callback);
    }

    /** The flag is taken as the SDK takes it; the stand-in's screen behaves the same either way. */
    public void showNativeSurvey(Context context, Survey survey, boolean flag, StartSurveysCallback callback) {
        open(context, survey.getId(), false, callback);
    }

    private void fetch(SurveyFilter filter, GetNativeSurveysCallback callback) {
        String user = userId;
        ProviderApi.background(() -> {
            List<Survey> surveys = new ArrayList<>();
            if (user != null) {
                try {
                    JSONArray list = ProviderApi.surveys(PROVIDER, user,
                            filter == null ? null : filter.placementId, filter == null ? null : categoryIds(filter.includeCategories));
                    for (int i = 0; i < list.length(); i++) {
                        surveys.add(survey(list.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    surveys.clear();
                }
            }
            List<Survey> result = Collections.unmodifiableList(surveys);
            ProviderApi.onMain(() -> callback.nativeSurveysReceived(result));
        });
    }

    private void open(Context context, String surveyId, boolean offers, StartSurveysCallback callback) {
        String user = userId;
        if (user == null) {
            ProviderApi.onMain(() -> callback.onFail("inBrain is not configured: setInBrain was not called"));
            return;
        }
        try {
            SurveyWallActivity.open(context, PROVIDER, user, "inBrain surveys", surveyId, sessionId, offers,
                    new SurveyWallActivity.Listener() {
                        @Override
                        public void onCompleted(JSONObject completion) {
                        }

                        @Override
                        public void onClosed(List<JSONObject> completions) {
                            closed(completions);
                        }
                    });
        } catch (RuntimeException e) {
            ProviderApi.onMain(() -> callback.onFail(String.valueOf(e.getMessage())));
            return;
        }
        ProviderApi.onMain(callback::onSuccess);
    }

    private void closed(List<JSONObject> completions) {
        List<InBrainSurveyReward> surveyRewards = new ArrayList<>();
        List<Reward> rewards = new ArrayList<>();
        for (int i = 0; i < completions.size(); i++) {
            // Each reward here is an empty, default-built object that carries nothing from its
            // completion, while the SDK reports the completed survey's reward. Only the count of
            // rewards matches the completions.
            surveyRewards.add(new InBrainSurveyReward());
            rewards.add(new Reward());
        }
        for (InBrainCallback callback : callbacks) {
            callback.surveysClosed(!completions.isEmpty(), surveyRewards);
            if (!rewards.isEmpty()) {
                callback.didReceiveInBrainRewards(rewards);
            }
        }
    }

    private static String categoryIds(List<SurveyCategory> categories) {
        if (categories == null) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (SurveyCategory category : categories) {
            ids.append(ids.length() == 0 ? "" : ",").append(category.getId());
        }
        return ids.toString();
    }

    private static Survey survey(JSONObject json) throws org.json.JSONException {
        List<SurveyCategory> categories = new ArrayList<>();
        JSONArray ids = json.optJSONArray("categories");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            SurveyCategory category = SurveyCategory.fromId(ids.getInt(i));
            if (category != null) {
                categories.add(category);
            }
        }
        SurveyConversionLevel level;
        try {
            level = SurveyConversionLevel.valueOf(json.optString("conversionLevel"));
        } catch (IllegalArgumentException e) {
            level = SurveyConversionLevel.NEW_SURVEY;
        }
        return new Survey(json.getString("id"), (float) json.getDouble("value"), json.optInt("time"), json.optInt("rank"),
                (float) json.optDouble("multiplier", 1.0), json.optBoolean("currencySale"), level, categories,
                json.optBoolean("isProfilerSurvey"));
    }
}
