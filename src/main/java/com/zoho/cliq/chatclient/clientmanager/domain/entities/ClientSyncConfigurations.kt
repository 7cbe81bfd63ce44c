/*
 * Holds the client sync payload (user, org and service settings, a module table and checksums) and
 * answers feature, plan and policy questions from it. Most members are getters or small functions
 * that read a nested field on each call, so reassigning one of the var sections changes later
 * answers without rebuilding anything. isExternalUsersEnabled and statusConfigurationEnabled
 * differ: they are stored when the object is built. A few answers also consult CliqSdk for
 * white-labelling or restricted orgs. Lookups over userProperties.systemBots and
 * serviceConfigs.specialMentionHashMap turn chat ids, bot ids and mention keys into bot types and
 * display text, with fallbacks when nothing matches.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.CliqSdk
import java.util.Hashtable

/**
 * As a data class, equals, hashCode, toString and copy use only the five constructor properties,
 * so two instances that differ only in body state such as isTranscriptEnabled compare equal.
 */
@JsonClass(generateAdapter = true)
data class ClientSyncConfigurations(
    var userProperties: UserProperties,
    var orgProperties: OrgProperties,
    var serviceConfigs: ServiceConfigs,
    var moduleConfig: Hashtable<Any,Any>,
    var clientSyncCheckSum: ClientSyncCheckSum,
) {
    /**
     * Starts false, and its setter is private, so code outside this class can only read it.
     */
    var isTranscriptEnabled: Boolean = false
        private set
    /**
     * Same rule as isTranscriptEnabled: false at construction, writable only from inside this
     * class.
     */
    var isMediaTranscriptEnabled: Boolean = false
        private set

    val hasNetwork get() = userProperties.hasNetwork

    /**
     * Concatenates the base and bot parts of serviceConfigs.imageUrls; base "B/" with bot "t.png"
     * gives "B/t.png". A null part is rendered by the string template as the text null, so the
     * result is never a Kotlin null.
     */
    val botImageUrl get() = "${serviceConfigs.imageUrls?.base}${serviceConfigs.imageUrls?.bot}"

    val tazImageUrl get() = "${serviceConfigs.imageUrls?.base}${serviceConfigs.imageUrls?.taz}"

    /**
     * Built the same way as botImageUrl, with the zProjectsBot part appended to the base.
     */
    val zProjectsBotUrl get() = "${serviceConfigs.imageUrls?.base}${serviceConfigs.imageUrls?.zProjectsBot}"

    val approvalsBotUrl get() = "${serviceConfigs.imageUrls?.base}${serviceConfigs.imageUrls?.approvalsBot}"

    /**
     * Unlike the concatenated URLs above, this stays null when imageUrls or its base is null.
     */
    val baseImageUrl get() = serviceConfigs.imageUrls?.base

    val pnsDelay get() = serviceConfigs.allConfigs.pushNotificationDelay

    val themeDetails get() = orgProperties.themeDetails

    val chatLetCbModifyEnabledProducts get() = serviceConfigs.allConfigs.chatLetCbModifyEnabledProducts

    val chatLetModifyEnabledProducts get() = serviceConfigs.allConfigs.chatLetModifyEnabledProducts

    val isCallHistoryEnabled get() = serviceConfigs.allConfigs.isCallHistoryEnabled

    val isPersonalChannelEnabled get() = userProperties.isPersonalChannelEnabled

    val isGroupCallRecordingAllowed get() = orgProperties.planDetails.isGroupCallRecordingAllowed

    val isReactionNotificationEnabled get() = serviceConfigs.allConfigs.isReactionNotificationEnabled

    val isHashTagNotificationEnabled get() = serviceConfigs.allConfigs.isHashTagNotificationEnabled

    val isSpeechDetectionEnabled get() = serviceConfigs.isSpeechDetectionEnabled

    val isLiveEventStreamingEnabled get() = serviceConfigs.allConfigs.isLiveEventStreamingEnabled

    val isExternalChannelAllowed get() = orgProperties.planDetails.isExternalChannelAllowed

    val isTeamChannelAllowed get() = orgProperties.planDetails.isTeamChannelAllowed

    val isForceTurnEnabled get() = serviceConfigs.allConfigs.forceTurnEnabled

    val isAvAiToolsEnabled get() = serviceConfigs.allConfigs.isAvAiTools

    val avCliqDomain get() = serviceConfigs.avCliqDomain

    val isEventsAndroidEnabled get() = serviceConfigs.allConfigs.events

    val isPreferUsersNameEnabled get() = serviceConfigs.allConfigs.preferUsersName

    val sheetPreviewEnabled get() = serviceConfigs.allConfigs.sheetSdkMobileIntegrationEnabled

    val tOtpEnabled get() = serviceConfigs.allConfigs.tOtpEnabled

    val lhsCustomizationEnabled get() = serviceConfigs.lhsCustomizationAndroid

    val isChannelAiRecommendationEnabled get() = serviceConfigs.allConfigs.isChannelAiRecommendationEnabled

    val inAppOauthPromptLoginEnabled get() = serviceConfigs.allConfigs.inAppOauthPromptLoginEnabled

    val advancedSearchAndroidEnabled get() = serviceConfigs.allConfigs.advancedSearchAndroid

    val udsUploadUrl get() = serviceConfigs.udsUploadUrl

    val udsDownloadUrl get() = serviceConfigs.udsDownloadUrl

    val stratusDownloadUrl get() = serviceConfigs.stratusDownloadUrl

    val maxUploadFileSize get() = serviceConfigs.allConfigs.maxUploadFileSize

    /**
     * Needs both the plan to allow it and the org policy to permit turning off history; if either
     * is false, the answer is false.
     */
    val disableHistoryAllowed get() = orgProperties.planDetails.isDisableHistoryAllowed && orgProperties.orgPolicies.allowTurnOffChatHistory

    val primeTimeAssemblyAllowed get() = orgProperties.planDetails.isPrimeTimeAssemblyAllowed

    val isHlsPlayerEnabled get() = serviceConfigs.allConfigs.hlsPlayerEnabled

    val isMessageTranslationEnabled get() = serviceConfigs.allConfigs.messageTranslation

    val isReactionsEnabled get() = serviceConfigs.allConfigs.reactions

    val isDeleteMessagesEnabled get() = userProperties.moduleHash.deleteMessage

    val isEditMessageEnabled get() = userProperties.moduleHash.editMessage

    val isGroupCallAddDeviceEnabled get() = serviceConfigs.allConfigs.isGroupCallAddDeviceEnabled

    val isWhatNewEnabledInMobile get() = serviceConfigs.allConfigs.isWhatsNewEnabledInMobile

    val isRichTextEditorEnabled get() = serviceConfigs.allConfigs.isRichTextEditorEnabled

    val isGroupCallThemesEnabled get() = serviceConfigs.allConfigs.isGroupCallThemesEnabled

    val isGroupCallStreamingAllowed get() = orgProperties.planDetails.isGroupCallStreamingAllowed

    val isMobilePrivacyEnabled get() = serviceConfigs.allConfigs.mobilePrivacy

    val appAccountId get() = orgProperties.appAccountId

    /**
     * False for both a null and an empty appAccountId.
     */
    val isAppAccountExists get() = !appAccountId.isNullOrEmpty()

    val isActiveAppAccountUser get() = userProperties.activeAppAccountUser

    val isActiveAppAccount get() = userProperties.activeAppAccount

    val appAccountName get() = orgProperties.appAccountName

    val isLicensedUser get() = userProperties.licensedUser

    val isMobileAppConfigExist get() = userProperties.mobilePreferences.isMobileAppConfigExist

    /**
     * Only the value -1 counts as first time; any other value, including 0, means the user is not
     * treated as new.
     */
    val isFirstTimeMobileUser get() = userProperties.mobilePreferences.mobileAppAndroidVal == -1

    val isRestrict1To1ChatEnabled get() = serviceConfigs.restrictOneToOneChatEnabled

    val isChannelAdvancedRuleEnabled get() = orgProperties.channelAdvancedRuleEnabled

    val messageDeleteTimeFrame get() = orgProperties.moduleHash.messageDeleteTimeFrame

    val messageEditTimeFrame get() = orgProperties.moduleHash.messageEditTimeFrame

    /**
     * Both checks must hold; because && short-circuits, the module table is consulted only when
     * userProperties.cliqAccess is true.
     */
    val hasCliqAccess get() = userProperties.cliqAccess && moduleConfig.haveAndroidAppAccess()

    val isSpecialMentionEnabled get() = serviceConfigs.allConfigs.specialMentionEnabled

    val isModifiedMessageSyncV2Enabled get() = serviceConfigs.modifiedMessageSyncV2

    val lhsLmTimeMobile get() = userProperties.mobileTabs.lhsLmTimeMobile

    val lhsOrgLmTimeMobile get() = orgProperties.lhsOrgsMobile.lhsOrgLmTimeMobile

    val isPinMessageEnabled get() = moduleConfig.stickyMessageEnabled()

    val defaultNetwork get() = userProperties.defaultNetwork

    val wmsDomain get() = serviceConfigs.wmsDomain

    val wmsSubDomain get() = serviceConfigs.wmsSubDomain

    /**
     * Requires showTranslate to be positive and the module table check to pass; showTranslate 0
     * gives false whatever moduleConfig holds.
     */
    val isShowTranslationEnabled get() = userProperties.chatSettings.showTranslate > 0 && moduleConfig.isMessageTranslationEnabled()

    val excludedTranslationLanguages get() = userProperties.excludedTranslationLanguages

    /**
     * The runCatching block yields false, so the result follows
     * serviceConfigs.payloadEncryptionEnabled.
     */
    val payloadEncryptionEnabled get() = runCatching { false }.getOrDefault(false) || serviceConfigs.payloadEncryptionEnabled

    val translationMode get() = userProperties.chatSettings.translationMode

    fun isScheduledMessageEnabled() = serviceConfigs.allConfigs.isScheduledMessageEnabled

    fun isMultiPinMessageEnabled() = serviceConfigs.allConfigs.isMultiPinMessageEnabled

    /**
     * Constant true; no config field is read.
     */
    fun isLevel1LogsEnabled() = true

    fun isLevel2LogsEnabled() = true

    fun isLevel3LogsEnabled() = serviceConfigs.allConfigs.cliqLogLevel3

    fun isLevel4LogsEnabled() = serviceConfigs.allConfigs.cliqLogLevel4

    fun isLevel5LogsEnabled() = serviceConfigs.allConfigs.cliqLogLevel5

    fun isDebugLogEnabled() = serviceConfigs.allConfigs.isDebugLogEnabled

    fun isAgendaViewEnabled() = serviceConfigs.allConfigs.agendaViewEnabled

    fun getOrgPresenceEnabled() = serviceConfigs.allConfigs.orgPresenceEnabledClient

    fun isEventsPermaLinkEnabled() = serviceConfigs.allConfigs.isEventsPermaLinkEnabled

    /**
     * White-labelled builds force true; otherwise the server flag decides.
     */
    fun isCliqLanguageEnabled() = CliqSdk.isNicWhiteLabelled() || serviceConfigs.allConfigs.isCliqLanguageEnabled

    /**
     * Stored once when the object is built, unlike the getters around it, so reassigning
     * serviceConfigs later, or copying with a new one, does not change an existing instance's
     * value.
     */
    val isExternalUsersEnabled = getOrgPresenceEnabled()

    /**
     * Also stored at construction from serviceConfigs, so it keeps the value from build time.
     */
    val statusConfigurationEnabled = serviceConfigs.allConfigs.statusConfigurationEnabled

    fun isClosedThreadPermissionEnabled() = serviceConfigs.allConfigs.isCloseThreadPermissionEnabled

    /**
     * Exact, case-sensitive match; an hrSystem of "Cliq" or null gives false.
     */
    fun isCliqDirectorySystemEnabled() = orgProperties.hrSystem == "cliq"

    /**
     * Constant true; no config field is read.
     */
    fun isNewMeetingEnabled() = true

    fun isWebRTCFailForcedReconnectionEnabled() = serviceConfigs.allConfigs.isWebRTCFailForcedReconnectionEnabled
    fun getWebRTCFailForcedReconnectionThreshold() = serviceConfigs.webRTCFailForcedReconnectionThreshold

    fun isNewRtcConnectionFlowEnabled() = serviceConfigs.isNewRtcConnectionFlowEnabled

    fun isNewCallStyleNotificationEnabled() = serviceConfigs.isNewCallStyleNotificationEnabled

    fun isNewPoorNetworkIndicatorEnabled() = serviceConfigs.allConfigs.isNewPoorNetworkIndicatorEnabled

    fun isSDPCompressionEnabled() = serviceConfigs.allConfigs.isSDPCompressionEnabled

    fun is24HourFormatEnabled()  = serviceConfigs.allConfigs.is24HourFormatEnabled

    fun isWebRTCDumpFileEnabled() = serviceConfigs.allConfigs.isWebRTCDumpFileEnabled

    fun isDirectCallScreenShareEnabled() = serviceConfigs.allConfigs.isDirectCallScreenShareEnabled

    fun getMobileDynamicConfigs() = serviceConfigs.mobileDynamicConfigs

    fun isDirectCallREDCodecEnabled() = serviceConfigs.allConfigs.isDirectCallREDCodecEnabled

    fun isAdaptiveBitrateEnabled() = serviceConfigs.allConfigs.isAdaptiveBitrateEnabled

    val getNetworkAdapterConfigTable get() = serviceConfigs.networkAdapterConfigTable

    fun getMeetingPipEnabled() = serviceConfigs.allConfigs.meetingPipEnabled

    /**
     * The inverse of isCliqLanguageEnabled's rule: white-labelled builds force false, and the
     * server flag is read only when the build is not white-labelled.
     */
    fun isWorkDriveIntegrationEnabled() = !CliqSdk.isNicWhiteLabelled() && serviceConfigs.allConfigs.isWorkDriveIntegrationEnabled

    fun isDomainWhitelistingEnabled() = serviceConfigs.allConfigs.isDomainWhitelistingEnabled

    fun isSpotLightEnabled() = serviceConfigs.allConfigs.isSpotLightEnabled

    fun getNewMessageSendingFlowEnabled() = serviceConfigs.allConfigs.newMessageSendingFlowEnabled

    fun isHashTagsEnabled() = serviceConfigs.allConfigs.isHashTagsEnabled

    /**
     * Constant true, with no backing field.
     */
    val isAvWmsMobileEnabled get() = true

    fun getAvCallHandOffEnabled() = serviceConfigs.allConfigs.avCallHandOffEnabled

    fun isApprovalsBotEnabled() = serviceConfigs.allConfigs.isApprovalsBotEnabled

    fun isRestrictedFeaturesOfLocation() = serviceConfigs.allConfigs.isRestrictedFeaturesOfLocation

    fun isDlpEnabled() = serviceConfigs.allConfigs.isDlpEnabled

    fun isScreenShareAnnotationEnabled() = serviceConfigs.allConfigs.isScreenShareAnnotationEnabled

    fun getOrgPolicies() = orgProperties.orgPolicies

    val isMeetingSvcEnabled get() = serviceConfigs.mobileDynamicConfigs.avMeetingSvcEnabled

    val isOrgAdmin get() = userProperties.isAdmin

    /**
     * True when the org's plan bundle appears in CliqSdk.restrictedOrgs.
     */
    val isRestrictedOrgInCliq get() = CliqSdk.restrictedOrgs.contains(orgProperties.planDetails.bundle)

    val isMeetingCsrcEnabled get() =  serviceConfigs.mobileDynamicConfigs.isCsrcEnabled

    val isMeetingBgFiltersEnabled get() =  serviceConfigs.mobileDynamicConfigs.isMeetingBgFiltersEnabled

    val isMeetingBoostDownStreamAudioEnabled get() =  serviceConfigs.mobileDynamicConfigs.isBoostDownStreamAudioEnabled

    val isMeetingBoostUpStreamAudioEnabled get() =  serviceConfigs.mobileDynamicConfigs.isBoostUpStreamAudioEnabled

    val isMeetingLiveCaptionsEnabled get() =  serviceConfigs.mobileDynamicConfigs.isLiveCaptionsEnabled

    val isMeetingPinsEnabled get() =  serviceConfigs.mobileDynamicConfigs.isMeetingPinsEnabled

    val isGroupCallGridViewEnabled get() = serviceConfigs.isGroupCallGridViewEnabled

    val usersApiModifiedAfterInterval get() = serviceConfigs.allConfigs.userSyncMinInterval

    val isNetworkConnectivityTestEnabled get() =  serviceConfigs.mobileDynamicConfigs.isNetworkConnectivityTestEnabled

    val isUserNameNewFlowEnabled get() = serviceConfigs.allConfigs.loadUserNamesOnLaunch

    /**
     * True only when one system bot has both uniqueName "taz" and this chatId; a null systemBots
     * list gives false.
     */
    fun isTaz(chatId: String): Boolean {
        return userProperties.systemBots?.firstOrNull {
            it.uniqueName == "taz" && it.chatId == chatId
        } != null
    }

    /**
     * Matching requires uniqueName "projectsbotp" and the same chatId on one bot; a null list
     * gives false.
     */
    fun isProjectBot(chatId: String): Boolean {
        return userProperties.systemBots?.firstOrNull {
            it.uniqueName == "projectsbotp" && it.chatId == chatId
        } != null
    }

    /**
     * Matching requires uniqueName "approvalsbot" and the same chatId on one bot; a null list
     * gives false.
     */
    fun isApprovalsBot(chatId: String): Boolean {
        return userProperties.systemBots?.firstOrNull {
            it.uniqueName == "approvalsbot" && it.chatId == chatId
        } != null
    }

    /**
     * Maps a bot id to a type code: 1 for taz, 2 for projectsbotp, 3 for approvalsbot, 0
     * otherwise. The return inside the inline forEach leaves the whole function, so the first bot
     * with this id and a known uniqueName decides.
     */
    fun getBotTypeByBotId(botId: String): Int {
        userProperties.systemBots?.forEach { bot ->
            if (bot.id == botId) {
                // A bot whose id matches but whose uniqueName is none of the three falls through,
                // and the scan continues to later bots.
                when (bot.uniqueName) {
                    "taz" -> return 1
                    "projectsbotp" -> return 2
                    "approvalsbot" -> return 3
                }
            }
        }

        // A null systemBots list also ends here.
        return 0 // Bot not found
    }

    /**
     * Matches on uniqueName alone, so the first approvalsbot entry wins whatever its chatId; null
     * when there is none or the list is null.
     */
    fun getApprovalsBotId(): String? {
        return userProperties.systemBots
            ?.find { it.uniqueName == "approvalsbot" }
            ?.id
    }

    /**
     * Unlike isTaz and the other checks above, any uniqueName matches; only chatId is compared,
     * and the first hit is returned.
     */
    fun getSystemBot(chatId: String): SystemBotDetails? {
        return userProperties.systemBots?.firstOrNull {
            it.chatId == chatId
        }
    }

    fun getSystemBotById(id: String): SystemBotDetails? {
        return userProperties.systemBots
            ?.firstOrNull {
                it.id == id
            }
    }

    /**
     * Finds the first entry, in the map's iteration order, whose non-empty uniqueKey equals the
     * argument ignoring case and whose displayName is non-empty, then strips a leading '@'. With
     * no match, the argument comes back unchanged.
     */
    fun getSpecialMentionDisplayName(uniqueKey: String): String {
        var displayName = uniqueKey
        serviceConfigs.specialMentionHashMap?.forEach { (_, specialMentionHash) ->
            if (specialMentionHash.uniqueKey?.isNotEmpty() == true
                && specialMentionHash.uniqueKey.equals(uniqueKey, ignoreCase = true)
                && specialMentionHash.displayName?.isNotEmpty() == true
            ) {
                displayName = specialMentionHash.displayName
                if (displayName.isNotEmpty()) {
                    // Keeps the first character unless it is '@', then appends the rest:
                    // "@everyone" becomes "everyone", and "All" stays "All".
                    displayName =
                        (if (displayName[0] == '@') "" else displayName[0].toString()) + displayName.substring(
                            1
                        )
                }
                // The return leaves the function from inside the inline forEach, so later entries
                // with the same key are ignored.
                return displayName
            }
        }
        return displayName
    }

    /**
     * The counterpart of getSpecialMentionDisplayName that ensures a leading '@' rather than
     * removing it. An entry with a matching key but an empty displayName is skipped and the scan
     * goes on. With no match, the argument is returned as is, so the result is never null here.
     */
    fun getSpecialMentionDisplayNameToRender(uniqueKey: String): String? {
        var displayName: String = uniqueKey
        serviceConfigs.specialMentionHashMap?.forEach { (_, specialMentionHash) ->
            if (specialMentionHash.uniqueKey?.isNotEmpty() == true
                && specialMentionHash.uniqueKey.equals(uniqueKey, ignoreCase = true)
            ) {
                if (specialMentionHash.displayName?.isNotEmpty() == true) {
                    // "channel" becomes "@channel", while "@channel" is kept unchanged, so the '@'
                    // is never doubled.
                    if (!specialMentionHash.displayName.startsWith("@")) {
                        displayName = "@" + specialMentionHash.displayName
                    } else {
                        displayName = specialMentionHash.displayName
                    }
                    return displayName
                }
            }
        }
        return displayName
    }

    /**
     * The map keys are strings, so the int is compared through toString: 3 matches the key "3" but
     * not "03". An entry with an empty or null uniqueKey counts as absent.
     */
    fun getSpecialMentionUniqueKeyByIntKey(intKey: Int): String? {
        serviceConfigs.specialMentionHashMap?.forEach { (key, specialMentionHash) ->
            if (key == intKey.toString()) {
                specialMentionHash.uniqueKey?.takeIf { it.isNotEmpty() }?.let { uniqueKey ->
                    return specialMentionHash.uniqueKey
                }
            }
        }
        return null
    }

    /**
     * Applies the same test as getSpecialMentionUniqueKeyByIntKey, so the two agree: this is true
     * exactly when that method returns non-null.
     */
    fun isSpecialMentionPresent(intKey: Int): Boolean {
        serviceConfigs.specialMentionHashMap?.forEach { (key, specialMentionHash) ->
            if (key == intKey.toString()) {
                specialMentionHash.uniqueKey?.takeIf { it.isNotEmpty() }?.let { uniqueKey ->
                    return true
                }
            }
        }
        return false
    }

    /**
     * Falls back to the uniqueKey argument itself, not null, when no entry matches
     * case-insensitively or when the matching entries have empty descriptions.
     */
    fun getSpecialMentionDescription(uniqueKey: String): String? {
        var description: String? = uniqueKey
        serviceConfigs.specialMentionHashMap?.forEach { (_, specialMentionHash) ->
            if (specialMentionHash.uniqueKey?.isNotEmpty() == true
                && specialMentionHash.uniqueKey.equals(uniqueKey, ignoreCase = true)
            ) {
                if (specialMentionHash.description?.isNotEmpty() == true) {
                    description = specialMentionHash.description
                    return description
                }
            }
        }
        return description
    }

    companion object {
        /** Property form of [getDefault]: a new default on every read. */
        @get:JvmName("defaultValue")
        val default: ClientSyncConfigurations get() = getDefault()

        /**
         * Builds a fresh instance on every call from each section's default, an empty moduleConfig
         * table and a new checksum, so callers can modify the result without touching other
         * defaults.
         */
        fun getDefault(): ClientSyncConfigurations {
            return ClientSyncConfigurations(
                UserProperties.default,
                OrgProperties.default,
                ServiceConfigs.default,
                Hashtable<Any, Any>(),
                ClientSyncCheckSum(),
            )
        }
    }

    // Property forms of the flags above, the form most callers read them in.
    @get:JvmName("isScheduledMessageEnabledProperty") val isScheduledMessageEnabled get() = isScheduledMessageEnabled()
    @get:JvmName("isMultiPinMessageEnabledProperty") val isMultiPinMessageEnabled get() = isMultiPinMessageEnabled()
    /**
     * Always true, since isLevel2LogsEnabled() is a constant.
     */
    @get:JvmName("isLevel2LogsEnabledProperty") val isLevel2LogsEnabled get() = isLevel2LogsEnabled()
    @get:JvmName("isLevel3LogsEnabledProperty") val isLevel3LogsEnabled get() = isLevel3LogsEnabled()
    @get:JvmName("isLevel4LogsEnabledProperty") val isLevel4LogsEnabled get() = isLevel4LogsEnabled()
    @get:JvmName("isLevel5LogsEnabledProperty") val isLevel5LogsEnabled get() = isLevel5LogsEnabled()
    @get:JvmName("isDebugLogEnabledProperty") val isDebugLogEnabled get() = isDebugLogEnabled()
    @get:JvmName("orgPresenceEnabledProperty") val orgPresenceEnabled get() = getOrgPresenceEnabled()
    @get:JvmName("isEventsPermaLinkEnabledProperty") val isEventsPermaLinkEnabled get() = isEventsPermaLinkEnabled()
    /**
     * Follows the white-label override of the function it wraps.
     */
    @get:JvmName("isCliqLanguageEnabledProperty") val isCliqLanguageEnabled get() = isCliqLanguageEnabled()
    @get:JvmName("isCliqDirectorySystemEnabledProperty") val isCliqDirectorySystemEnabled get() = isCliqDirectorySystemEnabled()
    @get:JvmName("isNewMeetingEnabledProperty") val isNewMeetingEnabled get() = isNewMeetingEnabled()
    @get:JvmName("isWebRTCFailForcedReconnectionEnabledProperty") val isWebRTCFailForcedReconnectionEnabled get() = isWebRTCFailForcedReconnectionEnabled()
    /**
     * Reads serviceConfigs directly rather than allConfigs, through
     * getWebRTCFailForcedReconnectionThreshold.
     */
    @get:JvmName("webRTCFailForcedReconnectionThresholdProperty") val webRTCFailForcedReconnectionThreshold get() = getWebRTCFailForcedReconnectionThreshold()
    @get:JvmName("isNewRtcConnectionFlowEnabledProperty") val isNewRtcConnectionFlowEnabled get() = isNewRtcConnectionFlowEnabled()
    @get:JvmName("isNewCallStyleNotificationEnabledProperty") val isNewCallStyleNotificationEnabled get() = isNewCallStyleNotificationEnabled()
    @get:JvmName("isNewPoorNetworkIndicatorEnabledProperty") val isNewPoorNetworkIndicatorEnabled get() = isNewPoorNetworkIndicatorEnabled()
    @get:JvmName("isSDPCompressionEnabledProperty") val isSDPCompressionEnabled get() = isSDPCompressionEnabled()
    @get:JvmName("isWebRTCDumpFileEnabledProperty") val isWebRTCDumpFileEnabled get() = isWebRTCDumpFileEnabled()
    @get:JvmName("isDirectCallScreenShareEnabledProperty") val isDirectCallScreenShareEnabled get() = isDirectCallScreenShareEnabled()
    @get:JvmName("mobileDynamicConfigsProperty") val mobileDynamicConfigs get() = getMobileDynamicConfigs()
    @get:JvmName("isDirectCallREDCodecEnabledProperty") val isDirectCallREDCodecEnabled get() = isDirectCallREDCodecEnabled()
    @get:JvmName("isAdaptiveBitrateEnabledProperty") val isAdaptiveBitrateEnabled get() = isAdaptiveBitrateEnabled()
    @get:JvmName("meetingPipEnabledProperty") val meetingPipEnabled get() = getMeetingPipEnabled()
    /**
     * Always false in white-labelled builds, as in the wrapped function.
     */
    @get:JvmName("isWorkDriveIntegrationEnabledProperty") val isWorkDriveIntegrationEnabled get() = isWorkDriveIntegrationEnabled()
    @get:JvmName("isDomainWhitelistingEnabledProperty") val isDomainWhitelistingEnabled get() = isDomainWhitelistingEnabled()
    @get:JvmName("isSpotLightEnabledProperty") val isSpotLightEnabled get() = isSpotLightEnabled()
    @get:JvmName("newMessageSendingFlowEnabledProperty") val newMessageSendingFlowEnabled get() = getNewMessageSendingFlowEnabled()
    @get:JvmName("isHashTagsEnabledProperty") val isHashTagsEnabled get() = isHashTagsEnabled()
    @get:JvmName("avCallHandOffEnabledProperty") val avCallHandOffEnabled get() = getAvCallHandOffEnabled()
    @get:JvmName("isApprovalsBotEnabledProperty") val isApprovalsBotEnabled get() = isApprovalsBotEnabled()
    @get:JvmName("isRestrictedFeaturesOfLocationProperty") val isRestrictedFeaturesOfLocation get() = isRestrictedFeaturesOfLocation()
    @get:JvmName("isDlpEnabledProperty") val isDlpEnabled get() = isDlpEnabled()
    @get:JvmName("isScreenShareAnnotationEnabledProperty") val isScreenShareAnnotationEnabled get() = isScreenShareAnnotationEnabled()
    /**
     * Returns orgProperties.orgPolicies, the same object whose allowTurnOffChatHistory feeds
     * disableHistoryAllowed.
     */
    @get:JvmName("orgPoliciesProperty") val orgPolicies get() = getOrgPolicies()
}
