/*
 * Declares the data operations that the call use cases delegate to. Suspend methods fetch, sync or
 * update data; fetchMissedCallCount returns an Int and most others return a Result. Flow getters
 * stream lists of calls, events, live events, participants or ongoing calls. Non-suspending
 * getters return Int counts, and further methods clear, insert or remove ongoing calls.
 */
package com.zoho.cliq.chatclient.calls.domain.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.channel.domain.Result
import kotlinx.coroutines.flow.Flow

interface  BaseCallsRepository {

    fun getMissedCalls(): Flow<List<CallsDataWithHeader>>
    fun clearOngoingCalls()
    fun getMissedCallsCount(): Int
    fun getMissedCallsCountForType(): Int
    suspend fun fetchOngoingCalls()
    fun getCalls(): Flow<List<CallsDataWithHeader>>
    fun getEvents(cliqUser: CliqUser): Flow<List<CallsDataWithHeader>>
    fun getLiveEvents(): Flow<List<CallsDataWithHeader>>
    fun getCallsCount(): Int
    fun getEventsCount(): Int
    fun getLiveEventsCount(): Int
    fun getCallsCountForType(): Int
    fun getEventsCountForType(): Int
    fun getLiveEventsCountForType(): Int
    suspend fun fetchMissedCallCount():Int
    /**
     * Syncing takes a nullable fromTime, while fetchCalls below takes a nullable toTime; both
     * return a Result of a nullable Int.
     */
    suspend fun syncCalls(callTabType: CallTabType, fromTime: Long?): Result<Int?>
    suspend fun fetchCalls(callTabType: CallTabType, toTime: Long?): Result<Int?>
    suspend fun fetchParticipants(nrsId: String): Result<Unit?>
    suspend fun fetchLiveEventParticipants(sessionId: String): Result<Unit?>
    fun getParticipants(nrsId: String): Flow<List<ParticipantWithHeader>>
    fun getLiveEventParticipants(sessionId:String): Flow<List<ParticipantWithHeader>>
    fun getParticipantsCount(nrsId: String): Int
    fun getLiveEventParticipantCount(sessionId: String):Int
    suspend fun updateMissedCallStatusAsRead()
    /**
     * Ongoing calls are read as OngoingCall domain objects, written as OngoingCallsEntity lists,
     * and removed one at a time by callId.
     */
    fun getOngoingCalls(): Flow<List<OngoingCall>>
    fun insertOngoingCall(ongoingCallsEntity: List<OngoingCallsEntity>)
    fun removeOngoingCall(callId:String)
}
