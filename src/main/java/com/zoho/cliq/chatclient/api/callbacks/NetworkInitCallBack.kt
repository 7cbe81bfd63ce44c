/*
 * Network-init result callback. Success delivers the CliqUser, and failure delivers only the zUid.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface NetworkInitCallBack {
    fun onSuccess(cliqUser: CliqUser)
    fun onFailure(zUid: String)

}
