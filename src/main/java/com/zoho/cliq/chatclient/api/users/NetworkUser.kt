/*
 * Builds a CliqUser of type "network", passing its name, email and base domain to the inherited
 * update methods. networkId is only stored here.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.api.CliqUser

class NetworkUser(
     val zUid: String,
     val networkId: String,
     val baseDomain: String,
     val displayName: String,
     val email: String
):CliqUser(zUid,"network") {

    init {
        updateDName(displayName)
        updateEmail(email)
        updateBaseDomainName(baseDomain)
    }
}
