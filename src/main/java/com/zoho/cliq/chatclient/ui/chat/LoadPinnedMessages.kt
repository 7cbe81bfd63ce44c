/*
 * Streams a chat's pinned messages from the view model's repository into its _pinnedMessage
 * LiveData, using the primary-pin flow or the all-pins flow depending on allowMultiplePin.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.pinnedmessages.mapper.toListOfPinnedMessage

import java.util.concurrent.CancellationException

internal suspend fun loadPinnedMessages(allowMultiplePin: Boolean, viewModel: ChatViewModel, chatId: String)
{
    val TAG = "ZohoCliq"
    try {
        if(!allowMultiplePin) {
            // collect suspends while the flow keeps emitting, so this call returns only when the
            // flow completes or fails. Each emission replaces the posted list, and an empty
            // emission posts an empty list.
            viewModel.pinnedMessageRepository.getPrimaryPinnedMessage(chatId).collect { entity ->
                if (entity.isNotEmpty()) {
                    viewModel._pinnedMessage.postValue(
                        entity.toListOfPinnedMessage()
                    )
                } else
                    viewModel._pinnedMessage.postValue(listOf())
            }
        }
        else
        {
            viewModel.pinnedMessageRepository.getAllPinnedMessage(chatId).collect{ entity ->
                if (entity.isNotEmpty()) {
                    viewModel._pinnedMessage.postValue(
                        entity.toListOfPinnedMessage()
                    )
                } else
                    viewModel._pinnedMessage.postValue(listOf())
            }
        }
    }
    catch (e: CancellationException)
    {
        // Coroutine cancellation arrives as this type. It is logged here and rethrown.
        Log.e(TAG, Log.getStackTraceString(e))
        // Rethrowing lets cancellation reach the caller instead of being swallowed here.
        throw e
    } catch (e: Exception)
    {
        // Any other failure is reported as non-fatal and the function returns normally, leaving
        // the last posted list in place.
        CliqSdk.setNonFatalException(e)
    }
}
