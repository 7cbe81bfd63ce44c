/*
 * Deletes and inserts rows of the AV log for one user through CursorUtility; deletion targets the
 * AVLOG content URI via the app ContentResolver, matching a single BaseColumns._ID.
 */
package com.zoho.cliq.chatclient.local.queries

import android.provider.BaseColumns
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object AVLogQueries {

    fun deleteAVLogById(cliqUser: CliqUser,pkId:String) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.AVLOG.CONTENT_URI,
            BaseColumns._ID+"=?",
            arrayOf(pkId)
        )
    }

    /**
     * Returns the value from CursorUtility.insertAVLog; null user, action or data are passed along
     * unchanged.
     */
    fun insertAVLog(currentuser: CliqUser?, action: String?, data: String?) : String?{
        return CursorUtility.insertAVLog(currentuser,action,data)
    }
}
