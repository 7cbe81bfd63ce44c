/*
 * Manages the contact table for one CliqUser and reads a per-user check-in field. Inserts funnel
 * through the longer insertContact overload into CursorUtility.insertContact. Updates and deletes
 * go through the app-wide content resolver on ZohoChatContract.Contact.CONTENT_URI and match by
 * ZUID, a ZUID list, SCODE or PROTOCOL. The count and check-in reads close their own cursors and
 * fold errors or missing results into -1 or false. getIgnoreList turns a cursor of ids into a NOT
 * IN clause that callers append to their own WHERE text.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

internal object ContactQueries {

    fun insertContact(
        currentuser: CliqUser?,
        resolver: ContentResolver?,
        zuid: String?,
        zoid: String?,
        dname: String?,
        stype: String?,
        scode: Int,
        smsg: String?,
        email: String?,
        checksum: String?,
        uc: String?,
        status: Int
    ): String? {
        // Shorter form that passes null for chid, photourl and extras and returns whatever the
        // full overload returns.
        return insertContact(currentuser,resolver, zuid, zoid, dname, stype, scode, smsg, email, checksum, null, null, uc, null,status)
    }

    fun insertContact(
        currentuser: CliqUser?,
        resolver: ContentResolver?,
        zuid: String?,
        zoid: String?,
        dname: String?,
        stype: String?,
        scode: Int,
        smsg: String?,
        email: String?,
        checksum: String?,
        chid: String?,
        photourl: String?,
        uc: String?,
        extras: String?,
        status: Int
    ): String? {
        return CursorUtility.insertContact(currentuser,resolver, zuid, zoid, dname, stype, scode, smsg, email, checksum, chid, photourl, uc, extras,status)
    }

    fun getContactById(cliqUser: CliqUser?, zUid: String): Cursor {
        val query =
            "select * from contact where ZUID=\'${zUid.replace("'", "''")}\'"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    /**
     * Returns the number of rows changed, so 0 means no contact with that ZUID was found.
     */
    fun updateContactByzUid(cliqUser: CliqUser?, cv: ContentValues, zUid: String): Int {
        return CursorUtility.update(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            cv,
            "ZUID=?",
            arrayOf<String?>(zUid)
        )
    }

    fun updateContactsByzUids(cliqUser: CliqUser?, cv: ContentValues, zUids: String): Int {
        // zUids becomes the whole IN operand, so it must already be a parenthesized, quoted list
        // such as ('1','2'). No selection arguments are used.
        val query = "ZUID in $zUids"
        return CursorUtility.update(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            cv,
            query,
            null
        )
    }

    fun updateContactWhereSCodeMatches(cliqUser: CliqUser?, cv: ContentValues, sCode: Int) {
        // cv goes to every contact whose SCODE differs from sCode. For example, sCode -400 updates
        // all rows except those at -400. Rows with a null SCODE are skipped too, because comparing
        // NULL with != never matches.
        CursorUtility.update(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            cv,
            "SCODE!=$sCode",
            null
        )
    }

    /**
     * The contact is found by its PROTOCOL column, which is compared with chId.
     */
    fun updateContactByChId(cliqUser: CliqUser?, cv: ContentValues, chId: String) {
        CursorUtility.update(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            cv,
            "PROTOCOL=?",
            arrayOf(chId)
        )
    }

    fun deleteContactByChId(cliqUser: CliqUser, chatId: String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            "PROTOCOL=?",
            arrayOf<String?>(chatId)
        )
    }

    fun deleteContactByZUid(cliqUser: CliqUser?, id: String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.Contact.CONTENT_URI,
            "ZUID=?",
            arrayOf<String?>(id)
        )
    }

    /**
     * Retrieves count of users with permanent presence (SCODE >= 0).
     *
     * @return The count of users with SCODE >= 0. Returns -1 on error.
     */
    fun getUsersWithPermanentPresenceSCodeCount(cliqUser: CliqUser): Int {
        var cursor: Cursor? = null
        try {
            val query = "SELECT COUNT(ZUID) FROM zohocontacts_v2 " +
                    "WHERE SCODE IS NOT NULL AND SCODE >= 0"
            cursor = CursorUtility.executeRawQuery(cliqUser,query)

            // COUNT always produces one non-null row, so in practice -1 comes only from a failed
            // query or a caught exception.
            if (cursor != null && cursor.moveToNext()) {
                return if (!cursor.isNull(0)) {
                    cursor.getInt(0)
                } else {
                    -1
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Closing in finally also runs after the early return inside try.
            cursor?.close()
        }
        return -1
    }

    fun getUserCheckInStatus(cliqUser: CliqUser?, userId: String): Boolean {
        // The !! throws when cliqUser is null, before any query runs.
        val fieldName: String? = ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "checkin_status")

        // Without a matching field name the status cannot be read, so the user is treated as not
        // checked in.
        if(fieldName.isNullOrEmpty()) return false

        // fieldName is placed in the SQL as the column name, so it must be an existing column of
        // user_info_data_v2.
        val query = "select "+fieldName+" from user_info_data_v2 where zuid ='${userId.replace("'", "''")}'"
        CursorUtility.executeRawQuery(cliqUser,query).use { cursor ->

        if(cursor.moveToNext()){
            val status = cursor.getStringOrDefault(fieldName, null)
            // Only the text true, in any letter case, counts. A null, empty or other value gives
            // false.
            return if (!status.isNullOrEmpty()) status.equals("true",true) else false
        }
        }
        return false
    }

    fun clearUserContactData(cliqUser: CliqUser) {
        val args = ArrayList<String>()
        // Starts with rows whose SCODE equals either value in args, which fill the two
        // placeholders in order.
        val selection = StringBuilder("(SCODE =? OR SCODE =?)")
            // -400 = Bot, -500 = App
            args.add("-400")
            args.add("-500")
            // With org presence enabled and a known org id, the delete is narrowed to contacts
            // outside that org. For example, orgid 5 gives (SCODE =? OR SCODE =?) AND ZOID !=?
            // with args -400, -500, 5.
            if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) {
                val orgId = cliqUser.orgid
                if (!orgId.isNullOrEmpty()) {
                    selection.append(" AND ZOID !=?")
                    args.add(orgId)
                }
            }

        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.Contact.CONTENT_URI,
            selection.toString(),
            args.toTypedArray()
        )
    }


    /**
     * Reads the zuidColumnName value from each remaining row of cs1 and adds the WMS id when one
     * exists. It builds a clause such as AND ZUID NOT IN ('1','2'), with quotes doubled. The
     * cursor is advanced but not closed here.
     */
    fun getIgnoreList(cliqUser: CliqUser, cs1: Cursor, zuidColumnName: String): String {
        val ids: MutableList<String> = ArrayList()
        try {
           while (cs1.moveToNext()){
               ids.add(cs1.getString(cs1.getColumnIndexOrThrow(zuidColumnName)))
           }


            val wmsOrgId = ZCUtil.getWmsID(cliqUser)
            if(wmsOrgId != null) {
                ids.add(wmsOrgId)
            }

            // With no ids the result is an empty string, so callers can append it without
            // checking. An exception while reading also yields an empty string.
            if(ids.isNotEmpty()){
                return " AND $zuidColumnName NOT IN ("+ ids.joinToString(",") { "'${it.replace("'", "''")}'" }+")"
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return ""

    }
}
