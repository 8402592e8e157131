// Stand-in for Google's sign-in credential provider (Play services, not rebuilt): answers Google ID requests for the account that the system property "stub.google.email" names (none: NoCredentialException).
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * androidx.credentials takes this provider from the manifest (meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY) when the
 * device has no framework credential service. The id token is an unsigned JWT with the account's e-mail, as the stub server reads it.
 */
public final class CredentialProviderPlayServicesImpl implements CredentialProvider {

    /** System property naming the Google account's e-mail; unset or blank: no account, NoCredentialException. */
    private static final String ACCOUNT_PROPERTY = "stub.google.email";

    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        boolean googleRequested = false;
        for (CredentialOption option : request.getCredentialOptions()) {
            googleRequested |= option instanceof GetGoogleIdOption || option instanceof GetSignInWithGoogleOption;
        }
        String email = System.getProperty(ACCOUNT_PROPERTY);
        if (!googleRequested || email == null || email.trim().isEmpty()) {
            executor.execute(() -> callback.onError(new NoCredentialException("No Google account on this device")));
            return;
        }
        String account = email.trim();
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(account)
                .setIdToken(idToken(account))
                .build();
        executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Google sign-in creates no credentials")));
    }

    /** Nothing is kept between sign-ins, so there is no state to clear. */
    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    /** base64url({"alg":"none"}) . base64url({"email":…}) . (empty signature) */
    private static String idToken(String email) {
        try {
            JSONObject claims = new JSONObject().put("email", email);
            return base64Url(new JSONObject().put("alg", "none").toString()) + "." + base64Url(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
