/*
 * Implements the chat-history repository by pairing network calls from the remote data source with
 * writes to local tables and reads from Room DAOs. Most fetch methods follow one path. They
 * resolve the current user for the given id and call a remote endpoint. They read the body once as
 * a string, parse it with HttpDataWraper into a Hashtable and hand it to the private
 * handleChatHistoryResponse, which delegates to ChatHistoryInsertionHandler with an api type, time
 * bounds and a chat filter. Unsuccessful responses and caught exceptions usually end in a shared
 * error tail that runs a logout check and returns Result.failure. updateChatTitle instead writes
 * the rename straight into the contact and history tables, and the query methods run caller-built
 * SQL against the user's DAO.
 */
package com.zoho.cliq.chatclient.chathistory.data

import android.content.ContentValues
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.CHATSBYCHATIDS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.DRAFTEDCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.FINDCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.FINDCHATSBYUSERID
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.FINDTHREADCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.LASTESTCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.LATESTCHATOFAUSER
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.MUTEDCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.OLDESTCHATOFAUSER
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.OLDESTCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.PINNEDCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType.THREADCHATS
import com.zoho.cliq.chatclient.chathistory.ChatHistoryInsertionHandler
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryRemoteDataSource
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.ChatFilter.AllChats
import com.zoho.cliq.chatclient.chats.ChatFilter.ThreadChats
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.Locale
import javax.inject.Inject
import okhttp3.ResponseBody

/**
 * Constructor-injected with both data sources and holding no state of its own, so every call
 * re-resolves the user from CliqSdk's application context.
 */
