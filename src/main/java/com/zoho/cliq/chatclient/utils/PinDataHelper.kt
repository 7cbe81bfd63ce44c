/*
 * Manages a user's pinned chats and pin folders. Incoming pin events arrive as hashtables and are
 * passed to action classes or top-level functions, each launched on one shared IO coroutine scope;
 * the public method returns before that work runs. Helper methods build PinChat and PinCategory
 * rows from chat cursors and DAO index lookups, and read channel and bot metadata with raw SQL.
 * The pin last-modified time and the folder-name counter live in shared preferences keyed by the
 * user's zuid. Each method that returns a Cursor builds its SQL as text, doubles single quotes in
 * interpolated values, and leaves closing the cursor to the caller.
 */
package com.zoho.cliq.chatclient.utils

import android.database.Cursor
import android.text.SpannableStringBuilder
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.daos.PinDao
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.pin.PinRepository
import com.zoho.cliq.chatclient.utils.pin.PinImageUtils
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Enumeration
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.zoho.cliq.chatclient.utils.removePinFolder as removePinFolderData
import com.zoho.cliq.chatclient.utils.reorderCategory as reorderCategoryData
import com.zoho.cliq.chatclient.utils.reorderEntity as reorderEntityData
import com.zoho.cliq.chatclient.utils.setChatAsPinnedChat as setChatAsPinnedChatData
import com.zoho.cliq.chatclient.utils.unPinChat as unPinChatData

/**
 * Only the coroutine scope is mutable state here; every other member works on the CliqUser passed
 * in and keeps nothing between calls.
 */
object PinDataHelper {

    /**
     * Preference key for the counter that getPinFolderName reads and updatePinFolderCount
     * increments.
     */
    private const val PIN_FOLDER_COUNT = "pin_folder_count"
    private const val CHAT_ID = "chat_id"
    private const val CH_ID = "chid"
    private const val PIN_CHAT_OR_UNPIN_CHAT = "pinorunpin"

    /**
     * A var so cancelAllJobs can swap it. With a SupervisorJob, a failing pin action does not
     * cancel the other launched actions.
     */
    private var pinScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Declared with a getter, so pinScope is read again on each access. Launches made after
     * cancelAllJobs therefore use the new scope, not the cancelled one.
     */
    private val applicationScope
      get() = pinScope


    /**
     * Cancels the current supervisor job and every coroutine it started, then installs a fresh
     * scope. Without the second step, every later launch would land on a cancelled scope and never
     * run.
     */
    @JvmStatic
    fun cancelAllJobs() {
        pinScope.coroutineContext[Job]?.cancel()
        pinScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /**
     * Fire-and-forget: returns at once, and InsertPinAction runs later on the IO dispatcher. The
     * explicit Dispatchers.IO matches the scope's default.
     */
    fun insertPin(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>) {
        applicationScope.launch(Dispatchers.IO) {
            InsertPinAction(dataHashTable, cliqUser).run()
        }
    }

    fun removePin(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>) {
        applicationScope.launch {
            RemovePinAction(dataHashTable, cliqUser).run()
        }
    }

    /**
     * Runs on the caller's thread, unlike the launching methods around it.
     */
    internal  fun notifyPinChange(cliqUser: CliqUser) {
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).notifyPinChange()
    }
    
    fun removePinFolder(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>) {
        applicationScope.launch {
            removePinFolderData(dataHashTable, cliqUser)
        }
    }

    fun pinFolderRename(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>) {
        applicationScope.launch {
            PinFolderRenameAction(dataHashTable, cliqUser).run()
        }
    }

    fun createPinCategory(cliqUser: CliqUser,dataHashTable: Hashtable<*, *>){
        applicationScope.launch {
            CreatePinCategoryAction(cliqUser, dataHashTable).run()
        }
    }

    internal fun insertChatListToPinFolder(cliqUser: CliqUser, categoryID : String, chatIDList : List<String>) {
        applicationScope.launch {
            InsertChatListToPinFolderAction(cliqUser,  chatIDList, categoryID).run()
        }
    }

