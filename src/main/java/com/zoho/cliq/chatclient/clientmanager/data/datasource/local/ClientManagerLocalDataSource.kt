/*
 * Keeps per-user client sync state in the SharedPreferences returned for the user's zuid. The sync
 * configurations are stored as JSON through ClientSyncConfigurationsConvertor's adapter, with
 * their checksum in the same edit. Reads fall back to defaults: 0 for the time,
 * ClientSyncConfigurations.default for configurations, and an empty checksum. The suspend methods
 * move preference work to Dispatchers.IO, while the rest run on the caller's thread. Reset removes
 * the configurations and older keys, so isClientSyncedAtLeastOnce reports false until
 * configurations are written again.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource.local

import androidx.core.content.edit
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.convertor.ClientSyncConfigurationsConvertor
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClientManagerLocalDataSource {

    companion object {
        private const val CLIENT_SYNC_LAST_MODIFIED_TIME_KEY = "clientSyncLastModifiedTime"
        private const val STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATIONS_KEY =
            "stateSupportedClientSyncConfigurations"
        private const val STATE_SUPPORTED_CHECK_SUM_KEY = "stateSupportedClientSyncCheckSum"
        private const val CHAT_DRAFT_LM_TIME_KEY = "chatdraft_lmtime"
        private const val WMS_DOMAIN_KEY = "wms_domain"
        private const val WMS_SUB_DOMAIN_KEY = "wms_sub_domain"
        private const val SERVICE_CONFIG_OLD_KEY = "serviceconfig"
        private const val ORG_PROPS_OLD_KEY = "orgprops"
        private const val USER_PROPS_OLD_KEY = "userprops"
        private const val BASE_CONFIG_OLD_KEY = "baseconfig"
        private const val MODULE_CONFIG_OLD_KEY = "moduleconfig"
        private const val FEATURES_OLD_KEY = "features"
    }

    fun updateClientSyncLastModifiedTime(cliqUser: CliqUser, lastSyncTime: Long) {
        // The androidx edit block applies asynchronously by default, so the write is not flushed
        // to disk when this returns.
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putLong(CLIENT_SYNC_LAST_MODIFIED_TIME_KEY, lastSyncTime)
        }
    }

    fun getClientSyncLastModifiedTime(cliqUser: CliqUser): Long {
        // Returns 0 when no time has been stored, including for a user who has never synced.
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getLong(CLIENT_SYNC_LAST_MODIFIED_TIME_KEY, 0)
    }

    suspend fun updateStateSupportedClientSyncConfigurations(
        cliqUser: CliqUser,
        clientSyncConfigurations: ClientSyncConfigurations
    ) {
        withContext(Dispatchers.IO) {
            CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
                putString(
                    STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATIONS_KEY,
                    ClientSyncConfigurationsConvertor.adapter?.toJson(clientSyncConfigurations)
                )
                // The checksum goes into the same edit as the JSON, so both values are applied
                // together.
                putString(
                    STATE_SUPPORTED_CHECK_SUM_KEY,
                    clientSyncConfigurations.clientSyncCheckSum.checkSum
                )
            }
        }
    }

    /**
     * Changes only the checksum and leaves the stored configuration JSON as it was.
     */
    suspend fun updateStateSupportedClientSyncCheckSum(
        cliqUser: CliqUser,
        clientSyncConfigurations: ClientSyncConfigurations
    ) {
        withContext(Dispatchers.IO) {
            CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
                putString(
                    STATE_SUPPORTED_CHECK_SUM_KEY,
                    clientSyncConfigurations.clientSyncCheckSum.checkSum
                )
            }
        }
    }

    fun getChatDraftLmTime(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString(CHAT_DRAFT_LM_TIME_KEY, null)
    }

    fun updateChatDraftLmTime(cliqUser: CliqUser, chatDraftLmTime: String?) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            // Passing null removes the key, after which getChatDraftLmTime returns null.
            putString(CHAT_DRAFT_LM_TIME_KEY, chatDraftLmTime)
        }
    }

    fun updateWmsDomainAndSubDomain(cliqUser: CliqUser, domain: String, subDomain: String) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putString(WMS_DOMAIN_KEY, domain)
            putString(WMS_SUB_DOMAIN_KEY, subDomain)
        }
    }

    /**
     * Falls back to default on a missing key, a null adapter, a null parse result or any parse
     * exception. For example, a stored value of "{" throws inside fromJson and yields
     * ClientSyncConfigurations.default.
     */
    fun getStateSupportedClientSyncCachedData(cliqUser: CliqUser): ClientSyncConfigurations {
        val configurations =
            CommonUtil.getMySharedPreference(cliqUser.zuid).getString(
                STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATIONS_KEY,
                null
            )
                ?: return ClientSyncConfigurations.default
        return try {
            ClientSyncConfigurationsConvertor.adapter?.fromJson(configurations)
                ?: ClientSyncConfigurations.default
        } catch (_: Exception) {
            ClientSyncConfigurations.default
        }
    }

    suspend fun getStateSupportedClientSyncCheckSum(cliqUser: CliqUser): String {
        return withContext(Dispatchers.IO) {
            // getString is given "" as its default, and the elvis operator also maps a null result
            // to "".
            CommonUtil.getMySharedPreference(cliqUser.zuid).getString(STATE_SUPPORTED_CHECK_SUM_KEY, "") ?: ""
        }
    }

    /**
     * Checks only that the key exists and does not parse or validate the stored JSON.
     */
    fun isClientSyncedAtLeastOnce(cliqUser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser.zuid).contains(
            STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATIONS_KEY
        )
    }

    fun resetClientSyncConfigurations(cliqUser: CliqUser) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            // The checksum key is not removed here, so getStateSupportedClientSyncCheckSum still
            // returns the previous value after a reset.
            remove(STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATIONS_KEY)

            remove(SERVICE_CONFIG_OLD_KEY)
            remove(ORG_PROPS_OLD_KEY)
            remove(USER_PROPS_OLD_KEY)
            remove(BASE_CONFIG_OLD_KEY)
            remove(MODULE_CONFIG_OLD_KEY)
            remove(FEATURES_OLD_KEY)
            apply()
        }
    }
}
