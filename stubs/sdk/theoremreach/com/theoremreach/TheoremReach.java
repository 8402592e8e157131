// Stand-in for the TheoremReach SDK (not served by any registry): survey availability and a reward center (survey wall) from the stub server's provider side.
package theoremreach.com.theoremreach;

import android.app.Activity;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

import stubs.sdk.ProviderApi;
import stubs.sdk.SurveyWallActivity;

/** Availability is refreshed off the main thread (at init, on resume and after the reward center); listeners run on the main thread. */
public class TheoremReach {

    private static final String PROVIDER = "theoremreach";
    private static TheoremReach instance;

    private volatile String userId;
    private volatile boolean surveyAvailable;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String navigationBarText = "TheoremReach surveys";
    private TheoremReachRewardListener rewardListener;

    private TheoremReach() {
    }

    /** The api key is not checked by the stub server; it knows the user by userId (the app passes user.id). */
    public static TheoremReach initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId, Activity activity) {
        TheoremReach reach = getInstance();
        reach.userId = userId;
        reach.activity = new WeakReference<>(activity);
        reach.refreshAvailability();
        return reach;
    }

    public static synchronized TheoremReach getInstance() {
        if (instance == null) {
            instance = new TheoremReach();
        }
        return instance;
    }

    public void onResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
        refreshAvailability();
    }

    /** Nothing runs in the background between refreshes, so there is nothing to pause. */
    public void onPause() {
    }

    /** As of the last refresh. */
    public boolean isSurveyAvailable() {
        return surveyAvailable;
    }

    public void setNavigationBarText(String text) {
        navigationBarText = text;
    }

    public void setTheoremReachRewardListener(TheoremReachRewardListener listener) {
        rewardListener = listener;
    }

    public void showRewardCenter() {
        Activity current = activity.get();
        String user = userId;
        if (current == null || user == null) {
            return;
        }
        SurveyWallActivity.open(current, PROVIDER, user, navigationBarText, null, null, false, new SurveyWallActivity.Listener() {
            @Override
            public void onCompleted(JSONObject completion) {
                TheoremReachRewardListener listener = rewardListener;
                if (listener != null) {
                    listener.onReward(completion.optInt("value"));
                }
            }

            @Override
            public void onClosed(List<JSONObject> completions) {
                refreshAvailability();
            }
        });
    }

    private void refreshAvailability() {
        String user = userId;
        if (user == null) {
            surveyAvailable = false;
            return;
        }
        ProviderApi.background(() -> {
            try {
                surveyAvailable = ProviderApi.surveys(PROVIDER, user, null, null).length() > 0;
            } catch (Exception e) {
                surveyAvailable = false;
            }
        });
    }
}
