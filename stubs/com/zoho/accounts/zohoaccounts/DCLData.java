// Stand-in for the sign-in SDK's data-centre details (com.zoho.accounts.zohoaccounts.DCLData).
package com.zoho.accounts.zohoaccounts;

public class DCLData {
    private final String baseDomain;

    public DCLData(String baseDomain) {
        this.baseDomain = baseDomain;
    }

    public String getBaseDomain() {
        return baseDomain;
    }
}