    /**
     * Throws if "chat_ids", "id" or "last_modified_time" is missing or of another type. The list's
     * elements are cast to String without a check. The timestamp is saved synchronously before the
     * folder insert is queued.
     */
    fun insertChatListToPinFolder(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>,) {

        val chatIDList = dataHashTable["chat_ids"] as ArrayList<*>
        val categoryID = dataHashTable["id"] as String
        val lastModifiedTime = dataHashTable["last_modified_time"] as Long
        updatePinLastModifiedTime(cliqUser,lastModifiedTime)
        insertChatListToPinFolder(cliqUser, categoryID, chatIDList as List<String>)

    }

    fun reorderEntity(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>){
        applicationScope.launch {
            reorderEntityData(cliqUser, dataHashTable)
        }
    }

    fun reorderCategory(cliqUser: CliqUser, dataHashTable: Hashtable<*, *>){
        applicationScope.launch {
            reorderCategoryData(cliqUser, dataHashTable)
        }
    }



    /**
     * Reads every matching row and keeps the last PHOTOID. Returns null when no channel row
     * matches.
     */
    fun getChannelPhotoID(cliqUser: CliqUser,chatID: String): String?{
        val query = "select PHOTOID from zohochannel where CHATID LIKE '${chatID.replace("'", "''")}'"
        val value =  CursorUtility.executeRawQuery(cliqUser,query)
        var photoID:String? = null
        while (value.moveToNext()){
              photoID =  value.getStringOrDefault("PHOTOID",null)
        }
        value.close()
        return photoID
    }

    /**
     * Returns (null, 0, null) when no bot row matches. The middle value holds the TYPE column, or
     * -1 when that column is absent from the row. As in getChannelPhotoID, the last matching row
     * wins.
     */
    fun getBotPhotoIDAndURLAndStoreAppId(cliqUser: CliqUser,chatID: String): Triple<String?, Int, String?>{
        val query = "select PHOTOID, TYPE, STORE_APP_ID from bot where CHID LIKE '${chatID.replace("'", "''")}'"
        val value =  CursorUtility.executeRawQuery(cliqUser,query)
        var photoID:String? = null
        var url = 0
        var storeAppId: String? = null
        while (value.moveToNext()){
            photoID =  value.getStringOrDefault("PHOTOID",null)
            url = value.getIntOrDefault("TYPE",-1)
            storeAppId = value.getString(value.getColumnIndex("STORE_APP_ID"))
        }
        value.close()
        return Triple(photoID, url, storeAppId)
    }

