/*
 * Queries and maintains the user_info_data_v2 table, which is keyed by zuid. Reads use raw SQL or
 * CursorUtility.executeQuery, while updates and deletes go through the USERINFODATA content URI.
 * Two methods get a column name from ChatServiceUtil.getUserFieldMatches, so they need a non-null
 * CliqUser and throw NullPointerException on null through the !! operator.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object UserInfoDataQueries {

    fun getUserInfoByUserId(cliqUser: CliqUser?, userId: String): Cursor? {
        val mQuery = ("select * from user_info_data_v2"
                + " where zuid=" + DatabaseUtils.sqlEscapeString(userId))
        return CursorUtility.executeRawQuery(cliqUser, mQuery)
    }

    /**
     * zUids is inserted verbatim into IN (...), so it must already be a quoted, comma-separated
     * list.
     */
    fun getDepartmentAndDesignationCollection(
        cliqUser: CliqUser?,
        zUids: String
    ): Cursor? {

        val query =
            "SELECT * FROM user_info_data_v2 WHERE zuid IN (" + zUids + ")"

        return CursorUtility.executeRawQuery(cliqUser, query)
    }


    /**
     * Matches zUid as a substring of the reporting field, with wildcards on both sides. Searching
     * for "12" also counts a row whose field holds "123". The result is a single row with a column
     * aliased count.
     */
    fun getDirectReportsCount(cliqUser: CliqUser?, zUid: String): Cursor? {
        val query = "select count(1) as count from user_info_data_v2 where " + ChatServiceUtil.getUserFieldMatches(
            cliqUser!!,
            "reportingto"
        ) + " like " + DatabaseUtils.sqlEscapeString("%" + zUid + "%")
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * The limit "1" returns at most one _id, even when several rows share the department and zuid.
     */
    fun getUserInfoIdByDeptAndZuid(cliqUser: CliqUser?, zUid: String, deptId: String): Cursor {
        val cursor =
            CursorUtility.executeQuery(cliqUser,
                "user_info_data_v2",
                arrayOf<String>("_id"),
                ChatServiceUtil.getUserFieldMatches(
                    cliqUser!!,
                    "department"
                ) + "=?" + " and zuid=?",
                arrayOf<String>(deptId, zUid),
                null,
                null,
                null,
                "1"
            )
        return cursor
    }

    /**
     * A null selection applies cv to every row in the table.
     */
    fun updateUserInfo(cliqUser: CliqUser?, cv: ContentValues) {
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.USERINFODATA.CONTENT_URI,
            cv,
            null,
            null
        )
    }

    fun deleteUserInfoData(cliqUser: CliqUser?) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.USERINFODATA.CONTENT_URI,
            null,
            null
        )
    }

    fun deleteInfoDataByZUid(cliqUser: CliqUser?, zUid: String) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.USERINFODATA.CONTENT_URI,
            "zuid=?",
            arrayOf<String>(zUid)
        )
    }

    /**
     * Returns only the zoid column; the cursor is empty when the zuid is not stored.
     */
    fun getUserZOIDbyZUID(cliqUser: CliqUser, zuid: String): Cursor {
        val query =
            "select zoid from user_info_data_v2 where zuid = " + DatabaseUtils.sqlEscapeString(zuid)
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getContactByEmail(cliqUser: CliqUser?, email: String): Cursor {
        val query =
            "select zuid,display_name from user_info_data_v2 where email_id=" + DatabaseUtils.sqlEscapeString(email)
        return CursorUtility.executeRawQuery(cliqUser, query)
    }
}
