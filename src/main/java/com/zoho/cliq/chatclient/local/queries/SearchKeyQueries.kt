/*
 * Reads, adds and clears rows of the searchkey table. Reads filter rows with a selection built by
 * ModulePermissionUtil, while inserts and deletes go through CursorUtility and the content
 * resolver.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil

object SearchKeyQueries {


    /**
     * The permission-derived string is the only filter: no selection args, grouping, ordering or
     * limit are passed, so row order is whatever the query yields.
     */
    fun getSearchKeys(cliqUser: CliqUser): Cursor {
        val query = ModulePermissionUtil.getRecentPermissionQuery(cliqUser)
        return CursorUtility.executeQuery(
            cliqUser,
            "searchkey",
            null,
            query,
            null,
            null,
            null,
            null,
            null
        )
    }

    fun insertSearchKey(
        currentUser: CliqUser?,
        resolver: ContentResolver?,
        searchStr: String?,
        searchTime: Long?,
        id: String?,
        type: Int,
        title: String?
    ): String? {
        return CursorUtility.insertSearchKey(currentUser, resolver, searchStr, searchTime, id, type, title)
    }

    /**
     * A null selection deletes every search key row for this user's database.
     */
    fun deleteSearchKeys(cliqUser: CliqUser) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.SearchKeys.CONTENT_URI, null, null
        )
    }

}