    /**
     * Resolves the database for this user on every call. Callers that loop call it again each
     * time.
     */
    internal fun getPinDAO(cliqUser: CliqUser): PinDao {
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).pinDao()
    }

    /**
     * Joins the top-level keys of the JSON object with commas and no spaces, e.g.
     * {"u1":{},"u2":{}} gives "u1,u2". A JSON object with no keys gives "". Input that is not a
     * JSON object throws from asJsonObject.
     */
    internal  fun getRecipientSummary(recipientJsonString: String?): String? {
        if (recipientJsonString == null) {
            return null
        }
        val recipientInfo = Gson().fromJson(recipientJsonString, JsonElement::class.java).asJsonObject
        val recipients = recipientInfo.keySet()
        val stringBuilder = StringBuilder()
        for ((index,recipient) in recipients.withIndex()) {
            if (index != 0) {
                stringBuilder.append(",")
            }
            stringBuilder.append(recipient)
        }
        return stringBuilder.toString()
    }

    @Suppress("DEPRECATION")
    internal  suspend fun getPinChat(cliqUser: CliqUser, chatCursor: Cursor, chatId: String): PinChat {
        val participantCount =
            chatCursor.getIntOrDefault("PARTICIPANTSCOUNT", 0)
        val recipientSummary = getRecipientSummary(chatCursor.getStringOrDefault("ACTIVEPARTICIPANTS",null))

        val cType = getChatType(
            chatCursor.getIntOrDefault(
                "CTYPE",
                BaseChatAPI.handlerType.CHAT.numericType
            ), chatCursor.getIntOrDefault("IS_CUSTOM_GROUP",0)
        )

        val title = getFormattedTitle(
            cliqUser,
            chatCursor.getStringOrDefault("TITLE",null) ?: "",
            cType,
            chatId
        )
        val addInfo = chatCursor.getStringOrDefault("ADDINFO",null)
        val category = "default"

        val categoryMaxIndex = getPinDAO(cliqUser).getLastPinIndexByCategory(category)
        val imageName = PinImageUtils.getImageID(cliqUser,chatId,cType,recipientSummary)

        // Puts the pin after the folder's current highest index: a max of 3.0 gives 4.0, and an
        // empty folder gives 1.0.
        val index = categoryMaxIndex?.plus(1) ?: 1.0

        val url = PinImageUtils.getImageURL(cliqUser,cType,chatId,imageName,recipientSummary)
        return PinChat(
            chatID = chatId,
            pinCategoryID = category,
            participantCount = participantCount,
            recipientsSummary = recipientSummary,
            threadState = null,
            title = title,
            type = cType,
            index = index,
            lastMessageInfo = null,
            imageURL = url,
            imageID = imageName,
            addInfo = addInfo,
        )
    }

    @Suppress("DEPRECATION")
    internal  suspend fun getPinChat(cliqUser: CliqUser, pinObject: Hashtable<*, *>, chatCursor: Cursor, chatId: String): PinChat {
        val categoryId = pinObject["category_id"] as String
        val participantCount =
            chatCursor.getIntOrDefault("PARTICIPANTSCOUNT", 0)
        val recipientSummary = getRecipientSummary(chatCursor.getStringOrDefault("ACTIVEPARTICIPANTS",null))
        val cType = pinObject["type"] as String
        val title = getFormattedTitle(
            cliqUser,
            chatCursor.getStringOrDefault("TITLE",null) ?: "",
            cType,
            chatId
        )
        val addInfo = chatCursor.getStringOrDefault("ADDINFO",null)
        val categoryMaxIndex = getPinDAO(cliqUser).getLastPinIndexByCategory(categoryId)
        val imageName = PinImageUtils.getImageID(cliqUser,chatId,cType,recipientSummary)
        val index = categoryMaxIndex?.plus(1) ?: 1.0
        val url = PinImageUtils.getImageURL(cliqUser,cType,chatId,imageName,recipientSummary)
        return PinChat(
            chatID = chatId,
            pinCategoryID = categoryId,
            participantCount = participantCount,
            recipientsSummary = recipientSummary,
            threadState = null,
            title = title,
            type = cType,
            index = index,
            lastMessageInfo = null,
            imageURL = url,
            imageID = imageName,
            addInfo = addInfo,
        )
    }
    /**
     * Gives the new folder the highest category index + 1, or 2.0 when no category exists yet.
     * "id" and "title" are required. "symbol" stays null when its key is absent.
     */
    internal  suspend fun getPinCategory(cliqUser: CliqUser, pinCategoryObject: Hashtable<*, *>): PinCategory {
        val id = pinCategoryObject["id"] as String
        val title = pinCategoryObject["title"] as String
        val categoryMaxIndex = getPinDAO(cliqUser).getLastCategoryIndex()
        val symbol = if(pinCategoryObject.containsKey("symbol")) pinCategoryObject["symbol"] as String else null
        return PinCategory(
            id = id,
            title = title,
            index = (categoryMaxIndex?.plus(1) ?: 2.0),
            symbol = symbol,
        )
    }


    /**
     * chatQuery must be a complete SELECT statement. The result is true only when SQLite's EXISTS
     * returns 1, meaning at least one row matched.
     */
    internal fun checkChatExists(cliqUser: CliqUser,chatQuery: String): Boolean {
        val query = "SELECT EXISTS ( $chatQuery )"
        val cursor = CursorUtility.executeRawQuery(cliqUser,query)
        val result = cursor.moveToNext() && cursor.getInt(0) == 1
        cursor.close()
        return result
    }




     /**
      * CHAT splits into "group" or "onetoone" on IS_CUSTOM_GROUP == 1. Any numeric type not listed
      * falls back to "channel".
      */
     fun getChatType(chatTypeNumeric: Int, isCustomGroup: Int): String {
        if (chatTypeNumeric == BaseChatAPI.handlerType.CHAT.numericType) {
            if(isCustomGroup == 1){
                return "group"
            }
            return "onetoone"
        } else if (chatTypeNumeric == BaseChatAPI.handlerType.CHANNEL.numericType) {
            return "channel"
        } else if (chatTypeNumeric == BaseChatAPI.handlerType.BOT.numericType) {
            return "bot"
        } else if (chatTypeNumeric == BaseChatAPI.handlerType.THREADCHAT.numericType) {
            return "thread"
        }

        return "channel"
    }

    /**
     * Maps a pin type string to a numeric chat type. Unknown strings fall back to CHAT's numeric
     * type, whereas getChatType falls back to "channel". "group" returns the literal 222, not a
     * handler type constant.
     */
    fun getNumericChatType(pinType : String): Int{
        return when (pinType) {
            "onetoone" -> {
                BaseChatAPI.handlerType.CHAT.numericType
            }
            "group" -> {
                222
            }
            "channel" -> {
                BaseChatAPI.handlerType.CHANNEL.numericType
            }
            "bot" -> {
                BaseChatAPI.handlerType.BOT.numericType
            }
            "thread" -> {
                BaseChatAPI.handlerType.THREADCHAT.numericType
            }
            else -> {
                BaseChatAPI.handlerType.CHAT.numericType
            }
        }
    }

    /**
     * Returns a small integer code per pin type. "thread", null and unknown strings all share the
     * "onetoone" code 1.
     */
    fun getImageUrl(pinType : String?): Int{
        return when (pinType) {
            "onetoone" -> {
                1
            }
            "group" -> {
                6
            }
            "channel" -> {
                5
            }
            "bot" -> {
                4
            }
            "thread" -> {
                1
            }
            else -> {
                1
            }
        }
    }

     /**
      * Delegates to PinRepository and returns its Result unchanged; this method adds no error
      * handling of its own.
      */
     suspend fun refetchAllPinsData(cliqUser: CliqUser): Result<Unit> {
         val repository = PinRepository(cliqUser)
         return repository.getPinnedFolders()
    }


    /**
     * Serializes a hashtable with type "pins", the current epoch millis as a string, and the
     * exception's localized message, or "" when that message is null.
     */
    internal fun getErrorData(e: Exception): String {
        val dataHashTable = Hashtable<String,Any?>()
        dataHashTable.put("type","pins")
        dataHashTable.put("time", "${System.currentTimeMillis()}")
        dataHashTable.put("reason",e.localizedMessage ?: "")
        return HttpDataWraper.getString(dataHashTable)
    }

    fun getFormattedTitle(cliqUser: CliqUser,title: String,type: String,chatID: String): String {
        if(type != "channel"){
            return title
        }
        var scidName: String? = null
        val query = "select SCIDLIST, SCIDCOUNT, TYPE from zohochannel where CHATID LIKE '${chatID.replace("'", "''")}'"
        val value =  CursorUtility.executeRawQuery(cliqUser,query)
        var finalTitle = title

        try {
        if (value != null && value.moveToNext()) {
                val scidList: String? = ZCUtil.getString(value.getStringOrDefault("SCIDLIST",null), null)
                val scidCount: Int = ZCUtil.getInteger(value.getIntOrDefault( "SCIDCOUNT", 0))
                val channelType: Int = ZCUtil.getInteger(value.getIntOrDefault("TYPE", 0))

                // SCIDLIST is parsed as a map only when the channel meets these conditions;
                // otherwise scidName stays null and the title is left as is.
                if (scidList != null && scidCount == 1 && channelType == 2 && scidCount <= 1) {
                    val map: Hashtable<Any, Any> = HttpDataWraper.getObject(
                        scidList
                    ) as Hashtable<Any, Any>

                    val iterator: Enumeration<Any> = map.keys()

                    // Only the first key's value is used. The !! throws if that value is null, and
                    // the finally block still closes the cursor.
                    if (iterator.hasMoreElements()) {
                        val name: Any = map[iterator.nextElement()]!!
                        scidName = name as String?
                    }
                }

                if(scidName != null){
                    val builder = SpannableStringBuilder(title)
                    builder.append(" : @$scidName")
                    finalTitle = builder.toString()
                }
        }
        } finally {
            value.close()
        }
        return finalTitle
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the preference is stored.
     */
    fun updatePinLastModifiedTime(cliqUser: CliqUser,lastModifiedTime: Long){
        val pref = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(),cliqUser.zuid)
        val editor = pref.edit()
        editor.putLong("pin_last_modified_time", lastModifiedTime)
        editor.commit()
    }

    /**
     * Returns 0 when the value was never stored for this zuid.
     */
    fun getPinLastModifiedTime(cliqUser: CliqUser): Long{
        val pref = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(),cliqUser.zuid)
        return pref.getLong("pin_last_modified_time", 0)
    }

    fun getDefaultCategoryPins(cliqUser: CliqUser): List<String>{
        return getPinDAO(cliqUser).getDefaultCategoryPinsID()
    }

    /**
     * Wraps the term in % so the DAO's LIKE matches it anywhere in the text.
     */
    private fun getPinsIDByQuery(cliqUser: CliqUser, query : String) : List<String>{
        return getPinDAO(cliqUser).getPinsBySearchTerm("%$query%")
    }

    /**
     * Selects chat-history rows whose CHATID is in the default folder. With no pins, the list
     * renders as "IN ()", which SQLite treats as matching no rows. The caller must close the
     * returned cursor.
     */
    fun getDefaultCategoryPinnedChats(cliqUser: CliqUser): Cursor {
        val cursorCols = buildList<String> {
            add("CHATID")
            add("TITLE")
            add("CTYPE")
            add("ACTPARTSENDERID")
            add("PARTICIPANTSCOUNT")
            add("LMSGINFO")
            add("DELETED")
            add("LMTIME")
            add("IS_CUSTOM_GROUP")
            // A constant column that tags every row with the PIN search type, so callers can tell
            // these rows apart from CHAT-tagged results.
            add("${SearchType.PIN.ordinal} as gstype")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
        }.joinToString(", ")


        val pinIDSet = getDefaultCategoryPins(cliqUser)

        val placeholders = pinIDSet.joinToString(separator = ", ") { "'${it.replace("'", "''")}'" }

        // The contact join applies only to CHAT rows. Channel, bot and thread rows are kept with
        // null contact columns.
        val leftJoinQuery = "LEFT OUTER JOIN zohocontacts_v2 ON ACTPARTSENDERID = zohocontacts_v2.ZUID AND CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType}"
        val chatQuery = "SELECT $cursorCols from zohochathistory $leftJoinQuery WHERE CHATID IN ($placeholders)"

        val cursor = CursorUtility.executeRawQuery(cliqUser,chatQuery)
        return cursor
    }

    /**
     * Same columns and join as getDefaultCategoryPinnedChats, but the CHATID list comes from a
     * substring search over pins. The caller must close the cursor.
     */
    fun getPinnedChatsByQuery(cliqUser: CliqUser,query: String): Cursor {
        val cursorCols = buildList<String> {
            add("CHATID")
            add("TITLE")
            add("CTYPE")
            add("ACTPARTSENDERID")
            add("PARTICIPANTSCOUNT")
            add("LMSGINFO")
            add("DELETED")
            add("LMTIME")
            add("IS_CUSTOM_GROUP")
            add("${SearchType.PIN.ordinal} as gstype")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
        }.joinToString(", ")

        val pinIDSet = getPinsIDByQuery(cliqUser,query)


        val placeholders = pinIDSet.joinToString(separator = ", ") { "'${it.replace("'", "''")}'" }

        val leftJoinQuery = "LEFT OUTER JOIN zohocontacts_v2 ON ACTPARTSENDERID = zohocontacts_v2.ZUID AND CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType}"
        val chatQuery = "SELECT $cursorCols FROM zohochathistory $leftJoinQuery WHERE CHATID IN ($placeholders)"

        val cursor = CursorUtility.executeRawQuery(cliqUser,chatQuery)

        return cursor
    }


    /**
     * Searches all chat history, not only pinned chats, matching on title, contact display name or
     * full name. It adds ADDINFO, which getPinChat reads, and tags rows with the CHAT search type.
     */
    fun getChatForQuery(cliqUser: CliqUser,query: String): Cursor {
        val cursorCols = buildList<String> {
            add("CHATID")
            add("TITLE")
            add("CTYPE")
            add("ACTPARTSENDERID")
            add("PARTICIPANTSCOUNT")
            add("LMSGINFO")
            add("DELETED")
            add("LMTIME")
            add("ADDINFO")
            add("IS_CUSTOM_GROUP")
            add("${SearchType.CHAT.ordinal} as gstype")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
        }.joinToString(", ")

        val leftJoinQuery = "LEFT OUTER JOIN zohocontacts_v2 ON ACTPARTSENDERID = zohocontacts_v2.ZUID AND CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType}"

        val escapedQuery = query.replace("'", "''")

        val searchPattern = "TITLE LIKE '%$escapedQuery%'" +
                " OR (zohocontacts_v2_DNAME IS NOT NULL AND zohocontacts_v2_DNAME LIKE '%$escapedQuery%')" +
                " OR (zohocontacts_v2_FULL_NAME IS NOT NULL AND zohocontacts_v2_FULL_NAME LIKE '%$escapedQuery%')"

        val whereClause = "WHERE ($searchPattern)"

        // Ranks a title starting with the query as 0, a display name with a word starting with it
        // as 1, and a full name containing it as 2, with ties broken by newest LMTIME. For
        // example, with query "an", title "Anna" ranks 0 and display name "Jo Ann" ranks 1, since
        // SQLite LIKE ignores ASCII case.
        val orderByClause = "ORDER BY " +
                "CASE " +
                "WHEN TITLE LIKE '$escapedQuery%' THEN 0 " +
                "WHEN zohocontacts_v2_DNAME LIKE '% $escapedQuery%' THEN 1 " +
                "WHEN zohocontacts_v2_FULL_NAME LIKE '%$escapedQuery%' THEN 2 " +
                "ELSE 3 " +
                "END, LMTIME DESC"

        val chatQuery = "SELECT $cursorCols FROM zohochathistory $leftJoinQuery $whereClause $orderByClause"

        val cursor = CursorUtility.executeRawQuery(cliqUser,chatQuery)

        return cursor
    }


    /**
     * Returns "New Folder" when the counter is 0, otherwise the name with the count appended, e.g.
     * "New Folder 3". It only reads the counter; updatePinFolderCount advances it.
     */
    fun getPinFolderName(cliqUser: CliqUser): String {
        val fileCount = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(),cliqUser.zuid).getInt(PIN_FOLDER_COUNT, 0)

        return if (fileCount == 0) {
            "New Folder"
        } else "New Folder " + fileCount
    }

    /**
     * Adds one to the stored counter, starting from 0 when unset, and commits synchronously.
     */
    fun updatePinFolderCount(cliqUser: CliqUser) {
        val pref = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(),cliqUser.zuid)
        val oldFileCount = pref.getInt(PIN_FOLDER_COUNT, 0)
        val newCount = oldFileCount + 1
        val editor = pref.edit()
        editor.putInt(PIN_FOLDER_COUNT, newCount)
        editor.commit()
    }

    /**
     * Queues the pinned-state write on the shared scope and returns immediately.
     */
    fun setChatAsPinnedChat(cliqUser: CliqUser, chatID: String){
        applicationScope.launch {
            setChatAsPinnedChatData(cliqUser,chatID)
        }
    }

    /**
     * Queues the unpin on the shared scope and returns immediately.
     */
    fun unPinChat(cliqUser: CliqUser, chatID: String){
        applicationScope.launch {
            unPinChatData(cliqUser, chatID)
        }
    }

    /**
     * Returns without launching anything when chatID is null or empty.
     */
    fun insertImageMeta(cliqUser: CliqUser, type: String, imageID: String?, chatID: String?){
        if(chatID.isNullOrEmpty()){
            return
        }

        // Bots get an image entry even without an image id
        if(type != "bot"){
            if(imageID.isNullOrEmpty()){
                return
            }
        }

        applicationScope.launch {
            InsertImageMetaAction(cliqUser, chatID, type, imageID).run()
        }
    }

    /**
     * A synchronous DAO call; any non-zero result counts as pinned.
     */
    fun isChatPinned(cliqUser: CliqUser, chatID: String):Boolean{
        return getPinDAO(cliqUser).checkIfChatIDExists(chatID) != 0
    }

}
