/*
 * Account queries: whether a zUid exists, the signed-in user count and the current user id.
 */
package com.zoho.cliq.chatclient.callbacks

interface MultiAccountHandler {

    fun isUserExist(zUid: String?): Boolean

    fun getSignedUserCount(): Int

    fun getCurrentUserId(): String?

}
