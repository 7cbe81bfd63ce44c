// Stand-in for the chat transport's credentials type (com.zoho.wms.common.pex.credentials.PEXCredentials).
package com.zoho.wms.common.pex.credentials;

public interface PEXCredentials {
    /** What the connect request carries to prove the user. */
    String getToken();
}
