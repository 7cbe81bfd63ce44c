/*
 * Builds a CliqUser of type "guest" from a zuid and sets its display name.
 */
package com.zoho.cliq.chatclient.api.users

import com.zoho.cliq.chatclient.api.CliqUser

class GuestUser(zuid: String, displayName: String) : CliqUser(
    zuid,
    "guest"
){
    init {
        updateDName(displayName)
    }
}
