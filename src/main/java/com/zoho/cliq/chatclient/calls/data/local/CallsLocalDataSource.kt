/*
 * Serves the calls feature's local data by passing each read and write to one of three Room DAOs.
 * Call history and participants come from SqlToRoomDatabase, and ongoing calls come from
 * CliqDataBase. The DAOs, and the user whose database they open, are resolved lazily on first use.
 * Reads that return a Flow keep emitting as their tables change, while plain and suspend reads
 * return one snapshot. Counts come from the size of a returned id list, and the two call-history
 * inserts write only for the user who is current at write time.
 */
package com.zoho.cliq.chatclient.calls.data.local

import android.content.Context

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.dao.CallsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.OngoingCallsDao
import com.zoho.cliq.chatclient.calls.data.local.dao.ParticipantsDao
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.CallsEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.ParticipantsEntity
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.CommonUtil

import kotlinx.coroutines.flow.Flow

class CallsLocalDataSource{

    /**
     * Captured once per instance, and every DAO below opens this user's database even if the
     * current user changes later; the missed-call methods instead read the zuid afresh on each
     * call.
     */
    private val currentUser: CliqUser by lazy {
        CommonUtil.getCurrentUser()
    }

    private val callsDao: CallsDao by lazy {
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,currentUser).callsDao()
    }

    private val participantsDao: ParticipantsDao by lazy {
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,currentUser).callsParticipantsDao()
    }

    /**
     * Opened through CliqDataBase rather than SqlToRoomDatabase, unlike the two DAOs above.
     */
    private val ongoingCallsDao: OngoingCallsDao by lazy {
        CliqDataBase.getDatabase(CliqSdk.getAppContext() as Context,currentUser).ongoingCallsDao()
    }

    fun getOngoingCalls(): Flow<List<OngoingCallsEntity>> {
        return ongoingCallsDao.getOngoingCalls()
    }

    suspend fun getMeetings(): List<OngoingCallsEntity> {
        return ongoingCallsDao.getMeetings()
    }


    fun getCalls(): Flow<List<CallHistoryEntity>> {
        return callsDao.getCalls()
    }

    fun getCallsWithType() = callsDao.getCallsWithType()

    fun getEventsCountWithType() = callsDao.getEventsCountWithType()

    fun getLiveEventsCountWithType() = callsDao.getLiveEventsCountWithType()

    /**
     * Uses the zuid of the user current at call time as calleeId, so only missed calls received by
     * that user are listed, newest start first.
     */
    fun getMissedCallCountWithType() = callsDao.getMissedCallCountWithType(CommonUtil.getCurrentUser().zuid)

    fun getMissedCalls(calleeId: String): Flow<List<CallHistoryEntity>> {
        return callsDao.getMissedCalls(calleeId)
    }

    fun getEvents(): Flow<List<CallHistoryEntity>> {
        return callsDao.getEvents()
    }

    fun getLiveEvents(): Flow<List<CallHistoryEntity>> {
        return callsDao.getLiveEvents()
    }

    fun getParticipants(nrsId: String): Flow<List<CallParticipantWithContactEntity>> {
        return participantsDao.getParticipants(nrsId)
    }

    fun getLiveEventParticipants(sessionId: String): Flow<List<CallParticipantWithContactEntity>> {
        return participantsDao.getLiveEventParticipants(sessionId)
    }

    /**
     * The sync-time getters are not suspend, so they run their query on the calling thread; each
     * one reads the time column of one fixed callsSyncTime row.
     */
    fun getCallsSyncTime(): Long {
        return callsDao.getSyncTime()
    }

    fun getEventsSyncTime(): Long {
        return callsDao.getEventsSyncTime()
    }

    fun getLiveEventsSyncTime(): Long {
        return callsDao.getLiveEventsSyncTime()
    }

    fun getMissedCallSyncTime(): Long {
        return callsDao.getMissedCallSyncTime()
    }


    /**
     * Counts every callsEntity row of any type, one nrs_id per row, so three rows sharing nrs_id
     * 'a' add 3, not 1.
     */
    fun getCallsCount(): Int {
        return callsDao.getCallsCount().size
    }

    fun getMissedCallCount(): Int {
        return callsDao.getMissedCallCount(CommonUtil.getCurrentUser().zuid).size
    }

    /**
     * Event and live-event counts split 'started' rows by whether startTime differs from
     * modifiedTime.
     */
    fun getEventsCount(): Int {
        return callsDao.getEventsCount().size
    }

    fun getLiveEventsCount(): Int {
        return callsDao.getLiveEventsCount().size
    }

    fun getParticipantsCount(nrsId: String): Int {
        return participantsDao.getParticipantsCount(nrsId)
    }

    fun getLiveEventParticipantsCount(sessionId: String): Int {
        return participantsDao.getLiveEventParticipantsCount(sessionId)
    }

    // Only writes when the given user is still the active one
    suspend fun insertCallsIntoTable(callsEntity: List<CallsEntity>,currentUser: CliqUser) {
        // A mismatch drops the whole list silently, and the caller gets no signal that nothing was
        // written.
        if(currentUser==CommonUtil.getCurrentUser()){
            callsDao.insertCalls(callsEntity)
        }
    }

    suspend fun insertMissedOrMeetingCallsIntoTable(callsEntity: List<CallsEntity>,currentUser: CliqUser) {
        if(currentUser==CommonUtil.getCurrentUser()){
            callsDao.insertMissedOrMeetings(callsEntity)
        }
    }

    /**
     * There is no user check and no suspend here, so participants are written to whichever
     * database participantsDao opened, on the calling thread.
     */
    fun insertParticipantsData(participantsEntity: List<ParticipantsEntity>) {
        participantsDao.insertParticipants(participantsEntity)
    }

    suspend fun insertOngoingCalls(ongoingCallsEntity: List<OngoingCallsEntity>) {
        ongoingCallsDao.insertOngoingCalls(ongoingCallsEntity)
    }

    suspend fun deleteCall(callId: String) {
        ongoingCallsDao.deleteCall(callId)
    }

    suspend fun clearOngoingCalls2() {
        ongoingCallsDao.clearOngoingCalls()
    }

    suspend fun clearCalls() {
        callsDao.clearCalls()
    }

    suspend fun clearParticipants() {
        participantsDao.clearParticipants()
    }

    /**
     * Both day queries include rows whose startTime equals fromTime or toTime, because SQL BETWEEN
     * is inclusive.
     */
    suspend fun getCallHistoryOneToOneCallForADay(fromTime:Long,toTime:Long,userID:String) = callsDao.getOneToOneCallInfoOfUserForADay(fromTime, toTime, userID)

    suspend fun getMissedCallHistoryOfUserForADay(fromTime:Long,toTime:Long,calleeID:String,callerID:String) = callsDao.getMissedCallInfoOfUserForADay(fromTime, toTime, calleeID,callerID)

    fun clearOngoingCalls(){
    }
}
