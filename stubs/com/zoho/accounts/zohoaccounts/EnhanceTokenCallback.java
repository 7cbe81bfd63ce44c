// Stand-in for the sign-in SDK's scope-enhancement callback (com.zoho.accounts.zohoaccounts.EnhanceTokenCallback).
package com.zoho.accounts.zohoaccounts;

public abstract class EnhanceTokenCallback {
    public abstract void onTokenFetchInitiated();

    public abstract void onTokenFetchComplete(IAMToken iamToken);

    /** The token's status tells why. */
    public abstract void onTokenFetchFailed(IAMToken iamToken);
}
