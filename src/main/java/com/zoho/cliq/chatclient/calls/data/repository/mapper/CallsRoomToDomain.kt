/*
 * Turns call history rows, grouped under header keys, into one flat list of header rows and item
 * rows. Each key adds a header, followed by that group's calls. One-to-one calls with the same
 * other party in a group are merged into one item with a count. Each call's status comes from its
 * statusCode and whether the current user was caller or callee, and names are resolved through
 * UserNameConfig.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import android.content.Context
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallStatus
import com.zoho.cliq.chatclient.calls.domain.entities.CallStatusType
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.utils.CalendarUtility

/**
 * Headers appear in the map's own key iteration order.
 */
fun Map<String, List<CallHistoryEntity>>.toDomainEntity(currentUser: CliqUser,userNameConfig: UserNameConfig): List<CallsDataWithHeader> {
    val periodsList = mutableListOf<CallsDataWithHeader>()
    // A single map is reused for every group. Because it is a LinkedHashMap, items keep the order
    // in which each other party first appears.
    val mutableMap = mutableMapOf<String, CallsData>()
    this.keys.forEach { key ->
        periodsList.add(CallsDataWithHeader(header = key))

        // The map is cleared for each key so that counts never carry across headers.
        mutableMap.clear()
        this[key]!!.forEach { callsEntity ->
            if(callsEntity.calleeId != null && callsEntity.callerId != null) {
                // Rows are keyed by the other party's zuid. A row where neither id equals the
                // current user adds nothing.
                if(callsEntity.calleeId == currentUser.zuid) insertCallDataToMap(mutableMap, callsEntity.callerId, callsEntity,currentUser,userNameConfig)
                if(callsEntity.callerId == currentUser.zuid) insertCallDataToMap(mutableMap, callsEntity.calleeId, callsEntity,currentUser,userNameConfig)
            }else{
                callsEntity.toDomainEntity(currentUser,userNameConfig)?.let{mutableMap[callsEntity.id] = it.copy(count = 1)}
            }
        }
        if(!mutableMap.isNullOrEmpty()) {
            // For example, calls with X, X and Y in one group give a header, then X with count 2,
            // then Y with count 1.
            mutableMap.entries.forEach { entry ->
                periodsList.add(CallsDataWithHeader(data = entry.value,header = null))
            }
        }
    }
    return periodsList
}

fun insertCallDataToMap(mutableMap: MutableMap<String, CallsData>,id: String,callsEntity: CallHistoryEntity,currentUser: CliqUser,userNameConfig: UserNameConfig){
    if(mutableMap.containsKey(id)) mutableMap[id] = mutableMap[id]!!.copy(count = mutableMap[id]!!.count + 1)
    else mutableMap[id] = callsEntity.toDomainEntity(currentUser,userNameConfig)!!.copy(count = 1)
}

fun CallHistoryEntity.toDomainEntity(currentUser: CliqUser,userNameConfig: UserNameConfig): CallsData?{
    // The callee check runs first, so a row matching the user on both sides is treated as
    // incoming.
    val (otherUserId, otherUserName: String?, status: CallStatus) = when {
        !this.calleeId.isNullOrBlank() && this.calleeId == currentUser.zuid -> {
            // The caller's name is passed here because the caller is the other party.
            Triple(this.callerId!!, userNameConfig.getFinalResolvedDName(this.otherUserFirstNameFromWms, this.otherUserLastNameFromWms, this.otherUserDisplayNameFromWms,
                this.otherUserFirstName,this.otherUserLastName,this.otherUserFullName, this.otherUserDName,this.otherUserNickName,this.callerName), when (this.statusCode) {
                // For incoming calls, declined, missed and unknown codes all become
                // IncomingMissed.
                CallStatusType.CallEnd.type, CallStatusType.CallConnected.type,CallStatusType.AlertEND.type -> CallStatus.Received
                CallStatusType.CallDeclined.type -> CallStatus.IncomingMissed
                CallStatusType.CallCanceled.type,CallStatusType.AlertDeclined.type -> CallStatus.IncomingCallCanceled
                CallStatusType.Missed.type,CallStatusType.AlertMissed.type -> CallStatus.IncomingMissed
                else -> CallStatus.IncomingMissed
            })
        }
        !this.callerId.isNullOrBlank() && this.callerId == currentUser.zuid -> {
            Triple(this.calleeId!!, userNameConfig.getFinalResolvedDName(this.otherUserFirstNameFromWms, this.otherUserLastNameFromWms,this.otherUserDisplayNameFromWms,
                this.otherUserFirstName,this.otherUserLastName,this.otherUserFullName, this.otherUserDName,this.otherUserNickName,this.calleeName), when (this.statusCode) {
                // For outgoing calls, missed and unknown codes both become UnansweredOutGoingCall.
                CallStatusType.CallEnd.type, CallStatusType.CallConnected.type -> CallStatus.Outgoing
                CallStatusType.CallCanceled.type -> CallStatus.OutgoingCallCanceled
                CallStatusType.CallDeclined.type -> CallStatus.OutgoingCallDeclined
                CallStatusType.Missed.type -> CallStatus.UnansweredOutGoingCall
                else -> CallStatus.UnansweredOutGoingCall
            })
        }
        // A row the user is not a party to maps only for meeting-type calls, with no user id or
        // name. Any other row returns null.
        this.type == CallTypes.VideoMeeting.type || this.type == CallTypes.AudioMeeting.type || this.type == CallTypes.Broadcast.type || this.type == CallTypes.LiveEvent.type -> {
            Triple(null,null, CallStatus.Meeting)
        }
        else -> return null
    }
    // callDuration runs from attendTime to endTime and is an empty string when attendTime is null.
    // Both callTime and startTime take startTime.
    return CallsData(
        userName = otherUserName,
        userId = otherUserId,
        callStatus = status,
        callTime = this.startTime,
        callDuration = this.attendTime?.let { CalendarUtility.getTimeDifference(it,this.endTime,CliqSdk.getAppContext() as Context) } ?: "",
        id = this.id,
        endTime = this.endTime,
        statusCode = this.statusCode,
        callerId = this.callerId,
        startTime = this.startTime,
        attendTime = this.attendTime,
        type = this.type,
        calleeId = this.calleeId,
        callerName = this.callerName,
        calleeName = this.calleeName,
        title = this.title,
        whiteboards = this.whiteboards,
        notes = this.notes,
        recording = this.recording,
        participantCount = this.participantCount,
        chatId = this.chatId,
        nrsId = this.nrsId,
        sessionId = this.sessionId,
        alertText = this.alertText,
        botActions = this.botActions,
        botAlertID = this.botAlertID
        )
}
