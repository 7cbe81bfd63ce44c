// Stand-in for the sign-in SDK's reasons to re-check a token (com.zoho.accounts.zohoaccounts.constants.ForceTokenReason).
package com.zoho.accounts.zohoaccounts.constants;

public enum ForceTokenReason {
    INVALID_OAUTH_TOKEN
}
