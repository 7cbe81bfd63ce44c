/*
 * Provider of tokens and the signed-in user; token results come back through listeners instead of
 * return values.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.NetworkUtil

interface IAMTokenCallBack {

    fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener)

    /**
     * The default ignores ignorePassCode and forwards to the three-argument getToken.
     */
    fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener, ignorePassCode: Boolean) {
        getToken(cliqUser, parentZUid, listener)
    }

    fun getTokenForWMS(cliqUser: CliqUser, parentNetworkId: String, callBack: CliqWMSTokenListener)
    fun getIAMCurrentUser(): String?
    fun getIAMUserId(networkParentZuid: String): String? {
        return getIAMCurrentUser()
    }
    fun getUserInfoFromIAM(userId: String): CliqUser?
    fun checkAndLogOut(cliqUser: CliqUser?, responseCode: Int, unAuthLogOutCallBack: UnAuthLogOutCallBack) {

    }

    fun invalidateTokenCache() {

    }
    /**
     * Returns true only when the network parent zuid and the current IAM user are both non-null
     * and equal. getIAMCurrentUser is called twice, so both calls must agree.
     */
    fun isSignedUser(cliqUser: CliqUser?): Boolean {
        val userId = NetworkUtil.getNetworkParentZuid(cliqUser?.zuid)
        if (userId != null && getIAMCurrentUser() != null) {
            return getIAMCurrentUser().equals(userId)
        }
        return false
    }
    fun getCustomAuthHeaders() = hashMapOf<String, String>()
}
