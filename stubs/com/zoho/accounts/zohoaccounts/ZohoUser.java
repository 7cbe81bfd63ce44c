// Stand-in for the sign-in SDK's account entry (the type getZohoUser returns in com.zoho.accounts.zohoaccounts).
package com.zoho.accounts.zohoaccounts;

public class ZohoUser {
    private final UserData userData;

    public ZohoUser(UserData userData) {
        this.userData = userData;
    }

    public UserData getUserData() {
        return userData;
    }
}
