// Stand-in for the sign-in SDK's error codes (com.zoho.accounts.zohoaccounts.IAMErrorCodes).
package com.zoho.accounts.zohoaccounts;

public enum IAMErrorCodes {
    general_error("Something went wrong"),
    no_user("No user is signed in"),
    user_cancelled("The user cancelled the sign-in"),
    scope_already_enhanced("The token already has these scopes"),
    invalid_mobile_code("The sign-in code is not valid"),
    inactive_refreshtoken("The sign-in is no longer active");

    private final String description;

    IAMErrorCodes(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The stand-in's errors come from no exception. */
    public Throwable getTrace() {
        return null;
    }
}
