/*
 * Exposes the repository's locally stored client sync configuration for a user through a
 * repository extension function.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations

fun ClientManagerRepoImpl.localClientSyncProperties(cliqUser: CliqUser):ClientSyncConfigurations = this.getLocalClientSyncConfiguration(cliqUser)
