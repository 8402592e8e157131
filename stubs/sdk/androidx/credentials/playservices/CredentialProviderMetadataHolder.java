// Stand-in for Google's sign-in credential provider (Play services, not rebuilt): the manifest service whose meta-data names the provider to androidx.credentials.
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
