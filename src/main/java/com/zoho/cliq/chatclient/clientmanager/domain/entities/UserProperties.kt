/*
 * Holds a user's account flags and client settings as a Moshi-serializable data class, with nested
 * data classes grouping chat, draft, module, tab and mobile preference values. Kotlin default
 * parameters fill each nested group when it isn't supplied, and a companion instance provides
 * fallback values partly drawn from ClientSyncDefaultValues.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import java.util.Hashtable

@JsonClass(generateAdapter = true)
data class UserProperties(
    val hasNetwork : Boolean,
    val activeAppAccount : Boolean,
    val cliqAccess : Boolean,
    val licensedUser : Boolean,
    val isAdmin : Boolean,
    val activeAppAccountUser : Boolean,
    val isPersonalChannelEnabled : Boolean,
    val defaultNetwork : Hashtable<*,*>?,
    val excludedTranslationLanguages : List<String>?,
    val pendingContactCount : Int,
    val systemBots : List<SystemBotDetails>?,
    var chatSettings: ChatSettings =ChatSettings(),
    val drafts: Drafts  = Drafts(),
    val moduleHash: ModuleHash  = ModuleHash() ,
    val mobileTabs: MobileTabs = MobileTabs(),
    val mobilePreferences: MobilePreferences  = MobilePreferences()
) {
    companion object {
        /**
         * Arguments are positional: no network, active account, Cliq access, licensed, not admin,
         * active app account user, personal channel disabled, zero pending contacts, and the five
         * nested groups take their own defaults.
         */
        val default = UserProperties(
            false,
            true,
            true,
            true,
            false,
            true,
            false,
            ClientSyncDefaultValues.defaultNetwork,
            ClientSyncDefaultValues.excludedTranslationLanguages,
            0,
            ClientSyncDefaultValues.systemBotDetails
        )
    }

    /**
     * Properties are vars, and the outer chatSettings is also a var, so either the whole group or
     * a single setting can be changed.
     */
    @JsonClass(generateAdapter = true)
    data class ChatSettings(
        var excludedTranslationLanguages : List<String>? =
            ClientSyncDefaultValues.excludedTranslationLanguages,
        var emojiSkinTone : Int  = 0,
        var translationMode : Int   = 1,
        var showTranslate : Int   = 1,
    )

    /**
     * A null time is allowed here.
     */
    @JsonClass(generateAdapter = true)
    data class Drafts(var chatsDraftLmTime : String? = ClientSyncDefaultValues.chatDraftsLmTime)

    @JsonClass(generateAdapter = true)
    data class ModuleHash(
        var editMessage : Boolean  = false,
        var deleteMessage : Boolean  = false,
    )

    @JsonClass(generateAdapter = true)
    data class MobileTabs(var lhsLmTimeMobile: String? = ClientSyncDefaultValues.lhsLmTimeMobile)

    /**
     * The mobile value starts at 0 and the config flag at false until data sets them.
     */
    @JsonClass(generateAdapter = true)
    data class MobilePreferences(
        var isMobileAppConfigExist: Boolean = false,
        var mobileAppAndroidVal: Int = 0,
    )
}
