/*
 * Wraps the frequent smileys DAO with deduplicated flows. It also tracks in the user's shared
 * preferences when frequent smileys were last synced, so callers can limit syncing to once an
 * hour.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.FrequentSmileysDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class SmileysLocalDataSource(
    private val frequentSmileysDao: FrequentSmileysDao,
    private val cliqUser: CliqUser
){
    companion object{
        private const val FREQUENT_SMILEY_SYNC_TIME = "frequent_smiley_sync_time"
    }

    fun getFrequentsSmileyStream(): Flow<List<FrequentSmileysEntity>> {
        return frequentSmileysDao.getFrequentSmileys().distinctUntilChanged()
    }

    suspend fun deleteAndInsertFrequentSmileys(entities: List<FrequentSmileysEntity>) {
        return frequentSmileysDao.deleteAndInsertSmileys(entities)
    }

    suspend fun updateFrequentSmileys(entities: List<FrequentSmileysEntity>) {
        return frequentSmileysDao.insertOrUpdateFrequentSmileys(entities)
    }

    /**
     * True when no sync time is stored (the -1 default) or when at least 3600 seconds have passed,
     * compared in whole seconds. A last sync at 1,000,000 ms is second 1000, so the result turns
     * true once the current time reaches 4,600,000 ms. Both times are logged before the check.
     */
    fun shallSyncFrequentSmileys(): Boolean {
        val lastSyncedTime: Long = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid ).getLong(FREQUENT_SMILEY_SYNC_TIME, -1)
        val currentTime = System.currentTimeMillis()

        PNSEvent.log(cliqUser , LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.QUICK_REACTION, LogPurposes.SMILEY_LOCAL_DATA_SOURCE)) {
            it.addCustomId(lastSyncedTime.toString(), currentTime.toString()) // Value 1 is last sync time and value 2 is current time
        }

        return (lastSyncedTime == -1L || currentTime / 1000 >= (lastSyncedTime/1000 + 60 * 60))
    }

    fun getTopFiveFrequentSmileys(type: Int): Flow<List<FrequentSmileysEntity>?> {
        return frequentSmileysDao.getTopFiveFrequentSmileys(type).distinctUntilChanged()
    }

    /**
     * Expects milliseconds since the epoch, because shallSyncFrequentSmileys divides the stored
     * value by 1000 and compares it with currentTimeMillis.
     */
    fun updateFrequentSmileysSyncTime(time: Long ) {
        CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid).edit().putLong(FREQUENT_SMILEY_SYNC_TIME, time).apply()
    }
}
