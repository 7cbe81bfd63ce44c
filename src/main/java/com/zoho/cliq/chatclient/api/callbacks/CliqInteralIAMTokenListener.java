package com.zoho.cliq.chatclient.api.callbacks;

/**
 * A variant that reports only the token, with no user details or error message.
 */
public interface CliqInteralIAMTokenListener {
    /**
     * Called when IAM Token is retrieved.
     */
    void onComplete(String iamToken);

    /**
     * Called when the IAM Token could not be retrieved.
     */
    void onError();
}
