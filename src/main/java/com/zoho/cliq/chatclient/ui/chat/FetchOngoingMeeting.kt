/*
 * Looks up the ongoing calls for a chat and hands them to resultCallback on the main thread. When
 * the meeting callback reports an active user whose zuid differs from cliqUser, it reads that
 * user's database and keeps only meetings whose nrsId equals the chat's group call id. Otherwise
 * it asks the view model; if that list is empty, it builds the fetch use case if needed, waits,
 * runs it, then reads the view model once more.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.content.Context

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toDomainEntity
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.calls.domain.usecase.FetchOngoingCallsUseCase
import com.zoho.cliq.chatclient.local.CliqDataBase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun fetchOngoingMeeting(
    cliqUser: CliqUser,
    context: Context,
    viewModel: ChatViewModel,
    resultCallback: (List<OngoingCall>) -> Unit
) {
    val meetingCallBack = CliqSdk.getMeetingCallBack()
    val activeZuid = meetingCallBack?.getActiveUserId()
    // The database branch runs only when an active id exists and differs from cliqUser; a null id
    // or the same zuid falls through to the view-model path.
    if (activeZuid != null && cliqUser.zuid != activeZuid) {
        // This CliqUser is built only so the active user's database can be opened.
        val activeUser = CliqUser(activeZuid, "")
        val database = CliqDataBase.getDatabase(context, activeUser)
        val meetings = database.ongoingCallsDao().getMeetings().map { it.toDomainEntity() }
        val currentChatCalls = arrayListOf<OngoingCall>()
        val groupCallId = CliqSdk.getMeetingCallBack()?.getGroupCallId(cliqUser)
        meetings.forEach {
            // A null groupCallId keeps no meeting whose nrsId is set.
            if (groupCallId == it.nrsId) {
                currentChatCalls.add(it)
            }
        }
        withContext(Dispatchers.Main) {
            resultCallback(currentChatCalls)
        }
        return
    }

    var callList = viewModel.getOngoingMeeting(context)
    if (callList.isEmpty()) {
        if (viewModel.fetchOnGoingCallsUseCase == null) {
            val localDataSource = CallsLocalDataSource()
            val callsRepository = CallsRepository(localDataSource)
            viewModel.fetchOnGoingCallsUseCase = FetchOngoingCallsUseCase(callsRepository as BaseCallsRepository)
        }
        var groupCallId = CliqSdk.getMeetingCallBack()?.getGroupCallId(cliqUser)
        // Wait once for the group call id to become available
        if (groupCallId == null) {
            // An empty list pauses at least 2.5 s in total, or 3.5 s when the first group call id
            // lookup returned null.
            delay(1000)
            groupCallId = CliqSdk.getMeetingCallBack()?.getGroupCallId(cliqUser)
        }
        delay(2500)
        viewModel.fetchOnGoingCallsUseCase?.invoke()
    }
    // Read again so results stored by the use case are picked up; if it stored none, an empty list
    // is delivered.
    callList = viewModel.getOngoingMeeting(context)

    withContext(Dispatchers.Main) {
        resultCallback(callList)
    }
}
