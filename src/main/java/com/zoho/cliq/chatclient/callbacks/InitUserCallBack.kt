/*
 * User setup result: the CliqUser on success, or the zUid string on failure.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface InitUserCallBack {

    fun onSuccess(cliqUser: CliqUser)

    fun onFailure(zUid: String)
}
