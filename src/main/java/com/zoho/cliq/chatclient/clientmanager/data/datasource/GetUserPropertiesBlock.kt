/*
 * Builds a UserProperties by reading each server field from the raw hashtable, with a fallback
 * default for each. The chat settings, drafts, module hash, mobile tabs and mobile preferences are
 * copied from the stored client sync configuration. It then launches UserPropertiesSyncBlock with
 * the merged object and returns that object at once.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.getBooleanFromValue
import com.zoho.cliq.chatclient.ktx.getHashtableFromValue
import com.zoho.cliq.chatclient.ktx.getIntFromValue
import com.zoho.cliq.chatclient.ktx.getStringFromValue
import java.util.Hashtable

internal class GetUserPropertiesBlock(
    private val userProps: Hashtable<String, Any?>,
    private val clientSyncConfigurations: ClientSyncConfigurations,
    private val repo: ClientManagerRepoImpl,
    private val cliqUser: CliqUser
) {

    suspend fun invoke(): UserProperties {
        // Missing access keys (active app account, cliq access, licensed user, active app account
        // user) read as true. Missing network, admin and personal channel keys read as false.
        val properties = UserProperties(
                hasNetwork = userProps["hasNetwork"].getBooleanFromValue(false),
                activeAppAccount = userProps["active_appaccount"].getBooleanFromValue(true),
                cliqAccess = userProps["cliqaccess"].getBooleanFromValue(true),
                licensedUser = userProps["licenseduser"].getBooleanFromValue(true),
                isAdmin = userProps["admin"].getBooleanFromValue(false),
                activeAppAccountUser = userProps["activeappaccountuser"].getBooleanFromValue(true),
                isPersonalChannelEnabled = userProps["isPersonalChannelEnabled"].getBooleanFromValue(false),
                defaultNetwork = userProps["defaultNetwork"].getHashtableFromValue()
                    ?: ClientSyncDefaultValues.defaultNetwork,
                excludedTranslationLanguages = try {
                        (userProps["excluded_translation_languages"].getStringFromValue(null)?.split(",")
                            ?: ClientSyncDefaultValues.excludedTranslationLanguages)
                } catch (e: Exception) {
                    // Any exception while reading or splitting the string falls back to the same
                    // default list used when the key is absent. Split does not trim, so "en, fr"
                    // gives "en" and " fr".
                    ClientSyncDefaultValues.excludedTranslationLanguages
                },
                pendingContactCount = userProps["pending_contact_count"].getIntFromValue(),
                systemBots = repo.getSystemBotDetails(userProps["system_bots"].getHashtableFromValue()),
                // local values
                chatSettings = clientSyncConfigurations.userProperties.chatSettings,
                drafts = clientSyncConfigurations.userProperties.drafts,
                moduleHash = clientSyncConfigurations.userProperties.moduleHash,
                mobileTabs = clientSyncConfigurations.userProperties.mobileTabs,
                mobilePreferences = clientSyncConfigurations.userProperties.mobilePreferences
        )
        // The launched block gets the same instance that is returned, with the local values
        // already merged in.
        asyncLaunch (block = UserPropertiesSyncBlock(repo, cliqUser, properties))
        return properties
    }
}
