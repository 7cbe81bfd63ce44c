/*
 * Wraps reads and writes on the channel-member table for one CliqUser and passes every call on to
 * CursorUtility. Reads either build SQL text, with single quotes doubled inside the quoted
 * literal, or pass selection arguments, and return an open Cursor that the caller must close.
 * Updates and deletes go through the app-wide content resolver on
 * ZohoChatContract.ChannelMembers.CONTENT_URI and match on CHID together with the INVITEDUSER and
 * FLAG columns. No state is kept between calls.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

internal object ChannelMemberQueries {

    fun getChannelMembersByChId(cliqUser: CliqUser?, chId: String): Cursor {
        // Doubling each single quote keeps a chId such as a'b inside the literal as 'a''b', so
        // SQLite reads it as one string value.
        var query =
            "select * from zohochannelmembers_v2 where CHID='${chId.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    fun getChannelMembersByUNamw(cliqUser: CliqUser?, uName: String): Cursor? {
        var query =
            "select * from zohochannelmembers_v2 where UNAME='${uName.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    fun getDNameListForSenders(cliqUser: CliqUser?, chId: String, zUids: String): Cursor {
        // zUids goes in as-is after IN, so the caller must pass a ready parenthesized list such as
        // ('1','2'). CHID is compared with like, so any % or _ in chId acts as a wildcard.
        var query =
            "SELECT CHID,ZUID,DNAME FROM zohochannelmembers_v2 WHERE CHID like '${chId.replace("'", "''")}' AND ZUID IN $zUids"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }


    /**
     * The cursor holds one row with one column: the number of members of chId whose ROLE equals
     * the SUPERADMIN value. Zero means the channel has none.
     */
    fun getSuperAdminCountForChannel(cliqUser: CliqUser?,chId: String):Cursor{
        var query = "select count(*) from zohochannelmembers_v2 where CHID='${chId.replace("'", "''")}' and ROLE=${ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()}"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    /**
     * Matches ZUID across every channel without a CHID filter, so the cursor may hold several ZOID
     * rows, one per membership row of that user.
     */
    fun getOrgIdByZUid(cliqUser: CliqUser?,sender:String):Cursor{
        val orgIdByZUid = CursorUtility.executeQuery(
            cliqUser,
            "zohochannelmembers_v2",
            arrayOf("ZOID"),
            "ZUID=?",
            arrayOf(sender), null, null, null, null)
        return orgIdByZUid
    }

    /**
     * type is compared with INVITEDUSER directly, so only rows of chId with that invite state
     * receive the values in cv.
     */
    fun updateMembersByChIdWhereInviteMatches(
        cliqUser: CliqUser?,
        cv: ContentValues,
        chId: String,
        type: Int
    ) {
        CursorUtility.update(cliqUser,CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChannelMembers.CONTENT_URI,
            cv,
            "CHID=? and INVITEDUSER=${type}",
            arrayOf(chId))
    }

    /**
     * Removes only rows of chId with FLAG 1 that are not invited (INVITEDUSER 0).
     * deleteInviteMembersSync removes the INVITEDUSER 1 rows that have the same flag.
     */
    fun deleteChannelMembers(cliqUser: CliqUser?,chId: String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.ChannelMembers.CONTENT_URI,"CHID=? and FLAG=1 and INVITEDUSER= 0",
            arrayOf(chId))
    }

    fun deleteInviteMembersSync(cliqUser: CliqUser,chid: String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.ChannelMembers.CONTENT_URI,
            "CHID=? and INVITEDUSER=1 and FLAG=1",
            arrayOf(chid)
        )
    }

    @JvmOverloads
    fun insertOrUpdateChannelMembers(
        currentUser: CliqUser?,
        resolver: ContentResolver?,
        chId: String?,
        zUid: String?,
        zOid: String?,
        name: String?,
        email: String?,
        role: Int,
        sameOrg: Int,
        uname: String?,
        isInvitedUser: Boolean = false,
        photoId: String?
    ) {
        CursorUtility.insertOrUpdateChannelMembers(currentUser,resolver, chId, zUid, zOid, name, email, role, sameOrg, uname, isInvitedUser, photoId)
    }

    /**
     * Bulk form that hands the whole User list for chatId to CursorUtility in one call.
     */
    fun insertOrUpdateChannelMembers(cliqUser: CliqUser?,
        contentResolver: ContentResolver?,
        users: List<User>?,
        chatId: String?){
        CursorUtility.insertOrUpdateChannelMembers(cliqUser,contentResolver,users,chatId)
    }

}
