/*
 * Applies a module configuration string to a user's client sync configuration and starts the
 * follow-up handling. The string is parsed into a Hashtable, and only a non-empty table replaces
 * the module config. That config is saved in a separate coroutine that is not awaited, while the
 * repository is told of the change and checks encryption or user-name changes. The same
 * configurations object is returned in every case, whether or not it was changed.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.getUserNameConfigMap
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateModuleConfig(
    moduleConfig: String?,
    clientSyncConfigurations: ClientSyncConfigurations,
    repo: ClientManagerRepoImpl,
    cliqUser: CliqUser
): ClientSyncConfigurations {
    return if (moduleConfig == null) {
        Log.e("ZohoCliq", "Module config is null or empty")
        clientSyncConfigurations
    } else {
        // Anything other than a non-empty Hashtable gives null here, so an empty or non-map
        // payload leaves the configuration unchanged.
        val localModuleConfigMap = HttpDataWraper.getObject(moduleConfig)
            .takeIf { it is Hashtable<*, *> }
            ?.takeIf { (it as Hashtable<*, *>).isNotEmpty() }

        if (localModuleConfigMap != null) {
            clientSyncConfigurations.moduleConfig =
                Hashtable(localModuleConfigMap as Hashtable<*, *>)
            // Persist the new configuration in the background
            async {
                repo.logClientSync(
                    "clientManagerLocalDataSource - new checksum",
                    clientSyncConfigurations
                )
                repo.clientManagerLocalDataSource.updateStateSupportedClientSyncConfigurations(
                    cliqUser,
                    clientSyncConfigurations
                )
            }
            repo.onModuleConfigUpdate(cliqUser, clientSyncConfigurations.moduleConfig)
            // The user-name config is checked only when checkAndHandleEncryption returns false.
            if (!repo.checkAndHandleEncryption(cliqUser, clientSyncConfigurations.moduleConfig)) {
                val nameConfig =
                    clientSyncConfigurations.moduleConfig.getUserNameConfigMap()
                repo.checkAndHandleUserNameConfigChange(cliqUser, nameConfig)
            }
        }
        clientSyncConfigurations
    }
}
