/*
 * Builds a CliqUser of type "bo", passing its name, email and base domain to the inherited update
 * methods.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.api.CliqUser

class OrgUser(
    val zUid: String,
    val baseDomain: String,
    val displayName: String,
    val email: String
): CliqUser(zUid, "bo"){

    init {
        updateDName(displayName)
        updateEmail(email)
        updateBaseDomainName(baseDomain)
    }

}
