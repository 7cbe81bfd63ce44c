/*
 * Reads and changes contact-invite rows: full listings come from zohocontacts_v2, while lookups by
 * ZUID, inserts and deletes use zohocontactinvite and its content URI. Inserts and ContentValues
 * building are delegated unchanged to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object ZohoContactInviteQueries {

    fun getAllContactInvites(cliqUser: CliqUser?): Cursor {

        val query = "select * from zohocontacts_v2"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * zUids is inserted verbatim into NOT IN (...), so it must be a preformatted list. An empty
     * string yields "not in ()", whose outcome depends on the SQLite version.
     */
    fun getALlContactInvitesExceptGivenZUids(cliqUser: CliqUser?, zUids: String): Cursor {

        val inviteTable = "zohocontacts_v2"

        val mQuery = " where ZUID not in (" +
                zUids + ")"
        val query = "select * from $inviteTable$mQuery"

        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Reads zohocontactinvite, not zohocontacts_v2 like the two listing methods above.
     */
    fun getContactByZuids(cliqUser: CliqUser?, zUids: String): Cursor? {
        val invite = "zohocontactinvite"

        val mQuery = "select * from $invite where ZUID in ($zUids)"

        return CursorUtility.executeRawQuery(cliqUser, mQuery)
    }
    /**
     * Selects ZUID where ZUID equals the given value, so a match returns the argument itself. A
     * non-empty cursor therefore only shows that such a row exists.
     */
    fun getZUIdsByWMSId(cliqUser: CliqUser?, wmsId: String): Cursor {

        return CursorUtility.executeQuery(cliqUser,
            "zohocontactinvite",
            arrayOf<String>("ZUID"),
            "ZUID=?",
            arrayOf<String>(wmsId),
            null,
            null,
            null,
            null)
    }

    /**
     * The wmsId argument is compared with the ZUID column.
     */
    fun getEmailByZUid(cliqUser: CliqUser?, wmsId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontactinvite",
            arrayOf<String>("EMAIL"),
            "ZUID=?",
            arrayOf<String>(wmsId),
            null,
            null,
            null,
            null
        )
    }

    fun deleteContactInviteByZUid(cliqUser: CliqUser?, zUid: String) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.ContactInvite.CONTENT_URI,
            "ZUID=?",
            arrayOf<String>(zUid)
        )
    }

    fun insertContactInvite(
        currentUser: CliqUser?,
        resolver: ContentResolver?,
        zUid: String?,
        name: String?,
        email: String?,
        zOid: String?,
        uc: String?
    ): String? {
        return CursorUtility.insertContactInvite(
            currentUser,
            resolver,
            zUid,
            name,
            email,
            zOid,
            uc
        )
    }

    /**
     * Forwards the fields to CursorUtility.getContactInviteValues and returns the ContentValues it
     * builds.
     */
    fun getContactInviteValues(
        zUid: String?,
        name: String?,
        email: String?,
        zOid: String?,
        uc: String?
    ): ContentValues {
        return CursorUtility.getContactInviteValues(zUid, name, email, zOid, uc)
    }


}
