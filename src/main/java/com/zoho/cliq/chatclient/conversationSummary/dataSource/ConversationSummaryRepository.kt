/*
 * Fetches a chat summary from the remote data source and turns the HTTP response into a pair of a
 * success flag and a text. For any status but 400 the text is the response body. A 400 maps to one
 * of the two error codes in ConversationSummaryDataHelper. Any exception yields (false,
 * CODE_FAILED).
 */
package com.zoho.cliq.chatclient.conversationSummary.dataSource

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.conversationSummary.ConversationSummaryDataHelper
import com.zoho.cliq.chatclient.conversationSummary.dataSource.remote.ConversationSummaryRemoteDataSource
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

class ConversationSummaryRepository {

    private val remoteDataSource = ConversationSummaryRemoteDataSource()

    suspend fun fetchConversationSummary(
        cliqUser: CliqUser,
        chatID: String,
        days: Int,
        senderID: Array<String>
    ) : Pair<Boolean, String> {
        return try {
            val conversationResultResponse =
                remoteDataSource.fetchSummary(cliqUser, chatID, days, senderID)

            // Needs both isSuccessful and exactly 200, so a 201 or 204 still reports false.
            val isSuccessful =
                conversationResultResponse.isSuccessful && conversationResultResponse.code() == 200

            val summary = if (conversationResultResponse.code() == 400) {
                // Only the "no messages" error code is passed through; anything else counts as a failure
                var isMessageShown = true
                // Parses the error body; only a Hashtable result is looked at further.
                val errorObj = HttpDataWraper.getObject(conversationResultResponse.errorBody()?.string())

                if (errorObj is Hashtable<*,*>) {
                    val errorResponse = errorObj as? Hashtable<String, Any>

                    if (errorResponse != null && errorResponse.containsKey("code")) {
                        // Example: the code no_messages_available_to_summarise keeps
                        // isMessageShown true, giving CODE_NO_SUMMARY. Any other code, or no code
                        // key, gives CODE_FAILED. A code that isn't a String throws
                        // ClassCastException, which the catch turns into (false, CODE_FAILED).
                        when (errorResponse["code"] as String) {
                            ConversationSummaryDataHelper.CODE_NO_SUMMARY -> {}
                            else -> {
                                isMessageShown = false
                                ConversationSummaryDataHelper.CODE_FAILED
                            }
                        }
                    } else {
                        isMessageShown = false
                        ConversationSummaryDataHelper.CODE_FAILED
                    }
                } else {
                    isMessageShown = false
                    ConversationSummaryDataHelper.CODE_FAILED
                }
                // The flag alone picks the text. A 400 is never counted as successful, so the
                // pair's first value is false here.
                if (isMessageShown) {
                    ConversationSummaryDataHelper.CODE_NO_SUMMARY
                } else {
                    ConversationSummaryDataHelper.CODE_FAILED
                }
            } else {
                conversationResultResponse.body() as String
            }

            Pair(isSuccessful, summary)
        } catch (ex: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            Pair(false, ConversationSummaryDataHelper.CODE_FAILED)
        }
    }
}
