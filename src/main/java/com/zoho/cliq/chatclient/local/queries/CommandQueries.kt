/*
 * Looks up, lists, deletes and inserts slash-command records in the command table for one
 * CliqUser. Lookups return an open Cursor that the caller must close. They come either from raw
 * SQL with doubled single quotes or from executeQuery with selection arguments. Deletes use the
 * app-wide content resolver on ZohoChatContract.Command.CONTENT_URI. Inserts pass every field
 * unchanged to CursorUtility.insertCommand.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

/**
 * Query Object for Command
 *
 * Provides methods to query commands
 *
 */
internal object CommandQueries {

    /**
     * When id is null, the safe call yields null and the template prints it as the text null, so
     * the query then looks for an ID of 'null'.
     */
    fun getCommandIdById(cliqUser: CliqUser, id: String?): Cursor? {
        val query =
            "select ID from command where ID='${id?.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    fun getCommandById(cliqUser: CliqUser, id: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "command",
            null,
            "ID = ?", arrayOf(id),
            null,
            null,
            null,
            null
        )
    }

    /**
     * query goes to LIKE unchanged, so the caller supplies any % or _ wildcards. Without them it
     * matches a NAME equal to query, ignoring ASCII case as SQLite LIKE does.
     */
    fun queryCommandsByName(cliqUser: CliqUser, query: String): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "command",
            null,
            "NAME like ?",
            arrayOf(query),
            null,
            null,
            null,
            null
        )
        return cursor
    }

    /**
     * Appending % turns the input into a prefix match: "re" becomes "re%" and matches any NAME
     * starting with re. Only the ID column is returned.
     */
    fun getCommandIDtoSuggest(cliqUser: CliqUser, query: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser,
            "command",
            arrayOf("ID"),
            "NAME like ?",
            arrayOf(query + "%"),
            null,
            null,
            null,
            null)
    }

    /**
     * No selection, grouping or ordering is given, so the cursor holds every command row in
     * whatever order SQLite returns them.
     */
    fun getAllCommands(cliqUser: CliqUser): Cursor {
        val cursor = CursorUtility.executeQuery(
            cliqUser,
            "command",
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        return cursor
    }

    fun deleteCommandById(cliqUser: CliqUser, id: String) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.Command.CONTENT_URI, "ID =? ",
            arrayOf("" + id)
        )
    }

    /**
     * A null selection with null arguments deletes every command row.
     */
    fun deleteCommands(cliqUser: CliqUser) {
        CursorUtility.delete(cliqUser,CliqSdk.appContext.contentResolver,ZohoChatContract.Command.CONTENT_URI,null,null)
    }

    fun insertCommand(currentUser: CliqUser?, resolver: ContentResolver?,
        id: String?, name: String?, type: String?,
        creator: String?, hint: String?, cName: String?,
        teams: String?, level: String?,
        options: String?, isUpdate: Boolean,
        photoId: String?, hasSuggest: Boolean,
        selectionLimit: Int, allowedChatTypes: String?,
        permission: Int, extension: String?, storeAppId: String?) {

        CursorUtility.insertCommand(currentUser,resolver, id, name, type, creator, hint,
            cName, teams, level, options, isUpdate,
            photoId, hasSuggest, selectionLimit, allowedChatTypes, permission,
            extension, storeAppId
        )
    }
}
