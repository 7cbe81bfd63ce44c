/*
 * Builds a CliqUser of type "client_portal" for a portal id, then passes its name, email and base
 * domain to the inherited update methods.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.api.CliqUser

class ClientPortalUser(
     val zUid: String,
     portalId: String,
     val baseDomain: String,
     val displayName: String,
     val email: String
):CliqUser(zUid,"client_portal",portalId) {

    init {
        updateDName(displayName)
        updateEmail(email)
        updateBaseDomainName(baseDomain)
    }
}
