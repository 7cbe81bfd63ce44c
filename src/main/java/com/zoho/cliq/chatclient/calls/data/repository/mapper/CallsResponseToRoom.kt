/*
 * Maps call records from the server into local call entities. The list overload drops records
 * whose end time is -1, then maps the rest one by one. Some fields depend on the user viewing the
 * data: the other party's id and, for voice alerts, a chat id looked up by bot. Another field
 * depends on the tab the data was fetched for.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallsEntity
import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsRemoteData
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil

fun List<CallsRemoteData>.toCallsEntity(
    callTabType: CallTabType,
    cliqUser: CliqUser
): List<CallsEntity> {
    // Only the list overload applies the endTime != -1 filter; calling the single-record overload
    // directly maps any record.
    return filter { it.endTime != -1L }
        .map { it.toCallsEntity(callTabType,cliqUser) }
}

fun CallsRemoteData.toCallsEntity(
    callTabType: CallTabType,
    cliqUser: CliqUser
): CallsEntity {
    var chatId = chat?.id
    // For "voice_alert" records, callerId is used as a bot id to look up the chat id. The lookup
    // result replaces chat?.id even when it is null.
    if(type == "voice_alert")
        chatId = BotServiceUtil.getChatIDByBotID(cliqUser,callerId)
    return CallsEntity(
        id = this.id,
        synchronized = callTabType == CallTabType.All,
        calleeMailId = this.calleeMailId,
        modifiedTime = this.modifiedTime,
        endTime = this.endTime,
        sessionId = this.sessionId,
        statusCode = this.statusCode,
        callerId = this.callerId,
        callEndedBy = this.callEndedBy,
        startTime = this.startTime,
        attendTime = this.attendTime,
        type = this.type,
        otherEndZuid = if (callerId == cliqUser.zuid) calleeId else callerId,
        calleeId = this.calleeId,
        callerMailId = this.callerMailid,
        callerName = this.callerName,
        calleeName = this.calleeName,
        notes = this.notes,
        isPartial = this.is_partial,
        nrsId = this.nrs_id,
        title = this.title,
        scope = this.scope,
        whiteboards = this.whiteboards,
        participantCount = this.participant_count,
        hostName = this.host?.name,
        hostId = this.host?.id,
        chatTitle = this.chat?.title,
        recording = this.recording,
        chatId = chatId,
        alertText = this.alertText,
        botActions = this.botActions,
        botAlertID = this.botAlertID
        )
}
