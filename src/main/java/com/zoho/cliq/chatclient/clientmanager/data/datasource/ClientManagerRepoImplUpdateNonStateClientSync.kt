/*
 * Parses a sync response for clients without state support and copies the user properties, service
 * configs and org properties into the given ClientSyncConfigurations, each built by the matching
 * ClientManagerRepoImpl getter. It then compares the server's contacts last-modified time with the
 * stored one. When they differ and no pending-user sync is running, it starts a background sync of
 * pending external users. The same config object is changed in place and returned, and any level
 * that is not a Hashtable is skipped silently.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateNonStateClientSync(nonStateSupportedResponse: String,
                                                            clientSyncProperties: ClientSyncConfigurations,
                                                             impl: ClientManagerRepoImpl,
                                                            user: CliqUser) : ClientSyncConfigurations {
    val nonStateSupportedResponseData = HttpDataWraper.getObject(nonStateSupportedResponse)
    Log.d("statesupportedclientsync", "updatenonstateclientsync nonStateSupportedResponseData - $nonStateSupportedResponseData")
    if(nonStateSupportedResponseData is Hashtable<*, *>){
        val data = nonStateSupportedResponseData["data"]
        if(data is Hashtable<*, *>){
            val userPropertiesJson = data["userprops"]
            if(userPropertiesJson is Hashtable<*, *>){
                // Each section is replaced only when its key holds a Hashtable, so a missing or
                // differently shaped section keeps whatever value clientSyncProperties already
                // had.
                clientSyncProperties.userProperties = impl.getUserProperties(user, userPropertiesJson as Hashtable<String, Any>, clientSyncProperties)
            }

            val serviceConfigJsonString = data["serviceconfigs"]
            if(serviceConfigJsonString is Hashtable<*, *>){
                clientSyncProperties.serviceConfigs = impl.getServiceConfig(user, serviceConfigJsonString as Hashtable<String, Any>, clientSyncProperties)
            }

            val orgPropertiesJson = data["orgprops"]
            if(orgPropertiesJson is Hashtable<*, *>){
                clientSyncProperties.orgProperties = impl.getOrgProperties(user, orgPropertiesJson as Hashtable<String, Any>, clientSyncProperties)
            }

            val state = data["state"]
            if(state is Hashtable<*, *>){
                val contactsLastModifiedTime = ZCUtil.getLong(state["contacts_last_modified"])
                val previousContactsLmTime = impl.externalUsersLocalDataSource.getContactsLastModifiedTime(user)

                // When the parsed time equals -2L, a NULL marker event is logged, but the
                // comparison below still runs with that value.
                if((contactsLastModifiedTime == -2L)) {
                    PNSEvent.log(user, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.EXTERNAL_USER, LogPurposes.L_M_TIME, LogPurposes.NULL))
                }

                // Sync pending external users when the server's contacts time differs from the stored one
                if((previousContactsLmTime != contactsLastModifiedTime) && (!impl.isPendingUserSyncInProgress)) {
                    // The flag is set before launching so that a second response arriving
                    // meanwhile skips the sync. It is cleared only inside the launched block,
                    // after syncPendingUsers returns.
                    impl.isPendingUserSyncInProgress = true

                    // The sync runs asynchronously, so this function returns clientSyncProperties
                    // without waiting for the result.
                    asyncLaunch {
                        PNSEvent.log(user, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.EXTERNAL_USER, LogPurposes.EXTERNAL_USER_SYNC_PENDING)) {
                            it.addCustomId(contactsLastModifiedTime.toString(), previousContactsLmTime.toString())
                        }
                        val res = impl.externalUsersRepository.syncPendingUsers(user, true)
                        if(res.isSuccess) {
                            PNSEvent.log(user, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.EXTERNAL_USER, LogPurposes.SUCCESS))
                            // The stored time is updated only on success, so a failed sync keeps
                            // the mismatch. For example, with 100 stored and 200 from the server,
                            // a failure leaves 100, and the next response carrying 200 triggers
                            // another attempt.
                            impl.externalUsersLocalDataSource.updateContactsLastModifiedTime(user, contactsLastModifiedTime)
                        }
                        impl.isPendingUserSyncInProgress = false
                    }
                }
            }
        }
    }
    // Returns the same instance that was passed in, whether or not any section was applied.
    return clientSyncProperties
}
