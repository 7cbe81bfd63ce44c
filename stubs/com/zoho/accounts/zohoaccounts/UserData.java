// Stand-in for the sign-in SDK's signed-in user (com.zoho.accounts.zohoaccounts.UserData).
package com.zoho.accounts.zohoaccounts;

public class UserData {
    private final String zuid;
    private final String displayName;
    private final String email;
    private final DCLData dclData;

    public UserData(String zuid, String displayName, String email, DCLData dclData) {
        this.zuid = zuid;
        this.displayName = displayName;
        this.email = email;
        this.dclData = dclData;
    }

    public String getZuid() {
        return zuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /** The stand-in signs in local machine users only, never through a company sign-on. */
    public boolean isSSOAccount() {
        return false;
    }

    public DCLData getDclData() {
        return dclData;
    }
}
