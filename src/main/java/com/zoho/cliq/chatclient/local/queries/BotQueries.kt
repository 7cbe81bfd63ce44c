/*
 * Reads and writes the local bot table for one CliqUser, mostly by returning raw Cursors that the
 * caller has to close. Search methods put the search text straight into SQL after doubling single
 * quotes, and add permission filters from ModulePermissionUtil. Lookups by ID, CHID, UNIQUENAME or
 * STORE_APP_ID bind their values as ? arguments through CursorUtility.executeQuery. Writes and
 * deletes go through the app ContentResolver against the BOT content URI. Only
 * getBotTypeAndPhotoIdFromBotId, isBotExist and getBotIdByChatId close their cursors themselves.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil

object BotQueries {
    /**
     * A null search lists up to 5 bots with SUBSCRIBED=1 and a chat id, sorted by NAME. Any other
     * text, including an empty string, takes the prefix-match branch, which also accepts
     * SUBSCRIBED=2 and has no ORDER BY. Any exception is logged and null is returned.
     */
    fun refreshBotQuery(cliqUser: CliqUser?,charSequence:String?) : Cursor?{
        try {
            if (charSequence == null) {
                return CursorUtility.executeRawQuery(cliqUser,"select * from bot where SUBSCRIBED=1 and CHID is not null and " + ModulePermissionUtil.getBotPermissionQuery(cliqUser) + " order by NAME limit 5")

            } else {

                    // The quote doubling keeps the text inside one SQL literal, for example
                    // O'Brien becomes NAME like 'O''Brien%'.
                    val query =
                            "select * from bot where NAME like " + "'"+charSequence.replace("'", "''")+"%'" + " and (SUBSCRIBED=1 or SUBSCRIBED=2)" + " and "+ModulePermissionUtil.getBotPermissionQuery(cliqUser)+" and CHID is not null" + " COLLATE NOCASE"
                    return CursorUtility.executeRawQuery(cliqUser,
                            "$query limit 5"
                    )


            }
        }catch (e: java.lang.Exception) {
            e.let { LogMessage.e(it) }
        }
        return null
    }

    /**
     * Returns (0, null) when no row matches or the query throws, so 0 also stands for "not found".
     */
    fun getBotTypeAndPhotoIdFromBotId(cliqUser: CliqUser?, botId: String): Pair<Int, String?> {
        var cursor :  Cursor? = null
        var type = 0
        var photoId : String? = null
        try {
            cursor = CursorUtility.executeQuery(
                cliqUser,
                "bot", arrayOf("TYPE",
                    "PHOTOID"), "ID=?", arrayOf(botId), null, null, null, null
            )
            // If several rows share the ID, the loop overwrites the values each time, so the last
            // row read wins.
            while (cursor.moveToNext()){
                type = cursor.getInt(0)
                photoId = cursor.getString(1)
            }
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }finally {
            cursor?.close()
        }

        return Pair(type, photoId)
    }

    /**
     * Same shape as refreshBotQuery, but both branches also require bot_participation to be
     * non-null.
     */
    fun refreshParticipantTableBotQuery(cliqUser: CliqUser?,charSequence:String?) : Cursor?{
        try {
            if (charSequence == null) {
                return CursorUtility.executeRawQuery(cliqUser,"select * from bot where SUBSCRIBED=1 and CHID is not null and " + ModulePermissionUtil.getBotPermissionQuery(cliqUser) + " and bot_participation is not null "+" order by NAME limit 5")

            } else {

                    // Here COLLATE NOCASE follows "order by NAME", so the results are sorted by
                    // name ignoring case.
                    val query =
                            "select * from bot where NAME like " + "'"+charSequence.replace("'", "''")+"%'" + " and (SUBSCRIBED=1 or SUBSCRIBED=2)" + " and "+ModulePermissionUtil.getBotPermissionQuery(cliqUser) +" and bot_participation is not null "+" and CHID is not null" + " order by NAME" + " COLLATE NOCASE"

                    return CursorUtility.executeRawQuery(cliqUser,
                            "$query limit 5"
                    )


            }
        }catch (e: java.lang.Exception) {
            e.let { LogMessage.e(it) }
        }
        return null
    }

    /**
     * Takes an optional column list (null means *), bot IDs to leave out, and a row limit. The SQL
     * built by getRawBotQuery is run as is.
     */
    fun refreshBotQuery(cliqUser: CliqUser?,columnNames:String?,str:String?, omitList: List<String>? = null, limit: Int = 5): Cursor {
        val query = getRawBotQuery(cliqUser, columnNames,str, omitList, limit)
        return CursorUtility.executeRawQuery(cliqUser,query)
    }

    /**
     * Returns null only if building the string throws. The search term is spliced into LIKE
     * literals, and the permission clauses come from ModulePermissionUtil.
     */
    private fun getRawBotQuery(cliqUser: CliqUser?, columnNames: String?, str:String?, omitList: List<String>? = null, limit: Int = 5) : String?{
        var searchString = str
        // Doubling single quotes lets the term sit inside the quoted LIKE patterns. A null term
        // stays null and selects the last branch of the when.
        searchString =searchString?.replace("'", "''")?:null
        //sorting order is 1.subscribed 2.starts with search string
        try {
            val projectionStr = columnNames ?: "*"
            // Example: omitList ["a","b"] gives " and ID not in ('a','b')". A null or empty list
            // adds nothing.
            val botIdOmitStr = if(!omitList.isNullOrEmpty())" and ID not in (${omitList.joinToString(",") { "'$it'" }})" else ""

            // A limit of zero or less falls back to 5, so limit 0 gives "LIMIT 5" and limit 20
            // gives "LIMIT 20".
            val limitStr = if(limit>0) "LIMIT $limit" else "LIMIT 5"

            when {
                searchString != null -> {
                    if (searchString.isNotEmpty()) {
                        // A non-empty term matches names that contain it anywhere, ignoring case.
                        // SUBSCRIBED 0 through 3 is accepted, so unsubscribed bots appear too. The
                        // left join on CREATOR = ZUID keeps bots with no matching contact and lets
                        // columnNames refer to contact columns.
                        val query =
                                "SELECT $projectionStr from bot "+
                                        " LEFT OUTER JOIN zohocontacts_v2"+
                                        " ON zohocontacts_v2.ZUID"+
                                        "=bot.CREATOR WHERE (NAME LIKE '$searchString%' COLLATE NOCASE OR NAME LIKE '%$searchString%' COLLATE NOCASE) AND "+ModulePermissionUtil.getBotPermissionInNum(cliqUser) +
                                " AND ${ModulePermissionUtil.getTazPermissionQuery(cliqUser)}" +
                                        "$botIdOmitStr AND SUBSCRIBED IN (0,1,2,3)"

                        // Sorts subscribed bots (1, 2, 3) before SUBSCRIBED 0, then names that
                        // start with the term before names that only contain it. With the term
                        // "ta", a subscribed "Tasks" comes before a subscribed "Data".
                        val order = "ORDER BY CASE WHEN SUBSCRIBED IN (1,2,3) THEN 1 ELSE 2 END, CASE WHEN NAME LIKE '$searchString%' THEN 1 ELSE 2 END"

                        return "$query $order $limitStr"
                    } else {
                        // An empty term lists only subscribed bots (1, 2, 3) alphabetically, with
                        // the same join, permission filters and omissions.
                        return "select $projectionStr from bot "+
                                " LEFT OUTER JOIN zohocontacts_v2"+
                                " ON zohocontacts_v2.ZUID"+
                                "=bot.CREATOR where (SUBSCRIBED in (1, 2, 3)) and " + ModulePermissionUtil.getBotPermissionInNum(cliqUser) +" AND ${ModulePermissionUtil.getTazPermissionQuery(cliqUser)} "+botIdOmitStr+" order by NAME $limitStr"
                    }
                }
                else -> {
                    // A null term produces the same query as an empty one.
                    return "select $projectionStr from bot "+
                            " LEFT OUTER JOIN zohocontacts_v2"+
                            " ON zohocontacts_v2.ZUID"+
                            "=bot.CREATOR where (SUBSCRIBED in (1, 2, 3)) and " + ModulePermissionUtil.getBotPermissionInNum(cliqUser) +" AND ${ModulePermissionUtil.getTazPermissionQuery(cliqUser)} "+ botIdOmitStr+" order by NAME $limitStr"
                }
            }
        }catch (e: java.lang.Exception) {
            // Logs the failure and returns null instead of a query string.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }


    /**
     * Returns all columns of the bot with this ID; the ID is bound as an argument.
     */
    fun getBotByBotId(cliqUser: CliqUser?, botId: String?) : Cursor{
        return CursorUtility.executeQuery(cliqUser, "bot", null, "ID = ?", arrayOf(botId), null, null, null, null)
    }
    /**
     * True when the cursor has at least one row. use closes the cursor, and any exception,
     * including one from the query, counts as false.
     */
    fun isBotExist(cliqUser: CliqUser?, botId: String?) : Boolean{
        return try {
            getBotByBotId(cliqUser, botId).use { it.moveToFirst() }
        }catch (e:Exception){
            false
        }
    }

    /**
     * Yields no row when the bot exists but its NAME is null.
     */
    fun getBotNameByIdWithNonNullName(cliqUser: CliqUser?, botId: String?): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("NAME"),
            "ID" +
                    "=? AND NAME IS NOT NULL ", arrayOf(botId), null, null, null, null
        )
    }

    /**
     * Returns only the CHID column for the given bot ID.
     */
    fun getChatIdByBotId(cliqUser: CliqUser?,botId: String?) : Cursor{
        return CursorUtility.executeQuery(cliqUser,
            "bot", arrayOf("CHID"), "ID=?", arrayOf(botId), null, null, null, null)
    }
    /**
     * The last argument "1" limits the result to a single row even if several bots share the CHID.
     */
    fun getBotsByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", null,
            "CHID" +
                    "=?", arrayOf(chId), null, null, null, "1"

        )
    }

    /**
     * Each ID is quoted and joined, so ["b1","b2"] gives WHERE ID IN ('b1','b2').
     */
    fun getBotNamesByBotIds(cliqUser: CliqUser,botIds : List<String>) : Cursor{
        return CursorUtility.executeRawQuery(
            cliqUser,
                "SELECT ID, NAME FROM bot" +
                    " WHERE ID IN (${botIds.joinToString(",") { "'$it'" }})"
        )
    }

    fun getBotNameByChId(cliqUser : CliqUser?,chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "bot", arrayOf("NAME"), "CHID" +
                    "=?", arrayOf(chId), null, null, null, null
        )
    }
    /**
     * Returns the ID from the first row for this chat, or null when there is no row or the read
     * fails. The finally block closes the cursor in both cases.
     */
    fun getBotIdByChatId(cliqUser: CliqUser,chatId: String) : String?{
        var cursor :  Cursor? = null
        var botId : String? = null
        try {
            cursor = getBotIdByChId(cliqUser,chatId)
            if (cursor.moveToNext()){
                botId = cursor.getStringOrDefault("ID",null)
            }
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }finally {
            cursor?.close()
        }

        return botId
    }

    fun getBotIdByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("ID"),
            "CHID" +
                    "=?", arrayOf(chId), null, null, null, null
        )
    }

    /**
     * Returns the ID and APPDETAILS columns of bots whose CHID matches.
     */
    fun getBotIdAndAppDetailByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "bot", arrayOf("ID", "APPDETAILS"),
            "CHID" +
                    "=?", arrayOf(chId), null, null, null, null
        )
    }

    /**
     * Same two columns as getBotIdAndAppDetailByChId, but matched on UNIQUENAME.
     */
    fun getBotIdAndAppDetailsByUname(cliqUser: CliqUser?, name: String): Cursor? {
        return CursorUtility.executeQuery(
            cliqUser, "bot",
            arrayOf("ID", "APPDETAILS"),
            "UNIQUENAME" +
                    "=?", arrayOf(name), null, null, null, null
        )
    }
    fun getBotByUniqueName(cliqUser: CliqUser?, uName: String) : Cursor?{
        return CursorUtility.executeQuery(cliqUser,
            "bot", null, "UNIQUENAME=?", arrayOf(uName), null, null, null, null)
    }

    /**
     * Returns a row only if the bot's SUBSCRIBED value is 1 or 2, so an empty cursor means it is
     * missing or in another state.
     */
    fun getSubscribedBotIdById(cliqUser: CliqUser?,botId : String) : Cursor{
        return CursorUtility.executeQuery(cliqUser,
            "bot", arrayOf("ID"), "ID=? and ("+
                    "SUBSCRIBED=1 or SUBSCRIBED"+
                    "=2)", arrayOf(botId), null, null, null, null)
    }

    /**
     * The bound value is used as a LIKE pattern, so any % or _ in storeAppId acts as a wildcard,
     * and SQLite's LIKE ignores ASCII case.
     */
    fun queryBotIdByStoreAppId(cliqUser: CliqUser?,storeAppId : String) : Cursor{
        return CursorUtility.executeQuery(cliqUser,
            "bot", arrayOf("ID"), "STORE_APP_ID like ?", arrayOf(storeAppId), null, null, null, null)
    }

    /**
     * Yields a row only for a bot that has a STORE_APP_ID set.
     */
    fun getExtensionIdFromId(cliqUser: CliqUser?, botId :String) : Cursor{
        return CursorUtility.executeQuery(cliqUser,
            "bot", arrayOf("STORE_APP_ID"), "STORE_APP_ID is not null and ID=?", arrayOf(botId), null, null, null, null)
    }

    /**
     * The same check as getExtensionIdFromId, but matched on the bot's chat id.
     */
    fun getExtensionIdFromChatId(cliqUser: CliqUser?, chatId :String) : Cursor{
        return CursorUtility.executeQuery(cliqUser,
            "bot", arrayOf("STORE_APP_ID"), "STORE_APP_ID is not null and CHID=?", arrayOf(chatId), null, null, null, null)
    }


    /**
     * Reads PHOTOID for one bot, limited to one row.
     */
    fun getBotPhotoIdByBotId(cliqUser: CliqUser?, sender: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("PHOTOID"), "ID=?", arrayOf(sender), null, null, null, "1"
        )
    }
    /**
     * Reads PHOTOID and STORE_APP_ID in one query, limited to one row.
     */
    fun getBotPhotoAndStoreAppIdFromBotId(cliqUser: CliqUser?, sender: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("PHOTOID","STORE_APP_ID"), "ID=?", arrayOf(sender), null, null, null, "1"
        )
    }
    fun getBotPhotoIdByChId(cliqUser: CliqUser?, chId: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "bot", arrayOf("PHOTOID"), "CHID" +
                    "=?", arrayOf(chId), null, null, null, null
        )
    }

    fun getBotNameById(cliqUser: CliqUser?, id: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("NAME"), "ID" +
                    "=?", arrayOf(id), null, null, null, null
        )
    }
    fun getBotDescriptionById(cliqUser: CliqUser?, id: String): Cursor {
        return CursorUtility.executeQuery(
            cliqUser, "bot", arrayOf("DESC"), "ID" +
                    "=?", arrayOf(id), null, null, null, null
        )
    }
    /**
     * Applies cv to every row whose ID matches, through the ContentResolver rather than a raw
     * query.
     */
    fun updateBotById(cliqUser: CliqUser?, cv: ContentValues, id : String?) {
        CursorUtility.update(cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.BOT.CONTENT_URI,cv, "ID=?",
            arrayOf(id)
        )
    }

    fun deleteBotByBotId(cliqUser: CliqUser?, botId: String) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.BOT.CONTENT_URI,
            "ID=?",
            arrayOf(botId)
        )
    }

    /**
     * A null selection and null arguments delete every row in the bot table for this user.
     */
    fun deleteBots(cliqUser: CliqUser?) {
        CursorUtility.delete(cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.BOT.CONTENT_URI,
            null, null
        )
    }

    fun insertOrUpdateBot(
        currentUser: CliqUser, resolver: ContentResolver, id: String, chId: String?, name: String?, desc: String?,
        creator: String?, creatorName: String?, uniqueName: String?, handles: String?, teams: String?, scope: String?,
        photoId: String?, statusMsg: String?, userCount: Int, subscribed: Int, appDetails: String?, type: Int,
        permission: Int, storeAppId: String?, botParticipation: String?,
        isDefaultBot: Boolean
    ) {
        // Passes every field unchanged to CursorUtility.insertOrUpdateBot, which decides whether
        // to insert or update.
        CursorUtility.insertOrUpdateBot(currentUser, resolver, id, chId, name, desc, creator, creatorName, uniqueName,
            handles, teams, scope, photoId, statusMsg, userCount, subscribed,
            appDetails, type, permission, storeAppId, botParticipation, isDefaultBot)
    }

    fun updateIsDefaultBot(cliqUser: CliqUser?, id: String?, isDefault: Boolean) {
        val cv = ContentValues()
        // The Boolean is stored as 1 or 0 in the is_default column.
        cv.put("is_default", if (isDefault) 1 else 0)
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.BOT.CONTENT_URI,
            cv,
            "ID=?",
            arrayOf(id)
        )
    }
}
