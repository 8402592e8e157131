// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): a failed sign-in or Graph request.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
