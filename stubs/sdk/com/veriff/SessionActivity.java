// Stand-in for the Veriff SDK (not served by any registry): a plain verification screen for a stub-server session; "Submit" finishes the session there, "Cancel" leaves it.
package com.veriff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import stubs.sdk.ProviderApi;

public class SessionActivity extends Activity {

    static final String EXTRA_SESSION_URL = "com.veriff.sessionUrl";

    private String sessionUrl;
    private TextView stateText;
    private Button submitButton;
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionUrl = getIntent().getStringExtra(EXTRA_SESSION_URL);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Identity verification");
        title.setTextSize(20);
        TextView urlText = new TextView(this);
        urlText.setText(sessionUrl);
        stateText = new TextView(this);
        submitButton = new Button(this);
        submitButton.setText("Submit");
        submitButton.setOnClickListener(v -> submit());
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(v -> end(Result.Status.CANCELED));
        root.addView(title);
        root.addView(urlText);
        root.addView(stateText);
        root.addView(submitButton);
        root.addView(cancelButton);
        setContentView(root);

        if (sessionUrl == null) {
            stateText.setText("No session");
            submitButton.setEnabled(false);
            return;
        }
        ProviderApi.background(() -> {
            String state;
            try {
                state = "Session state: " + new JSONObject(ProviderApi.request("GET", sessionUrl, null)).optString("state");
            } catch (Exception e) {
                state = "Session could not be loaded: " + e.getMessage();
            }
            String shown = state;
            ProviderApi.onMain(() -> stateText.setText(shown));
        });
    }

    /**
     * Submitting only posts to the session URL's /finish path on the stub server, whereas the
     * Veriff SDK's flow has the user capture an identity document and a face before anything is
     * submitted.
     */
    private void submit() {
        submitButton.setEnabled(false);
        String url = sessionUrl;
        ProviderApi.background(() -> {
            Result.Status status;
            try {
                ProviderApi.request("POST", url + "/finish", "");
                status = Result.Status.DONE;
            } catch (Exception e) {
                status = Result.Status.ERROR;
            }
            Result.Status outcome = status;
            ProviderApi.onMain(() -> end(outcome));
        });
    }

    private void end(Result.Status status) {
        if (ended) {
            return;
        }
        ended = true;
        setResult(status == Result.Status.CANCELED ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(Result.EXTRA_STATUS, status.name()));
        finish();
    }

    @Override
    public void onBackPressed() {
        end(Result.Status.CANCELED);
    }
}
