/*
 * Clears chosen user profile columns in local storage and keeps a per-user flag in shared
 * preferences. clearUserDataFields nulls the matched columns in USERINFODATA and, when email was
 * among them, the contact table's EMAIL column. The two preference methods share the
 * "preferUsersName" key.
 */
package com.zoho.cliq.chatclient.contacts

import android.content.ContentValues

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.UserFieldDataConstants
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

internal object UserLocalDataSource {
    fun clearUserDataFields(cliqUser: CliqUser, fields: Array<out String>?) {
        val contentValues = ContentValues()
        var clearBaseEmailField = false
        // toSet drops duplicate names. A null array, or names with no matching column, leave
        // contentValues empty.
        fields?.toSet()?.forEach { field ->
            val dbField = ChatServiceUtil.getUserFieldMatches(cliqUser, field)
            if (dbField != null) {
                if (dbField == UserFieldDataConstants.EMAIL_ID) {
                    clearBaseEmailField = true
                }
                contentValues.putNull(dbField)
            }
        }
        // Skipped when no field matched, so an empty update is never issued.
        if (contentValues.size() > 0) {
            CursorUtility.update(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.USERINFODATA.CONTENT_URI, contentValues, null,null)
        }
        // A second update on the contact table URI, issued only when the email column was cleared
        // above.
        if (clearBaseEmailField) {
            val contactContentValue = ContentValues()
            contactContentValue.putNull("EMAIL")
            CursorUtility.update(
                cliqUser,
                CliqSdk.appContext.contentResolver,
                ZohoChatContract.Contact.CONTENT_URI, contactContentValue, null,null
            )
        }
    }

    /**
     * Returns false when the flag has never been written.
     */
    fun isPreferUserNameEnabled(cliqUser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getBoolean("preferUsersName",false)
    }

    fun updatePreferUsersName(cliqUser: CliqUser, value: Boolean) {
        val sharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)!!
        val editor =  sharedPreference.edit()
        editor.putBoolean("preferUsersName",value)
        // apply changes the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
    }
}
