/*
 * Declares the local store for per-user probable presence: insert a row, read its show flag once,
 * or observe the full row as a Flow.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local

import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

import kotlinx.coroutines.flow.Flow

interface ProbablePresenceLocalDataSource {
    suspend fun insertProbablePresenceData(probablePresenceEntity: ProbablePresenceEntity)
    suspend fun showProbablePresence(userId: String): Boolean
    fun getProbablePresence(userId : String): Flow<ProbablePresenceEntity>
}
