// Stand-in for the survey providers' own survey screens (inBrain, TapResearch, TheoremReach; not served by any registry): a plain screen where a survey is taken.
package stubs.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the provider's next open survey (or offer, when opened for offers) for the user, or the one survey asked for. "Complete" credits the user on
 * the stub server; "Close" (or back) ends the screen and reports every completion to the SDK stand-in that opened it.
 */
public class SurveyWallActivity extends Activity {

    /** How the screen reports to the SDK stand-in that opened it (called on the main thread). */
    public interface Listener {
        void onCompleted(JSONObject completion);

        void onClosed(List<JSONObject> completions);
    }

    private static final String EXTRA_PROVIDER = "stubs.sdk.provider";
    private static final String EXTRA_USER_ID = "stubs.sdk.userId";
    private static final String EXTRA_TITLE = "stubs.sdk.title";
    private static final String EXTRA_SURVEY_ID = "stubs.sdk.surveyId";
    private static final String EXTRA_SESSION_ID = "stubs.sdk.sessionId";
    private static final String EXTRA_OFFERS = "stubs.sdk.offers";
    private static final String EXTRA_LISTENER = "stubs.sdk.listener";

    private static final Map<Integer, Listener> listeners = new HashMap<>();
    private static int nextListenerKey = 1;

    private final List<JSONObject> completions = new ArrayList<>();
    private String provider;
    private String userId;
    private String surveyId;
    private String sessionId;
    private boolean offers;
    private int listenerKey;
    private String currentSurveyId;
    private boolean closed;

    private TextView infoText;
    private Button completeButton;

    /**
     * Opens the screen. surveyId: that survey only (the screen closes once it is done), null: the provider's wall.
     * Throws (e.g. ActivityNotFoundException) when the screen can't be started.
     */
    public static void open(Context context, String provider, String userId, String title, String surveyId,
                            String sessionId, boolean offers, Listener listener) {
        int key;
        synchronized (listeners) {
            key = nextListenerKey++;
            listeners.put(key, listener);
        }
        Intent intent = new Intent(context, SurveyWallActivity.class)
                .putExtra(EXTRA_PROVIDER, provider)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SURVEY_ID, surveyId)
                .putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_OFFERS, offers)
                .putExtra(EXTRA_LISTENER, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            synchronized (listeners) {
                listeners.remove(key);
            }
            throw e;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        provider = intent.getStringExtra(EXTRA_PROVIDER);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        surveyId = intent.getStringExtra(EXTRA_SURVEY_ID);
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        offers = intent.getBooleanExtra(EXTRA_OFFERS, false);
        listenerKey = intent.getIntExtra(EXTRA_LISTENER, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(this);
        String title = intent.getStringExtra(EXTRA_TITLE);
        titleText.setText(title == null ? provider : title);
        titleText.setTextSize(20);
        infoText = new TextView(this);
        completeButton = new Button(this);
        completeButton.setText(offers ? "Complete offer" : "Complete survey");
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(v -> completeCurrent());
        Button closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> finish());
        root.addView(titleText);
        root.addView(infoText);
        root.addView(completeButton);
        root.addView(closeButton);
        setContentView(root);

        load();
    }

    private void load() {
        currentSurveyId = null;
        completeButton.setEnabled(false);
        infoText.setText("Loading…");
        ProviderApi.background(() -> {
            JSONObject next = null;
            String error = null;
            try {
                JSONArray surveys = offers ? ProviderApi.offers(provider, userId) : ProviderApi.surveys(provider, userId, null, null);
                for (int i = 0; i < surveys.length() && next == null; i++) {
                    JSONObject survey = surveys.getJSONObject(i);
                    if (surveyId == null || surveyId.equals(survey.getString("id"))) {
                        next = survey;
                    }
                }
            } catch (Exception e) {
                error = e.getMessage();
            }
            JSONObject found = next;
            String failure = error;
            ProviderApi.onMain(() -> show(found, failure));
        });
    }

    private void show(JSONObject survey, String error) {
        if (error != null) {
            infoText.setText("Surveys could not be loaded: " + error);
        } else if (survey == null) {
            infoText.setText(offers ? "No offers available right now." : surveyId == null ? "No surveys available right now." : "This survey is no longer available.");
        } else {
            currentSurveyId = survey.optString("id");
            infoText.setText(String.format(Locale.US, "%s %s\n$%.2f · %d min", offers ? "Offer" : "Survey",
                    currentSurveyId, survey.optDouble("value") / 100.0, survey.optInt("time")));
            completeButton.setEnabled(true);
        }
    }

    /**
     * Pressing Complete credits the user at once through the stub server, whereas on the
     * providers' own survey screens the user has to answer the survey first.
     */
    private void completeCurrent() {
        String id = currentSurveyId;
        if (id == null) {
            return;
        }
        completeButton.setEnabled(false);
        ProviderApi.background(() -> {
            JSONObject completion = null;
            String error = null;
            try {
                completion = ProviderApi.complete(provider, userId, id, sessionId);
            } catch (Exception e) {
                error = e.getMessage();
            }
            JSONObject done = completion;
            String failure = error;
            ProviderApi.onMain(() -> completed(done, failure));
        });
    }

    private void completed(JSONObject completion, String error) {
        if (completion == null) {
            infoText.setText("The survey could not be completed: " + error);
            completeButton.setEnabled(currentSurveyId != null);
            return;
        }
        completions.add(completion);
        Listener listener = listener(false);
        if (listener != null) {
            listener.onCompleted(completion);
        }
        if (surveyId != null) {
            finish();
        } else {
            load();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        if (!closed) {
            closed = true;
            Listener listener = listener(true);
            if (listener != null) {
                listener.onClosed(new ArrayList<>(completions));
            }
        }
        super.finish();
    }

    private Listener listener(boolean remove) {
        synchronized (listeners) {
            return remove ? listeners.remove(listenerKey) : listeners.get(listenerKey);
        }
    }
}
