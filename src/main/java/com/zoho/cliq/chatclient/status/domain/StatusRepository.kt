/*
 * Declares how a user's status is read and changed. getStatus returns a CurrentStatus without
 * suspending, while fetching statuses, updating, deleting or clearing custom statuses and loading
 * the profile policy are suspend calls scoped to a CliqUser.
 */
package com.zoho.cliq.chatclient.status.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.domain.entities.CurrentStatus
import com.zoho.cliq.chatclient.utils.ProfilePolicyResponse
import java.io.IOException

interface StatusRepository {

    fun getStatus(cliqUser: CliqUser): CurrentStatus

    /**
     * Failures can surface as a thrown IOException as well as inside the returned Result.
     */
    @Throws(IOException::class)
    suspend fun fetchStatus(cliqUser: CliqUser): Result<Pair<Map<*, *>?, List<String>?>>

    suspend fun updateStatus(cliqUser: CliqUser, sCode: Int, sMsg: String): OneShotResult

    @Throws(IOException::class)
    suspend fun deleteCustomStatus(cliqUser: CliqUser, sKey: String): Result<Boolean>

    @Throws(IOException::class)
    suspend fun clearAllCustomStatus(cliqUser: CliqUser): Result<Boolean>

    suspend fun getUserProfilePolicy(cliqUser: CliqUser): APIResult<ProfilePolicyResponse?, Any?>
}
