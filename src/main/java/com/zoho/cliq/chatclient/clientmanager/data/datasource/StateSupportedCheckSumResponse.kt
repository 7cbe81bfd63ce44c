/*
 * Sends the locally stored state-supported checksum for a user to the remote data source and
 * returns its Boolean APIResult.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.APIResult

suspend fun ClientManagerRepoImpl.stateSupportedCheckSumResponse(cliqUser: CliqUser): APIResult<String, Boolean> {
    return clientManagerRemoteDataSource.stateSupportedCheckSum(
        cliqUser,
        clientManagerLocalDataSource.getStateSupportedClientSyncCheckSum(cliqUser)
    )
}
