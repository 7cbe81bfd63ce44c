/*
 * Declares how probable-presence details for a user are fetched from the server.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresenceResponse
import com.zoho.cliq.chatclient.remote.utils.APIResult

interface ProbablePresenceRemoteDataSource {
    /**
     * Failures come back as an APIResult error instead of being thrown.
     */
    suspend fun getProbablePresence(cliqUser: CliqUser, userId : String?): APIResult<ProbablePresenceResponse, Error?>
}
