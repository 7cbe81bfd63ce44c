/*
 * Implements the local data source by passing each call straight to ProbablePresenceDao with no
 * mapping or caching. Insert conflicts, the empty-row results and Flow re-emission therefore all
 * behave as the DAO defines them.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local

import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao
import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class ProbablePresenceLocalDataSourceImpl @Inject constructor(
    private val dao: ProbablePresenceDao
) : ProbablePresenceLocalDataSource {
    override suspend fun insertProbablePresenceData(probablePresenceEntity: ProbablePresenceEntity) {
        dao.insertUserPresenceData(probablePresenceEntity)
    }

    override suspend fun showProbablePresence(userId: String): Boolean {
        return dao.showProbablePresence(userId)
    }

    override fun getProbablePresence(userId: String): Flow<ProbablePresenceEntity> {
        return dao.getUserPresence(userId)
    }
}
