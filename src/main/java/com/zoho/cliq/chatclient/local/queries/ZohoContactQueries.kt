/*
 * Builds read-only lookups against the zohocontacts_v2 table and hands each one to CursorUtility
 * for the given CliqUser. Methods taking single values pass them as bound selection arguments
 * through executeQuery, while methods taking ID lists splice the caller's string into raw SQL
 * through executeRawQuery. The object keeps no state, and every method returns the cursor unread,
 * leaving reading and closing it to the caller.
 */
package com.zoho.cliq.chatclient.local.queries

import android.database.Cursor

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility

object ZohoContactQueries {
    /**
     * ignoreIds is appended right after "not in" with no parentheses added, so the caller must
     * pass an already wrapped list such as (1,2); matching rows, those with SCODE>=0 or the given
     * org id, are ordered by UC and then priority, both descending.
     */
    fun getContactListWithIgnoreIds(
        currentUser: CliqUser?,
        orgid: String,
        ignoreIds: String,
    ): Cursor? {
        return CursorUtility.executeQuery(
            currentUser,
            "zohocontacts_v2",
            null,
            "(SCODE>=0 or ZOID=?) and ZUID not in ".plus(ignoreIds),
            arrayOf(orgid),
            null,
            null,
            "UC desc,priority DESC",
            null
        )
    }

    fun getContactById(cliqUser: CliqUser?, userId: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            null,
            "ZUID=?",
            arrayOf(userId), null, null, null, null
        )
    }

    fun getContactsByIds(cliqUser: CliqUser?, userIds: String): Cursor? {
        // The parentheses are added here, so userIds must be a bare comma-separated list, e.g.
        // 1,2,3 gives ZUID IN (1,2,3).
        val query = "SELECT * FROM zohocontacts_v2 WHERE ZUID IN (".plus(userIds).plus(")")
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getZUidsByContaining(cliqUser: CliqUser?, zUid: String): Cursor? {
        // zUid is placed after like without quoting, so any quotes or % wildcards must already be
        // in the passed string.
        val query = "select ZUID from zohocontacts_v2 where ZUID like ".plus(zUid)
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getContactCheckSum(cliqUser: CliqUser?): Cursor? {
        // The sum comes back as a single row, and SQL sum yields null when no row has a CHECKSUM.
        val query = "select sum(CHECKSUM) from zohocontacts_v2 where CHECKSUM is not null"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getCheckSumNullContactCount(cliqUser: CliqUser?): Cursor? {
        val query =
            "select count(_id) from zohocontacts_v2 where MARKFORDEL=0 and CHECKSUM is not null"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getFollowerById(cliqUser: CliqUser?, followerUid: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("SCODE as cscode", "STYPE as cstype"),
            "ZUID = ?",
            arrayOf(followerUid), null, null, null, null
        )
    }

    fun getAllContacts(cliqUser: CliqUser?): Cursor? {
        val query = "select * from zohocontacts_v2"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getALlContactsExceptGivenZUids(
        cliqUser: CliqUser?,
        zUids: String,
    ): Cursor?{
        val query = "select * from zohocontacts_v2"
        // As in getContactsByIds, the parentheses are added here and zUids must be a bare
        // comma-separated list.
        val whereQuery = " where ZUID not in (".plus(zUids).plus(")")
        return CursorUtility.executeRawQuery(cliqUser, query.plus(whereQuery))
    }

    fun getDNameListByZuids(cliqUser: CliqUser?, zUids: String): Cursor {
        // Unlike getContactsByIds, no parentheses are added, so zUids must arrive already wrapped,
        // e.g. (1,2).
        val query = "SELECT ZUID, DNAME FROM zohocontacts_v2 WHERE ZUID IN ".plus(zUids)
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getTopParticipantsList(cliqUser: CliqUser, orgId: String, limit: Int): Cursor{
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            null,
            "(SCODE>=0 or ZOID=?) and UC>0 and ZUID not like ?",
            arrayOf(orgId, cliqUser.zuid.toString()),
            null,
            null,
            "UC desc,priority DESC",
            limit.toString()
        )
    }
    fun getContactsByZuidsWhereEmailNotNull(cliqUser: CliqUser?, zUids: String) : Cursor{
        val query =
            "select * from zohocontacts_v2 where ZUID in (".plus(zUids)
                .plus(") and EMAIL is not null")
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getContactByZuId(cliqUser: CliqUser?, rWmsId: Long): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            null,
            "ZUID=?",
            arrayOf(rWmsId.toString()), null, null, null, null
        )
    }

    /**
     * limit is passed to executeQuery unchanged and is null unless the caller gives one.
     */
    fun getDNameByZuid(cliqUser: CliqUser?, zUid: String, limit: String? = null): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("DNAME"),
            "ZUID=?",
            arrayOf(zUid),
            null,
            null,
            null,
            limit
        )
    }

    fun getSCodeByZUid(cliqUser: CliqUser?, sender: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf(
                "SCODE"
            ), "ZUID=?", arrayOf(sender), null, null, null, null
        )

    }


    fun getOrgIdByZUid(cliqUser: CliqUser?, sender: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("ZOID"),
            "ZUID=?",
            arrayOf(sender), null, null, null, null
        )
    }

    fun getSTypeByZUid(cliqUser: CliqUser?, sender: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("STYPE"),
            "ZUID=?",
            arrayOf(sender), null, null, null, null
        )
    }

    fun getDNameSTypeAndPhotoUrl(cliqUser: CliqUser?, wmsId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("PHOTOURL", "STYPE", "SCODE", "EMAIL", "DNAME", "ZOID"),
            "ZUID=?",
            arrayOf(wmsId), null, null, null, null
        )
    }


    fun getPendingInvite(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "zohocontacts_v2",
            arrayOf("SCODE"),
            "SCODE=?",
            arrayOf("-6"),
            null, null, null, null
        )

    }

}
