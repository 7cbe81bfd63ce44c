/*
 * Queries signed-in accounts: all users as untyped maps, existence by a nullable zUid, the current
 * user id and the signed-user count.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.content.Context

interface MultiAccountHandler {
    fun getAllUsers(context: Context): List<HashMap<*, *>>
    fun isUserExist(zUid: String?): Boolean
    fun getCurrentUserId(): String?
    fun getSignedUserCount(): Int
}
