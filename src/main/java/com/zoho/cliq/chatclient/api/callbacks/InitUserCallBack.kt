/*
 * Init result callback. Success delivers the CliqUser, and failure delivers only the zUid string.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface InitUserCallBack {
    fun onSuccess(cliqUser: CliqUser)
    fun onFailure(zUid: String)

}
