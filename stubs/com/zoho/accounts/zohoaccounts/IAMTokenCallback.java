// Stand-in for the sign-in SDK's token callback (com.zoho.accounts.zohoaccounts.IAMTokenCallback).
package com.zoho.accounts.zohoaccounts;

public abstract class IAMTokenCallback {
    public abstract void onTokenFetchInitiated();

    public abstract void onTokenFetchComplete(IAMToken iamToken);

    public abstract void onTokenFetchFailed(IAMErrorCodes errorCode);
}
