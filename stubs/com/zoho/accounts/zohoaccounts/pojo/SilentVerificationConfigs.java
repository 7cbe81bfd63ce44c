// Stand-in for the sign-in SDK's silent verification settings (com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs).
package com.zoho.accounts.zohoaccounts.pojo;

public class SilentVerificationConfigs {
    private final String verificationId;
    private final String pushToken;

    public SilentVerificationConfigs(String verificationId, String pushToken) {
        this.verificationId = verificationId;
        this.pushToken = pushToken;
    }
}
