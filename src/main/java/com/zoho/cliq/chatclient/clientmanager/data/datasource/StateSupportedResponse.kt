/*
 * Fetches the state-supported client sync payload for a user and returns the remote APIResult
 * unchanged.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.APIResult

suspend fun ClientManagerRepoImpl.stateSupportedResponse(cliqUser: CliqUser): APIResult<String, String> {

    return clientManagerRemoteDataSource.getStateSupportedClientSync(cliqUser)
}
