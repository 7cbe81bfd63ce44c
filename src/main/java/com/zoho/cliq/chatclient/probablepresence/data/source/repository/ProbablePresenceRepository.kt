/*
 * Defines how probable-presence data for a user is read, refreshed from the server and checked for
 * display. Reads are exposed as a Flow of a nullable entity. The two fetch methods differ in what
 * they return: either the stored entity or a OneShotResult.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.flow.Flow

interface ProbablePresenceRepository {
    fun getProbablePresence(
        userId: String
    ): Flow<ProbablePresenceEntity?>

    /**
     * A null result means no entity was obtained.
     */
    suspend fun fetchAndGetProbablePresence(cliqUser: CliqUser, userId: String): ProbablePresenceEntity?

    suspend fun fetchProbablePresence(cliqUser: CliqUser, userId: String): OneShotResult

    suspend fun showProbablePresence(
        userId: String
    ): Boolean
}
