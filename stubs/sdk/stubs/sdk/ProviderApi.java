// Stand-in for the survey providers' SDK networking (inBrain, TapResearch, TheoremReach, Veriff): talks to the stub server's provider side.
package stubs.sdk;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.jalrelix.surveys.BuildConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** HTTP to the stub server (same scheme, host and port as BuildConfig.API_BASE_URL), work off the main thread. */
public final class ProviderApi {

    private ProviderApi() {
    }

    /** e.g. http://127.0.0.1:18089/provider/ */
    public static String providerBaseUrl() {
        try {
            URL api = new URL(BuildConfig.API_BASE_URL);
            return api.getProtocol() + "://" + api.getHost() + (api.getPort() == -1 ? "" : ":" + api.getPort()) + "/provider/";
        } catch (IOException e) {
            throw new IllegalStateException("bad API_BASE_URL " + BuildConfig.API_BASE_URL, e);
        }
    }

    /** GET /provider/&lt;p&gt;/surveys: the user's open surveys by rank, optionally of one placement and sharing a category. */
    public static JSONArray surveys(String provider, String userId, String placement, String categories) throws IOException, JSONException {
        String query = "userId=" + encode(userId)
                + (placement == null ? "" : "&placement=" + encode(placement))
                + (categories == null || categories.isEmpty() ? "" : "&categories=" + encode(categories));
        return new JSONArray(request("GET", providerBaseUrl() + provider + "/surveys?" + query, null));
    }

    /** GET /provider/&lt;p&gt;/offers: the user's open offers by rank. */
    public static JSONArray offers(String provider, String userId) throws IOException, JSONException {
        return new JSONArray(request("GET", providerBaseUrl() + provider + "/offers?userId=" + encode(userId), null));
    }

    /** POST /provider/&lt;p&gt;/complete: credits the user for the survey (or offer). */
    public static JSONObject complete(String provider, String userId, String surveyId, String sessionId) throws IOException, JSONException {
        String form = "userId=" + encode(userId) + "&surveyId=" + encode(surveyId)
                + (sessionId == null ? "" : "&sessionId=" + encode(sessionId));
        return new JSONObject(request("POST", providerBaseUrl() + provider + "/complete", form));
    }

    /** Sends a request (form body for POST); a 4xx/5xx throws an IOException carrying the server's error code. */
    public static String request(String method, String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (code >= 400) {
                throw new IOException(errorCode(body, code));
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    public static void background(Runnable work) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(work);
    }

    public static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    private static String errorCode(String body, int code) {
        try {
            return new JSONObject(body).getJSONObject("error").getString("message");
        } catch (JSONException e) {
            return "http_" + code;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
