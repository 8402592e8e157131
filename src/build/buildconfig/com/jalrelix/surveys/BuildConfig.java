// Written by the build from the pom's properties.
package com.jalrelix.surveys;

public final class BuildConfig {
    public static final boolean DEBUG = ${app.debug};
    public static final String APPLICATION_ID = "com.jalrelix.surveys";
    public static final int VERSION_CODE = ${app.versionCode};
    public static final String VERSION_NAME = "${app.versionName}";
    public static final String API_BASE_URL = "${zap.api.url}";
    public static final String AUTH_BASE_URL = "${zap.auth.url}";
    public static final String SOCKET_BASE_URL = "${zap.socket.url}";
    public static final String PAYPAL_LOGIN_URL = "${zap.paypal.login.url}";
    public static final String ZAP_CLIENT_ID = "${zap.client.id}";
    public static final String ZAP_CLIENT_SECRET = "${zap.client.secret}";
}
