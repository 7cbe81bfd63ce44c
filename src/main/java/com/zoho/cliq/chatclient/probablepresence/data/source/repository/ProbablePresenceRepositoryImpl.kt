/*
 * Serves probable-presence data, with the local data source as the store that readers observe and
 * the remote source as the provider of new data. Both fetch methods call the remote source and map
 * its data to an entity with toUserPresenceEntity. They then insert that entity into the local
 * store, so collectors of getProbablePresence can receive the update through the Flow. The fetch
 * methods differ only in what they return and in whether ProbablePresenceCache is told about the
 * user.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.probablepresence.ProbablePresenceCache
import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource
import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource
import com.zoho.cliq.chatclient.probablepresence.mapper.toUserPresenceEntity
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class ProbablePresenceRepositoryImpl @Inject constructor(
    private val api: ProbablePresenceRemoteDataSource,
    private val db: ProbablePresenceLocalDataSource
) : ProbablePresenceRepository {

    override fun getProbablePresence(userId: String): Flow<ProbablePresenceEntity?> {
        return db.getProbablePresence(userId)
    }

    override suspend fun fetchAndGetProbablePresence(cliqUser: CliqUser, userId: String): ProbablePresenceEntity? {
        val response = api.getProbablePresence(cliqUser, userId)
        if (response.isSuccessFul) {
            response.data?.let {
                // Unlike fetchProbablePresence, this path calls ProbablePresenceCache before
                // mapping and storing.
                ProbablePresenceCache.updateProbablePresenceData(userId)
                val entity = it.toUserPresenceEntity(userId)
                db.insertProbablePresenceData(entity)
                return entity
            }
        }
        // Reached on a failed response and on a successful response with null data, so callers
        // cannot tell these cases apart.
        return null
    }

    override suspend fun fetchProbablePresence(cliqUser: CliqUser, userId: String): OneShotResult {
        val response = api.getProbablePresence(cliqUser, userId)
        return if (response.isSuccessFul) {
            response.data?.let {
                val entity = it.toUserPresenceEntity(userId)
                db.insertProbablePresenceData(entity)
            }
            // A successful response with null data still gives Success, even though nothing is
            // written to the database.
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(
                UiText.DynamicString(response.error?.message ?: "")
            )
        }
    }

    override suspend fun showProbablePresence(userId: String): Boolean {
        return db.showProbablePresence(userId)
    }
}
