/*
 * Maps stored ongoing-call entities one to one into OngoingCall objects, keeping the list order.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall

fun List<OngoingCallsEntity>.toOngoingCallsDomainEntity(): List<OngoingCall> {
    return this.map { ongoingCallsEntity ->
        ongoingCallsEntity.toDomainEntity()
    }
}

/**
 * The entity's callId becomes the domain id. The entity's own key (sessionId or nrsId) is not
 * carried over.
 */
fun OngoingCallsEntity.toDomainEntity(): OngoingCall {
    return OngoingCall(
        nrsId = this.nrsId,
        id = this.callId,
        sessionId = this.sessionId,
        startTime = this.startTime,
        type = this.type,
        title = this.title,
        chatId = this.chatId,
        calleeId = this.calleeId,
        calleeName = this.calleeName,
        callerId = this.callerId,
        callerName = this.callerName
    )
}
