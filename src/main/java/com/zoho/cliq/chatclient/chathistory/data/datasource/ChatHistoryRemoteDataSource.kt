/*
 * Fetches and changes a user's chat history over the network: pages of chats by time, pinned,
 * muted, draft and thread chats, searches, and actions such as renaming, leaving, deleting,
 * clearing and muting. Each suspend method moves its work onto Dispatchers.IO and hands it to a
 * request helper or a call object, passing along the CliqUser and, for call objects, this data
 * source. Any Throwable from that work is logged and turned into an APIResult.error, so callers
 * get a result value instead of an exception. The class keeps no state of its own besides the
 * injected service.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.getLatestChats as latestChatsRequest
import com.zoho.cliq.chatclient.chathistory.data.datasource.getLatestChatsOfAUser as latestChatsOfAUserRequest
import com.zoho.cliq.chatclient.chathistory.data.datasource.getLatestChatsByCategory as latestChatsByCategoryRequest
import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.remote.utils.APIResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Holds only the injected ChatHistoryApiService. It is internal rather than private so code in the
 * same module, such as the call objects that receive this instance, can reach it.
 */
class ChatHistoryRemoteDataSource @Inject constructor(internal val chatHistoryApiService: ChatHistoryApiService) {

    suspend fun getLatestChats(currentUser: CliqUser, fromTime : Long): APIResult<ResponseBody, Error> {
        // Declared before the try so the catch block can read it. When it holds no Response, the
        // error code falls back to -1.
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Calls the top-level getLatestChats through its import alias. An unqualified call
                // here would resolve to this member function and recurse into itself.
                latestChatsRequest(currentUser, fromTime)
            }
        } catch (e: Throwable) {
            // Logs the full stack trace under the ZohoCliq tag before the failure is folded into
            // the returned result.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Example: if a timeout is thrown during the request, response is still null, so this
            // yields an error with code -1 that carries the thrown exception.
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getPinnedChats(currentUser: CliqUser): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            // The value returned by invoking the call object is cast to the declared result type,
            // and withContext hands it back as this method's result.
            withContext(Dispatchers.IO) {
                (PinnedChatsApiCall(this@ChatHistoryRemoteDataSource, currentUser)() as APIResult<ResponseBody, Error>)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * chIds arrives as a single String and is passed to the call object unchanged.
     */
    suspend fun getChatsByChatIds(currentUser: CliqUser, chIds: String): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // A new, empty ObjectRef is made on every call, so this request does not share its
                // Response holder with any other invocation.
                GetChatsByChatIdsApiCall(kotlin.jvm.internal.Ref.ObjectRef<Response<ResponseBody>>(), this@ChatHistoryRemoteDataSource, currentUser, chIds).execute()
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getMutedChats(currentUser: CliqUser): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // The muted list is read through getMutedChatsResult, with the same IO dispatch
                // and error folding as the other reads.
                getMutedChatsResult(currentUser)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun updateChatTitle(
        currentUser: CliqUser,
        chatId: String,
        newTitle: String
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // chatId and newTitle are forwarded exactly as given. This method does not check
                // for blank values.
                updateChatTitleResult(currentUser, chatId, newTitle)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getDraftChats(currentUser: CliqUser): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Draft chats use the same pattern: the helper runs on the IO dispatcher, and any
                // Throwable becomes an error result.
                getDraftChatsApiCall(currentUser)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getThreadChats(
        currentUser: CliqUser,
        fromTime: Long
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            // Only a positive fromTime selects the time-based call. Example: fromTime = 1 uses
            // ThreadChatsFromTimeApiCall, while 0 or any negative value goes to
            // ThreadChatsApiCall, which gets no time argument.
            if (fromTime > 0){
                withContext(Dispatchers.IO){
                    ThreadChatsFromTimeApiCall(this@ChatHistoryRemoteDataSource, currentUser, fromTime)()
                }
            } else {
                withContext(Dispatchers.IO){
                    ThreadChatsApiCall(this@ChatHistoryRemoteDataSource, currentUser)()
                }
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * This overload is chosen by a String argument. A Long picks the time-based getThreadChats
     * above, and a String picks this query-based one.
     */
    suspend fun getThreadChats(
        currentUser: CliqUser,
        queryStr: String
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO){
                QueryThreadChatsApiCall(this@ChatHistoryRemoteDataSource, currentUser, queryStr)()
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getOldestChats(
        currentUser: CliqUser,
        toTime: Long
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // toTime is forwarded unchanged to getOldestChatsResult.
                getOldestChatsResult(currentUser, toTime)
            }
        } catch (e: Throwable){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun queryChats(
        currentUser: CliqUser,
        msgTitle: String
    ): APIResult<ResponseBody, Error> {
        // Without an OAuth token the query is not attempted
        currentUser.getOauthToken() ?: return APIResult.error(-1, null, null, null)
        // Only reached when a token exists. Failures from here on carry the thrown exception,
        // unlike the early return above, which has none.
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                queryChatsApiCall(currentUser, msgTitle)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    /**
     * Unlike queryChats, this search does not check for an OAuth token first; it goes straight to
     * the request.
     */
    suspend fun queryChatsWithUserId(
        currentUser: CliqUser,
        msgTitle: String , userId: String
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                queryChatsWithUserIdApiCall(currentUser, msgTitle, userId)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getLatestChatsOfAUser(
        currentUser: CliqUser,
        fromTime: Long,
        userId: String
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO){
                // Uses the import alias for the same reason as getLatestChats: the member shares
                // the top-level function's name.
                latestChatsOfAUserRequest(currentUser, fromTime, userId)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getOldestChatsOfAUser(
        currentUser: CliqUser,
        toTime: Long,
        userId: String
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO){
                // toTime and userId pass to getOldestChatsOfAUserResult in the order the caller
                // gave them.
                getOldestChatsOfAUserResult(currentUser, toTime, userId)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getLatestChatsByCategory(
        currentUser: CliqUser,
        category: ChatFilter,
        fromTime: Long
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO){
                // The parameter order is swapped here: the method takes category before fromTime,
                // but the aliased helper receives fromTime first and category last.
                latestChatsByCategoryRequest(currentUser, fromTime, category)
            }
        } catch (e: Throwable){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    suspend fun getOldestChatsByCategory(
        currentUser: CliqUser,
        category: ChatFilter,
        toTime: Long
    ): APIResult<ResponseBody, Error> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO){
                // As with the latest-by-category request, toTime is passed before category, which
                // is the reverse of this method's own parameter order.
                getOldestChatsByCategoryResult(currentUser, toTime, category)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Methods that change chats return APIResult<ResponseBody, Any> rather than Error, so their
     * error type is left open. The whole chatIds list goes to one call object.
     */
    suspend fun clearUnreadChats(
        currentUser: CliqUser,
        chatIds: List<String>
    ): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Argument order for this call object is holder, user, data source, then the id
                // list. The other call objects in this class order their arguments differently.
                ClearUnreadChatsApiCall(kotlin.jvm.internal.Ref.ObjectRef<Response<ResponseBody>>(), currentUser, this@ChatHistoryRemoteDataSource, chatIds).execute()
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    /**
     * Leaves a chat.
     */
    suspend fun leaveChat(currentUser: CliqUser, chatId: String): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Leaving is delegated to leaveChatApiCall with the chat id as given.
                leaveChatApiCall(currentUser, chatId)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    /**
     * Deletes a chat.
     */
    suspend fun deleteChat(currentUser: CliqUser, chatId: String): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Each delete gets its own fresh ObjectRef, like the other call objects that are
                // run with execute().
                DeleteChatApiCall(kotlin.jvm.internal.Ref.ObjectRef<Response<ResponseBody>>(), currentUser, this@ChatHistoryRemoteDataSource, chatId).execute()
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    suspend fun clearChatMessages(currentUser: CliqUser, chatId: String): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // Unlike DeleteChatApiCall, this call object takes chatId before the data source.
                ClearChatMessagesApiCall(kotlin.jvm.internal.Ref.ObjectRef<Response<ResponseBody>>(), currentUser, chatId, this@ChatHistoryRemoteDataSource).execute()
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    /**
     * Mutes a chat for the given interval.
     */
    suspend fun muteChat(
        currentUser: CliqUser,
        chatId: String,
        interval: String
    ): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            withContext(Dispatchers.IO) {
                // interval is forwarded as an unparsed String. Its format is not checked here.
                muteChatApiCall(currentUser, chatId, interval)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }
    /**
     * Unmutes a chat.
     */
    suspend fun unmuteChat(currentUser: CliqUser, chatId: String): APIResult<ResponseBody, Any> {
        var response: Response<*>?=null
        return try {
            // The result of unmuteChatResult is cast to APIResult<ResponseBody, Any> so it matches
            // this method's declared return type.
            withContext(Dispatchers.IO) {
                (unmuteChatResult(currentUser, chatId) as APIResult<ResponseBody, Any>)
            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(response?.code() ?: -1, null, null, null, e)
        }
    }

}
