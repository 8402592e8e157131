// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): the "me" request, answered from the signed-in account (there is no Graph server here).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread with the requested fields (id, email) of the token's account. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            String fields = parameters == null ? null : parameters.getString("fields");
            try {
                if (accessToken != null && !accessToken.isExpired()) {
                    for (String field : (fields == null ? "id" : fields).split(",")) {
                        if (field.trim().equals("id")) {
                            me.put("id", accessToken.getUserId());
                        } else if (field.trim().equals("email") && accessToken.getToken().startsWith("fb:")) {
                            me.put("email", accessToken.getToken().substring(3));
                        }
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            JSONObject answer = me.length() == 0 ? null : me;
            callback.onCompleted(answer, new GraphResponse(answer));
        });
    }
}