class ChatClientRepoImpl @Inject constructor(
    private val remoteDataSource : ChatHistoryRemoteDataSource,
    private val localDataSource : ChatHistoryLocalDataSource
) : ChatClientRepo {

    /**
     * Fetches chats changed since fromTime and stores them under LASTESTCHATS for the AllChats
     * filter. It returns how many chats the response carried, not the body. It refuses up front,
     * before any user lookup or request, while CliqSdk.allowNewWMSConnection is false.
     */
    override suspend fun getLatestChats(cliqUserId: String, fromTime: Long): Result<Int> {
        if (!CliqSdk.allowNewWMSConnection) {
            return Result.failure(Exception("user initialization still in progress!"))
        }
        // The !! on the next line throws NullPointerException when no user matches this id, so
        // that case escapes as an exception rather than becoming a Result.
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getLatestChats(cliqUser!!, fromTime)
        if(apiResult.isSuccessFul) {
            try {
                // The body is read once here; a ResponseBody can be consumed only once, so every
                // later step works from responseStr.
                val responseStr = apiResult.data?.string()
                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        LASTESTCHATS,
                        fromTime,
                        chatType = AllChats
                    )
                }
                // The body is parsed a second time only to count chats, and an empty body counts
                // as 0. Example: a response whose chat list holds 25 entries yields
                // Result.success(25), while a null list from getChatList yields Result.success(0).
                if (responseStr.isNullOrEmpty()) return Result.success(0)
                val response: Hashtable<*, *> =
                    HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                val chatList =
                    ChatHistoryInsertionHandler.getChatList(response)
                return Result.success(chatList?.size ?: 0)
            }catch (e:Exception){
                // Any parse or insert exception is reported as non-fatal and control falls through
                // to the error tail below, so a successful HTTP call can still end as a failure.
                CliqSdk.setNonFatalException(e)
            }
        }
        // also runs its block even when the message is null, so this block is always the method's
        // final return. The logout check receives an empty string when there is no message, while
        // the returned exception may carry a null message.
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser, apiResult.responseCode, it ?: "")
            return Result.failure(Exception(it))
        }
    }

    /**
     * Fetches pinned chats and stores them under PINNEDCHATS with no time bounds or filter, then
     * returns the raw body text. When the body is null, toString on the nullable string yields the
     * text null rather than an empty string.
     */
    override suspend fun getPinnedChats(cliqUserId: String): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isLevel5LogsEnabled()

        val apiResult = remoteDataSource.getPinnedChats(cliqUser)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(cliqUserId, response, PINNEDCHATS)
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        // Reached after an unsuccessful response or a caught exception. The message goes to
        // checkAndLogOut as it is, possibly null, together with the response code.
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Same fetch, parse and store flow as getPinnedChats, with the response stored under
     * MUTEDCHATS.
     */
    override suspend fun getMutedChats(cliqUserId: String): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getMutedChats(cliqUser!!)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(cliqUserId, response, MUTEDCHATS, isMutedChats = true)
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Drafted chats are stored under DRAFTEDCHATS with isDraftedChat set and the AllChats filter,
     * and the method returns the body text like the other fetchers.
     */
    override suspend fun getDraftedChats(cliqUserId: String): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getDraftChats(cliqUser!!)

        if(apiResult.isSuccessFul) {
            try {

                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(cliqUserId, response, DRAFTEDCHATS, isDraftedChat = true, chatType = AllChats)
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Sends a rename for chatId and mirrors the server's reply into local tables. Unlike the fetch
     * methods, it reads the body before checking success and never calls checkAndLogOut on
     * failure.
     */
    override suspend fun updateChatTitle(
        cliqUserId: String,
        chatId: String,
        newTitle: String
    ): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.updateChatTitle(cliqUser!!, chatId, newTitle)

        val responseStr =
            apiResult.data?.string()

        if(apiResult.isSuccessFul) {
            // The reply is handled only when it parses to a list whose first element holds an
            // objString map, and the module key in that map decides which tables are touched. Any
            // other shape skips every local update and returns the body, or an empty string, as
            // success.
            with(HttpDataWraper.getObject(responseStr)) {
                if (this is ArrayList<*>) {
                    try {
                        val objString: Hashtable<*, *>? =
                            (this[0] as Hashtable<*, *>)["objString"] as Hashtable<*, *>?
                        val module : String? = ZCUtil.getString(objString?.get("module"))
                        // Contact or user rename. It needs a non-blank cntid and a non-empty
                        // title, otherwise nothing local changes. The contact row whose ZUID
                        // matches gets the new DNAME and the in-memory display-name cache is
                        // updated, and only then is the history row for chatId rewritten.
                        if(module != null && (module == "contact_rename" || module == "user_rename")){
                            val zuid: String? = ZCUtil.getString(objString?.get("cntid"))
                            var title: String? = ZCUtil.getString(objString?.get("title"))
                            if(!zuid.isNullOrEmpty() && !zuid.trim().isEmpty() && !title.isNullOrEmpty()){
                                val contentValues = ContentValues()
                                contentValues.put("DNAME",title)
                                // update in contacts
                                CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.Contact.CONTENT_URI,contentValues, "ZUID=?", arrayOf(zuid))
                                ChatConstants.updateDisplayNameInCache(zuid, title)

                                // update in chat history
                                val values = ContentValues()
                                // A non-empty bot title for this chat overrides the reply's title
                                // for the history row only; the contact table and the cache keep
                                // the reply's title.
                                val botTitle = BotServiceUtil.getBotTitle(cliqUser, chatId)
                                if (botTitle.isNullOrEmpty().not()) {
                                    title = botTitle
                                }
                                values.put("TITLE", title)
                                // SANITIZED_NAME is stored only when sanitizing changes more than
                                // letter case. Example: if removing non-alphanumerics and extra
                                // spaces leaves the text unchanged apart from lowercasing, the
                                // column is set to NULL; if any character was removed, the
                                // lowercased sanitized text is stored. The !! is covered by the
                                // non-empty title check above.
                                val sanitizedName = title!!.removeNonAlphaNumAndExtraSpaces().lowercase(Locale.ROOT)
                                if (sanitizedName.equals(title, ignoreCase = true)) {
                                    values.putNull("SANITIZED_NAME")
                                } else {
                                    values.put("SANITIZED_NAME", sanitizedName)
                                }
                                CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
                            }
                        }else if(module != null && module.equals("chattitle",true)){ // Update title in history
                            // Chat title change. Thread chats are renamed through ThreadUtil with
                            // the title the caller asked for, not the one in the reply. Other
                            // chats use the reply's title, again overridden by a non-empty bot
                            // title, and their history row is updated.
                            var title = ZCUtil.getString(objString?.get("title"))
                            val values = ContentValues()
                            if (ThreadUtil.isThreadChat(cliqUser, chatId)) {
                                ThreadUtil.updateThreadTitle(cliqUser, chatId, newTitle)
                            } else {
                                val botTitle = BotServiceUtil.getBotTitle(cliqUser, chatId)
                                if (botTitle.isNullOrEmpty().not()) {
                                    title = botTitle
                                }
                                values.put("TITLE", title)
                                // Here title may be null. In that case sanitizedName is null as
                                // well, the else branch puts a null SANITIZED_NAME, and TITLE is
                                // also written as null.
                                val sanitizedName: String? = if (title != null) title.removeNonAlphaNumAndExtraSpaces().lowercase(Locale.ROOT) else null
                                if (sanitizedName != null && sanitizedName.equals(title, ignoreCase = true)) {
                                    values.putNull("SANITIZED_NAME")
                                } else {
                                    values.put("SANITIZED_NAME", sanitizedName)
                                }
                                CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
                            }
                        }
                    } catch (e: Exception) {
                        // Failures while updating local rows are only logged, and the method still
                        // returns success because the request itself succeeded.
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    return Result.success(responseStr.toString())
                }
            }
            return Result.success(responseStr ?: "")
        }
        // An unsuccessful response returns failure with the error message, possibly null, and
        // makes no logout check.
        apiResult.error?.message.also {
            return Result.failure(Exception(it))
        }
    }

    /**
     * Incremental thread sync: stores thread chats newer than fromTime under THREADCHATS with the
     * ThreadChats filter and returns the body text.
     */
    override suspend fun getThreadChats(cliqUserId: String, fromTime: Long): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isLevel5LogsEnabled()

        val apiResult = remoteDataSource.getThreadChats(cliqUser, fromTime)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        THREADCHATS,
                        fromTime,
                        isThreadChats = true,
                        chatType = ThreadChats
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Thread search by text: results are stored under FINDTHREADCHATS with the query passed as
     * msgTitle. An unsuccessful response returns failure at once without the logout check, so the
     * tail below runs only after a caught exception.
     */
    override suspend fun getThreadChats(cliqUserId: String, queryStr: String): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getThreadChats(cliqUser!!, queryStr)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        FINDTHREADCHATS,
                        isThreadChats = true,
                        msgTitle = queryStr,
                        chatType = ThreadChats
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        } else {
            return Result.failure(Exception(apiResult.error?.message))
        }
        // Only reached after an exception on a successful response, so the logout check sees that
        // response's code.
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Fetches the chats named in chIds, passed through as one string, and stores them under
     * CHATSBYCHATIDS.
     */
    override suspend fun getChatsByChatIds(cliqUserId: String, chIds: String): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getChatsByChatIds(cliqUser!!, chIds)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(cliqUserId, response, CHATSBYCHATIDS)
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Pages backwards: loads chats older than toTime and stores them under OLDESTCHATS for
     * AllChats, while fromTime stays at its default of 0.
     */
    override suspend fun getOldestChats(cliqUserId: String, toTime: Long): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getOldestChats(cliqUser!!, toTime)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        OLDESTCHATS,
                        toTime = toTime,
                        chatType = AllChats
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Server-side chat search. Unlike the other fetchers, it returns the list produced by the
     * insertion handler, and an empty body gives an empty list. A caught exception returns a
     * failure with no message instead of falling through to the logout check.
     */
    override suspend fun findChats(cliqUserId: String, queryStr: String): Result<List<String>> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.queryChats(cliqUser!!, queryStr)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()
                if (responseStr.isNullOrEmpty()) return Result.success(emptyList())
                val response: Hashtable<*, *> =
                    HttpDataWraper.getObject(responseStr) as Hashtable<*, *>

                return Result.success(handleChatHistoryResponse(
                    cliqUserId,
                    response,
                    FINDCHATS,
                    msgTitle = queryStr
                ))
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
                return Result.failure(Exception())
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Search limited to one user's chats: both userId and the query reach the insertion handler
     * under FINDCHATSBYUSERID.
     */
    override suspend fun findChatsByUserId(
        cliqUserId: String,
        queryStr: String,
        userId: String
    ): Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.queryChatsWithUserId(cliqUser!!, queryStr, userId)

        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        FINDCHATSBYUSERID,
                        userId = userId,
                        msgTitle = queryStr
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Latest chats involving one user since fromTime, stored under LATESTCHATOFAUSER. No chat
     * filter is passed, so chatType stays null.
     */
    override suspend fun getLatestChatsOfAUser(cliqUserId: String, fromTime: Long, userId: String):
                Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getLatestChatsOfAUser(cliqUser!!, fromTime, userId)
        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        LATESTCHATOFAUSER,
                        fromTime,
                        userId = userId
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }

        (apiResult.error?.message?: "").also {
            // The message was defaulted to an empty string before the block, so both the logout
            // check and the returned exception carry non-null text.
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Counterpart of getLatestChatsOfAUser that goes backwards from toTime, with results stored
     * under OLDESTCHATOFAUSER.
     */
    override suspend fun getOldestChatsOfAUser(cliqUserId: String, toTime: Long, userId: String):
            Result<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getOldestChatsOfAUser(cliqUser!!, toTime, userId)
        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        OLDESTCHATOFAUSER,
                        toTime = toTime,
                        userId = userId
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }

        (apiResult.error?.message?: "").also {
            CliqSdk.checkAndLogOut(cliqUser,
                apiResult.responseCode,it
            )
            return Result.failure(Exception(it))
        }
    }

    /**
     * Runs queryStr verbatim as raw SQL through the user's chat-history DAO, so callers must build
     * the whole statement. It runs on the calling thread, since this method does not suspend.
     */
    override fun getChatHistories(cliqUserId: String, queryStr: String): List<CommonChatHistory> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val query = SimpleSQLiteQuery(queryStr)
        return localDataSource.getChatHistoryDao(cliqUser!!).getChatHistories(query)
    }

    /**
     * Suspending twin of getChatHistories that uses the DAO's suspend query.
     */
    override suspend fun getChatHistoriesInSus(cliqUserId: String, queryStr: String): List<CommonChatHistory> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val query = SimpleSQLiteQuery(queryStr)
        return localDataSource.getChatHistoryDao(cliqUser!!).getChatHistoriesInSus(query)
    }

    /**
     * Reads the ids of failed messages from the user's message DAO and makes no network call.
     */
    override fun getFailedMsgIds(cliqUserId: String): List<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        return localDataSource.getChatHistoryMsgDao(cliqUser!!).getFailedMsgIds()
    }

    /**
     * Category variant of getLatestChats. It keeps the same gate, storage type and count result,
     * but both the request and the stored chatType use the given filter. Example: a response
     * holding 10 chats for the filter stores those chats under that filter and returns
     * Result.success(10).
     */
    override suspend fun getLatestChatsByCategory(
        cliqUserId: String,
        category: ChatFilter,
        fromTime: Long
    ): Result<Int> {
        if (!CliqSdk.allowNewWMSConnection) {
            return Result.failure(Exception("user initialization still in progress!"))
        }
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getLatestChatsByCategory(cliqUser!!, category, fromTime)
        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        LASTESTCHATS,
                        fromTime,
                        chatType = category
                    )
                }

                // As in getLatestChats, the body is parsed again just to count the chats, and an
                // empty body gives 0.
                if (responseStr.isNullOrEmpty()) return Result.success(0)
                val response: Hashtable<*, *> =
                    HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                val chatList =
                    ChatHistoryInsertionHandler.getChatList(response)
                return Result.success(chatList?.size ?: 0)
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it?:"")
            return Result.failure(Exception(it))
        }
    }

    /**
     * Category variant of getOldestChats: the request and the stored chatType use the filter, and
     * results go under OLDESTCHATS.
     */
    override suspend fun getOldestChatsByCategory(
        cliqUserId: String,
        category: ChatFilter,
        toTime: Long
    ): Result<String>
    {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        val apiResult = remoteDataSource.getOldestChatsByCategory(cliqUser!!, category, toTime)
        if(apiResult.isSuccessFul) {
            try {
                val responseStr =
                    apiResult.data?.string()

                if (!responseStr.isNullOrEmpty()) {
                    val response: Hashtable<*, *> =
                        HttpDataWraper.getObject(responseStr) as Hashtable<*, *>
                    handleChatHistoryResponse(
                        cliqUserId,
                        response,
                        OLDESTCHATS,
                        toTime = toTime,
                        chatType = category
                    )
                }
                return Result.success(responseStr.toString())
            }catch (e:Exception){
                CliqSdk.setNonFatalException(e)
            }
        }
        apiResult.error?.message.also {
            CliqSdk.checkAndLogOut(cliqUser,apiResult.responseCode,it)
            return Result.failure(Exception(it))
        }
    }

    /**
     * Single funnel from every fetcher into ChatHistoryInsertionHandler. It re-resolves the user
     * and forwards the response with its api type, time bounds, flags, user id, search text and
     * filter. Each caller sets only the named arguments for its own case, and the rest keep their
     * defaults of 0, false or null. Only findChats uses the returned list.
     */
    private suspend fun handleChatHistoryResponse(
        cliqUserId: String,
        response: Hashtable<*, *>,
        chatHistoryType: ChatHistoryApiType,
        fromTime: Long = 0L,
        toTime: Long = 0L,
        isPinnedChats: Boolean = false,
        isDraftedChat: Boolean = false,
        isThreadChats: Boolean = false,
        isMutedChats: Boolean = false,
        userId: String? = null,
        msgTitle: String? = null,
        chatType: ChatFilter? = null
    ) :ArrayList<String> {
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)
        return ChatHistoryInsertionHandler.handleChatHistoryResponse(
            cliqUser,response,chatHistoryType,fromTime,toTime,isPinnedChats,isDraftedChat,userId,msgTitle,chatType)
    }

}
