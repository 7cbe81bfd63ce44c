// Stand-in for the sign-in SDK's re-check result callback (com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack).
package com.zoho.accounts.zohoaccounts.utils;

import com.zoho.accounts.zohoaccounts.IAMToken;

public interface CheckAndLogoutCallBack {
    /** The user stays signed in with this (fresh) token. */
    void retainUser(IAMToken iamToken);

    void logoutUser();
}
