/*
 * Reads and writes the local department table for one CliqUser, mostly through CursorUtility with
 * raw SQL or selection arguments. Search builds one SELECT from a name filter, optional forced-in
 * ids, a relevance ORDER BY and an optional LIMIT. Single-value lookups open a cursor, read the
 * first row and close it in finally, falling back to a default when nothing matches or an error is
 * logged. getDeptLeadCursor joins the department lead to contact, presence and user-info tables,
 * switched by the client sync configuration.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object DepartmentQueries {
    fun refreshDepartmentQuery(cliqUser: CliqUser,columnNames: String?, searchKey:String?,includeDepartmentIds: List<String>?, limit: Int):Cursor?{
        // Single quotes are doubled so the search text can sit inside the quoted LIKE literals
        // below; for example "Dev's" becomes "Dev''s".
        val key = searchKey?.replace("'","''")
        try {
            var column = "*"
            if(columnNames!=null){
                column=columnNames
            }
            var inQuery = ""
            // Each id is quoted by sqlEscapeString, so ids ["7","9"] give " OR id IN ('7','9')",
            // which lets those departments match even when their names do not.
            if(!includeDepartmentIds.isNullOrEmpty()){
                inQuery=" OR id IN (${includeDepartmentIds.joinToString(",") { value -> DatabaseUtils.sqlEscapeString(value) }})"
            }
            // The refined key feeds the split-word search and the sanitizedName ranking, and its
            // own quotes are doubled where it is put into the ORDER BY.
            val refinedKey = searchKey?.removeNonAlphaNumAndExtraSpaces()?.lowercase()
            var nameQuery = ""
            var query = ""
            var limitQuery=""
            if(!key.isNullOrEmpty()){
                // The forced-in ids sit inside the OR group, but the memberCount > 0 check still
                // applies to them.
                nameQuery=" WHERE (name LIKE '%${key}%' COLLATE NOCASE OR (${CommonQueries.getSplitWordSearchQuery(refinedKey?:"", "name")}) $inQuery) AND memberCount > 0"
                // Ranks results in this order: a name starting with the key, then a sanitizedName
                // starting with the refined key, then all other matches.
                nameQuery += " ORDER BY CASE WHEN name LIKE '${key}%' THEN 1 WHEN (sanitizedName IS NOT NULL AND sanitizedName LIKE '${refinedKey?.replace("'","''")}%' COLLATE NOCASE) THEN 2 ELSE 3 END"
            }else{
                // With no search key, includeDepartmentIds has no effect and every department with
                // members qualifies.
                nameQuery= "WHERE memberCount > 0"
            }
            // A limit of 0 or less adds no LIMIT clause, so every matching row is returned.
            if(limit>0){
                limitQuery+= " LIMIT $limit"
            }
            query="SELECT $column from department $nameQuery $query $limitQuery"
            // Any exception while building or running the query is logged and the method returns
            // null.
            return CursorUtility.executeRawQuery(cliqUser,query)
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Returns -1 when deptId is null (the !! throws and is caught), when no row matches, or when
     * the query fails.
     */
    fun getDepartmentMemberCount(cliqUser: CliqUser, deptId: String?):Int{
        var memberCount = -1
        var cursor:Cursor? = null
        try {
            cursor=getMemberCountById(cliqUser,deptId!!)

            if(cursor.moveToNext()){
                memberCount=cursor.getInt(cursor.getColumnIndexOrThrow("memberCount"))
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }finally {
            cursor?.close()
        }
        return memberCount
    }

    // Returns true when the user with the given zuid belongs to the department
    fun getDeptIdForZuid(cliqUser: CliqUser?, zuid:String?, deptId: String?):Boolean{
        var isEligible = false
        var cursor:Cursor? = null
        try {
            // A null zuid or deptId throws here, is caught, and leads to false.
            cursor=UserInfoDataQueries.getUserInfoIdByDeptAndZuid(cliqUser,zuid!!,deptId!!)
            if(cursor.moveToNext()){
                isEligible = true
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }finally {
            cursor?.close()
        }
        return isEligible
    }

    /**
     * Reads only the memberCount column of the row whose id matches, limited to one row.
     */
    private fun getMemberCountById(cliqUser: CliqUser, deptId: String):Cursor{
        return CursorUtility.executeQuery(cliqUser,"department",
            arrayOf("memberCount"),
            "id=?",
            arrayOf(deptId),
            null,
            null,
            null,
            "1")
    }

    fun insertOrUpdateDepartment(currentUser: CliqUser?, deptId: String?, deptName: String?, parentDeptId: String?,
                                 leadZUid: String?, leadName: String?, leadMail: String?, parentDeptName: String?, nextToken: String?, count: Int): String? {
       // Returns whatever CursorUtility.insertOrUpdateDepartment returns.
       return CursorUtility.insertOrUpdateDepartment(currentUser,deptId,deptName,parentDeptId,leadZUid,leadName,leadMail,parentDeptName,nextToken,count)
    }

    /**
     * Unlike the other lookups, this has no catch, so query errors reach the caller, while finally
     * still closes the cursor; no matching row gives null.
     */
    fun getLeadZuid(cliqUser: CliqUser, deptId: String): String? {
        val deptQuery = "SELECT leadZuid FROM department WHERE id = ${DatabaseUtils.sqlEscapeString(deptId)}"
        var cursor:Cursor? = null
        try {
            cursor = CursorUtility.executeRawQuery(cliqUser,deptQuery)
            if (cursor.moveToNext()) {
                return cursor.getStringOrDefault("leadZuid", null)
            }
        }finally {
            cursor?.close()
        }
        return null
    }

    /**
     * A null selection clears nextToken on every department row, so each department's member sync
     * starts again from the first page; failures are reported as non-fatal.
     */
    fun resetDepartmentMembersSync(cliqUser: CliqUser) {
        try {
            val cv = ContentValues()
            cv.putNull("nextToken")
            CursorUtility.update(cliqUser,CliqSdk.getAppContext().contentResolver, ZohoChatContract.DEPT.CONTENT_URI, cv, null, null)
        }catch (e:Exception){CliqSdk.setNonFatalException(e)}
    }

    fun getDeptLeadCursor(cliqUser: CliqUser, deptId:String,searchKey: String? ):Cursor{
        val orgPresenceData = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
        val key = if(!searchKey.isNullOrEmpty()) searchKey.replace("'","''") else ""
        var nameLike = ""
        // The presence table is joined, and its columns selected, only when org presence is
        // enabled.
        val presenceJoin = if(orgPresenceData) "LEFT OUTER JOIN user_presence_v2 ON department.leadZuid=up_ZUID" else ""
        val isEmailVisibilityEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
        val selectionList = mutableListOf<String>().apply {
            add("leadZuid")
            add("leadName")
            add("leadMail")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            add("zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE")
            add("zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE")
            if (orgPresenceData) {
                addAll(ZohoChatContract.UserPresence.getSelections())
            }
            // Inside this block, key is the column name mapped to "designation", not the search
            // key; when no mapping exists, no designation column is selected.
            val key = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation") ?: ""
            if(key.isNotEmpty()){
                add("user_info_data_v2.${key} AS designation")
            }
        }
        val selection = selectionList.joinToString(", ")
        // An empty search adds no filter; otherwise the lead must match by display name, or also
        // by email when email visibility is enabled.
        if(key.isNotEmpty()) {
            nameLike = if (isEmailVisibilityEnabled) " OR zohocontacts_v2.EMAIL LIKE '%${key}%'" else ""
            nameLike = " AND (zohocontacts_v2.DNAME LIKE '%${key}%' $nameLike)"
        }
        val tableJoin = "  LEFT OUTER JOIN zohocontacts_v2 ON department.leadZuid=zohocontacts_v2.ZUID $presenceJoin LEFT OUTER JOIN user_info_data_v2 ON department.leadZuid=user_info_data_v2.zuid"
        // LIMIT 1 returns at most the one lead row; if a search is given and the lead does not
        // match it, the cursor is empty.
        val deptQuery = "SELECT $selection FROM department $tableJoin WHERE id = ${DatabaseUtils.sqlEscapeString(deptId)} $nameLike LIMIT 1"
        return CursorUtility.executeRawQuery(cliqUser,deptQuery)
    }
}
