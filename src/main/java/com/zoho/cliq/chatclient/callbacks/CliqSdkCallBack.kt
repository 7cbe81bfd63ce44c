/*
 * Host hooks for session events such as logout, blocked access and invalid client access. Only
 * logOutUser is abstract; every other method has a default that does nothing or returns a fixed
 * value.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.BlockReason

interface CliqSdkCallBack {

    fun logOutUser(cliqUser: CliqUser)
    fun enableFailedMsgRetry(){

    }
    fun recreateActivity(){

    }
    fun handleInvalidClientAccess(cliqUser: CliqUser, errorCode: String) {

    }

    fun initHandlers(cliqUser: CliqUser) {

    }

    fun onClearFragmentInstance() {

    }

    fun unRegisterCallBacks() {

    }

    fun onHandleBlockAccess(cliqUser: CliqUser) {

    }

    /**
     * By default every API call is permitted, even for a null user.
     */
    fun canMakeAPICall(cliqUser: CliqUser?): Boolean {
        return true
    }

    fun getSheetSupportedOptions(cliqUser: CliqUser): List<String> {
        return emptyList()
    }

    fun retainUser() {

    }

    fun handleBlockedUser(cliqUser: CliqUser, reason: BlockReason) {

    }

    fun isPassCodeEnabled(cliqUser: CliqUser?): Boolean {
        return false
    }

    fun getChatId(): String? {
        return null
    }

}
