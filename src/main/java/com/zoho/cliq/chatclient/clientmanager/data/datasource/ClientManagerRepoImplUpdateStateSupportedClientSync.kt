/*
 * Parses a sync response for clients with state support. When the response holds a "data"
 * Hashtable, it passes that table and the isInitialSync flag to handleStateSupportedProperties and
 * returns that function's result. Otherwise it returns the given clientSyncProperties unchanged.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

internal suspend fun ClientManagerRepoImpl.updateStateSupportedClientSync(
    stateSupportedResponseData: String,
    user: CliqUser,
    clientSyncProperties: ClientSyncConfigurations,
    isInitialSync : Boolean
): ClientSyncConfigurations {
    val statesupportedresponse = HttpDataWraper.getObject(stateSupportedResponseData)
    Log.d("statesupportedclientsync", "updatestatesupportedclientsync stateSupportedResponseData - $statesupportedresponse")
    if(statesupportedresponse is Hashtable<*, *>){
        val data = statesupportedresponse["data"]
        if(data is Hashtable<*, *>){
            return handleStateSupportedProperties(user, clientSyncProperties, data as Hashtable<String, Any>,isInitialSync)
        }
    }
    return clientSyncProperties
}
