// Stand-in for the chat transport's OAuth credentials (com.zoho.wms.common.pex.credentials.OauthToken).
package com.zoho.wms.common.pex.credentials;

public class OauthToken implements PEXCredentials {
    private String token;

    public OauthToken(String token) {
        this.token = token;
    }

    @Override
    public synchronized String getToken() {
        return token;
    }

    public synchronized void updateToken(String token) {
        this.token = token;
    }

    /** The stand-in runs no refresh job (PEX.updateOauthToken hands it new tokens), so there is nothing to pause. */
    public void unscheduleTask() {
    }

    /** Forgets the token for good. */
    public synchronized void destroy() {
        token = null;
    }
}
