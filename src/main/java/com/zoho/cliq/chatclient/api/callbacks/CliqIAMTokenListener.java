package com.zoho.cliq.chatclient.api.callbacks;

import javax.annotation.Nullable;

/**
 * Listener to get the IAM Token for API calls.
 */
public interface CliqIAMTokenListener {
    /**
     * Called when IAM Token is retrieved.
     *
     * @param iamToken  IAM Token.
     * @param isNewuser If User is new
     * @param zuid Zuid
     * @param primary_email Primary Email
     * @param display_name Display Name
     * @param org_server_url Cliq Server URL to perform operations.
     */
    void onComplete(String iamToken, boolean isNewuser, String zuid, String primary_email, String display_name, @Nullable String org_server_url, @Nullable String dc, Long tokenExpirationTime);

    /**
     * Called when the IAM Token could not be retrieved.
     */
    void onError(@Nullable String errorMessage);
}
