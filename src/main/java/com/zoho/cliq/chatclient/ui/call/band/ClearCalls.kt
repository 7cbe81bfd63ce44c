/*
 * Clears the ongoing-call records in the given user's local database through its ongoing-calls
 * DAO, suspending until the DAO call returns.
 */
package com.zoho.cliq.chatclient.ui.call.band

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.CliqDataBase

suspend fun clearCalls(context: Context, cliqUser: CliqUser) {
    CliqDataBase.getDatabase(context, cliqUser).ongoingCallsDao().clearOngoingCalls()
}
