/*
 * Reads and writes org groups, org group members and user info rows in the local database for one
 * CliqUser. Each method passes a table name, selection and arguments to CursorUtility, which runs
 * the query and returns the cursor; closing it is left to the caller. Updates and deletes go
 * through the app's content resolver against the ZohoChatContract URIs. Insert-or-update work is
 * handed straight to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object OrgGroupQueries {

    // ignoreStr is an already formatted SQL list, e.g. "(id1,id2)"
    fun getOrgGroupsNotInList(cliqUser: CliqUser?, ignoreStr: String): Cursor? {
        // The list text is joined into the SQL rather than bound as an argument, so it has to
        // carry its own parentheses.
        return CursorUtility.executeRawQuery(cliqUser,
                "select * from zohochatorggroup where " +
                        "ORGID not in $ignoreStr")
    }

    fun getOrgGroupList(cliqUser: CliqUser?): Cursor {
        return CursorUtility.executeRawQuery(cliqUser,
                "select * from zohochatorggroup")
    }

    /**
     * A count query gives one row with one column, so a value above zero means at least one group
     * lets the user create team channels or has the user as admin.
     */
    fun isOrgGroupExistsCount(cliqUser: CliqUser): Cursor {
        return CursorUtility.executeRawQuery(cliqUser,
                "select count(ORGID) from zohochatorggroup " +
                        "WHERE TEAM_CHANNEL_CREATION_ALLOWED = 1 " +
                        "OR ISADMIN = 1")
    }

    /**
     * Returns all columns, whereas getOrgGroupNameById returns only NAME; both give an empty
     * cursor for a group whose NAME is null.
     */
    fun getOrgGroupByIdWithNonNullName(cliqUser: CliqUser?, orgGroupId: String?): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "zohochatorggroup", null,
                "ORGID=? AND NAME IS NOT NULL ", arrayOf(orgGroupId), null, null, null, null)
    }

    fun getOrgGroupNameById(cliqUser: CliqUser?, orgGroupId: String?): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "zohochatorggroup", arrayOf("NAME"),
                "ORGID=? AND NAME IS NOT NULL ", arrayOf(orgGroupId), null, null, null, null)
    }

    /**
     * Groups are matched by NAME against the team name that ChannelServiceUtil resolves for the
     * channel, not by an id.
     */
    fun getOrgGroupsBychId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "zohochatorggroup", null, "NAME=?",
                arrayOf(ChannelServiceUtil.getMyChannelTeamName(cliqUser, chId)), null, null, null, null)
    }

    /**
     * The zuid compared is the WMS id that ZCUtil gives for this user, not a value the caller
     * passes in.
     */
    fun getUserInfosByZUid(cliqUser: CliqUser): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "user_info_data_v2", null,
                "zuid=?", arrayOf(ZCUtil.getWmsID(cliqUser)), null, null, null, null)
    }

    /**
     * The column name comes from getUserFieldMatches for "department", and the id is bound to
     * LIKE, so any % or _ in departmentId acts as a wildcard.
     */
    fun getUserInfosByDeptId(cliqUser: CliqUser, departmentId: String): Cursor {
        return CursorUtility.executeQuery(cliqUser,
                "user_info_data_v2", null,
                ChatServiceUtil.getUserFieldMatches(cliqUser, "department") + " like ?", arrayOf(departmentId), null, null, null, null)
    }

    /**
     * Only the row whose ORGID equals id gets the values in cv.
     */
    fun updateOrgGroupById(cliqUser: CliqUser?, cv: ContentValues, id: String) {
        CursorUtility.update(cliqUser,
                CliqSdk.appContext.contentResolver,
                ZohoChatContract.ORGGroupList.CONTENT_URI, cv, "ORGID=?", arrayOf(id))
    }

    // zUidList is an already formatted SQL list, e.g. "(zuid1,zuid2)"
    fun deleteOrgGroupsByGIdAndNotInZUid(cliqUser: CliqUser?, gId: String, zUidList: String) {
        // Keeps the members of group gId whose ZUID is in the list and removes the rest. For
        // example, with the list "(1,2)", a member with ZUID 3 is deleted.
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
                ZohoChatContract.ORGGROUPMEMBER.CONTENT_URI,
                "GID=? and ZUID not in $zUidList",
                arrayOf(gId))
    }

    fun insertOrUpdateGroupMembers(currentUser: CliqUser?, resolver: ContentResolver?, gId: String?, zUid: String?, name: String?, email: String?, owner: Boolean, moderator: Boolean, member: Boolean) {
        CursorUtility.insertOrUpdateGroupMembers(currentUser, resolver, gId, zUid, name, email, owner, moderator, member)
    }

    fun insertOrUpdateORGGroup(currentUser: CliqUser?, resolver: ContentResolver?, id: String?, name: String?, desc: String?,
                               isCreator: Int, isAdmin: Int, checkSum: String?, ownerId: String?, ownerName: String?, restrictTeamChannelCreation: Int) {
        CursorUtility.insertOrUpdateORGGroup(currentUser, resolver, id, name, desc, isCreator, isAdmin, checkSum, ownerId, ownerName, restrictTeamChannelCreation)
    }
}
