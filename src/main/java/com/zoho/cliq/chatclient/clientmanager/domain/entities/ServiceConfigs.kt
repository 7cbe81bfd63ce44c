/*
 * Holds one bundle of client service configuration as an immutable Moshi-serializable record:
 * endpoint strings, feature booleans, version numbers, two loosely typed tables, and a nested
 * AllConfigs record of further flags and limits. JSON becomes a ServiceConfigs through the adapter
 * that Moshi generates from the annotation. The companion default supplies a complete instance
 * built from literals and from ClientSyncDefaultValues. The only mutable state is in AllConfigs,
 * whose fields are var. A shared AllConfigs object therefore shows any write to everyone who holds
 * it.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import java.util.Hashtable

/**
 * No property carries a Json rename, so the generated adapter maps each JSON key to the property
 * name exactly as written. Non-null properties without a default, such as gifServer,
 * timeZoneVersion or mobileDynamicConfigs, must be present and non-null in the payload, or the
 * adapter throws JsonDataException. allConfigs is the only property with a default, so a payload
 * that lacks it gets a fresh AllConfigs() filled from constructor defaults. The Hashtable<*, *>
 * properties are star-projected, so their entries read as Any? and need casts. The data class
 * copy() is shallow, so a copy keeps the same AllConfigs, map and Hashtable objects as its source.
 */
@JsonClass(generateAdapter = true)
data class ServiceConfigs(
    val gifServer: String,
    val specialMentionHashMap: Map<String, SpecialMentionHash>?,
    val isSpeechDetectionEnabled: Boolean,
    val avCliqDomain: String?,
    val isAvWmsMobileEnabled: Boolean,
    val timeZoneVersion: Int,
    val modifiedMessageSyncV2: Boolean,
    val lhsCustomizationAndroid: Boolean,
    val udsUploadUrl: String?,
    val udsDownloadUrl: String?,
    val languageDetectionVersion: Int,
    val wmsDomain: String?,
    val wmsSubDomain: String?,
    val imageUrls: ImageUrls?,
    val restrictOneToOneChatEnabled: Boolean,
    val isGroupCallGridViewEnabled: Boolean,
    val webRTCFailForcedReconnectionThreshold: Long,
    val isNewCallStyleNotificationEnabled: Boolean,
    val isNewRtcConnectionFlowEnabled: Boolean,
    val isBrandingEnabled: Boolean,
    val pushNotificationVersion: Hashtable<*, *>?,
    val cliqCustomIconsVersion: String,
    val mobileDynamicConfigs: MobileDynamicConfigs,
    val networkAdapterConfigTable: Hashtable<*, *>?,
    val isChatSummaryEnabled: Boolean,
    val guidedConversationsEnabledIds: Boolean,
    val stratusDownloadUrl: String?,
    val payloadEncryptionEnabled: Boolean,
    val allConfigs: AllConfigs = AllConfigs()
) {

    /**
     * The companion only holds the fallback instance. Being an object, it creates default once, on
     * first access, and hands that same instance to every later caller.
     */
    companion object {

        /**
         * References read from ClientSyncDefaultValues are captured when the companion
         * initializes. Reassigning those properties later does not change this instance. The
         * explicit AllConfigs arguments below equal that class's constructor defaults. Every field
         * not named, such as maxUploadFileSize or userSyncMinInterval, still takes its constructor
         * default, so maxUploadFileSize here is 52428800, which is 50 × 1024 × 1024. Because
         * AllConfigs fields are var, a write through default.allConfigs changes the fallback for
         * every reader that reaches it afterwards.
         */
        val default: ServiceConfigs = ServiceConfigs(
                gifServer = "tenor",
                specialMentionHashMap = ClientSyncDefaultValues.specialMentionHashMap,
                isSpeechDetectionEnabled = false,
                avCliqDomain = ClientSyncDefaultValues.avCliqDomain,
                isAvWmsMobileEnabled = false,
                timeZoneVersion = -1,
                modifiedMessageSyncV2 = true,
                lhsCustomizationAndroid = true,
                udsUploadUrl = ClientSyncDefaultValues.udsUploadUrl,
                udsDownloadUrl = ClientSyncDefaultValues.udsDownloadUrl,
                languageDetectionVersion = -1,
                wmsDomain = ClientSyncDefaultValues.wmsDomain,
                wmsSubDomain = ClientSyncDefaultValues.wmsSubDomain,
                imageUrls = ClientSyncDefaultValues.imageUrls,
                restrictOneToOneChatEnabled = false,
                isGroupCallGridViewEnabled = false,
                webRTCFailForcedReconnectionThreshold = 7000L,
                isNewCallStyleNotificationEnabled = false,
                isNewRtcConnectionFlowEnabled = false,
                isBrandingEnabled = false,
                pushNotificationVersion = ClientSyncDefaultValues.pushNotificationVersion,
                cliqCustomIconsVersion = "v1.0.0",
                mobileDynamicConfigs = MobileDynamicConfigs(),
                networkAdapterConfigTable = ClientSyncDefaultValues.networkAdapterConfigTable,
                isChatSummaryEnabled = false,
                guidedConversationsEnabledIds = false,
                stratusDownloadUrl = ClientSyncDefaultValues.stratusDownloadUrl,
                payloadEncryptionEnabled = false,
                allConfigs = AllConfigs(
                    chatLetCbModifyEnabledProducts = ClientSyncDefaultValues.chatLetCbModifyEnabledProducts,
                    forceTurnEnabled = false,
                    tOtpEnabled = false,
                    inAppOauthPromptLoginEnabled = true,
                    isAvAiTools = true,
                    orgPresenceEnabled = true,
                    orgPresenceEnabledClient = true,
                    isCliqLanguageEnabled = true,
                    isGroupCallAddDeviceEnabled = true,
                    isHashTagNotificationEnabled = false,
                    isReactionNotificationEnabled = false,
                    isBroadcastRecordingEnabled = false,
                    meetingControllerEnabled = false,
                    chatLetModifyEnabledProducts = ClientSyncDefaultValues.chatLetModifyEnabledProducts,
                    messageTranslation = false,
                    hlsPlayerEnabled = false,
                    isMeetingEnabled = false,
                    isGroupCallRecordingEnabled = false,
                    isGroupCallWhiteBoardEnabled = false,
                    groupCallAssignHostEnabled = false,
                    sheetSdkMobileIntegrationEnabled = true,
                    isCallHistoryEnabled = true,
                    isBroadcastAssemblyEnabledForMobile = true,
                    isGroupCallLogFileEnabled = false,
                    isGroupCallThemesEnabled = false,
                    isScheduledMessageEnabled = false,
                    isDlpEnabled = false,
                    isWebRTCFailForcedReconnectionEnabled = false,
                    isLockMeetingEnabled = false,
                    isDirectCallScreenShareEnabled = false,
                    isAdaptiveBitrateEnabled = false,
                    meetingPipEnabled = false,
                    isWorkDriveIntegrationEnabled = false,
                    isRichTextEditorEnabled = false,
                    isScreenShareEnabled = false,
                    loadUserNamesOnLaunch = false,
                    isSpotLightEnabled = false,
                )
            )
    }

    /**
     * Unlike the outer class, every property here is a var with a default. The generated adapter
     * therefore accepts JSON carrying any subset of these keys and fills the rest from the
     * defaults. An explicit null for a non-null Boolean or Long key still throws
     * JsonDataException. The two product lists are nullable and default to references read from
     * ClientSyncDefaultValues each time an instance is constructed. Since data class equals and
     * hashCode read these vars, an instance mutated after being stored in a hash-based set or map
     * key may no longer be found there.
     */
    @JsonClass(generateAdapter = true)
    data class AllConfigs(
        var isBroadcastRecordingEnabled: Boolean = false,
        var isReactionNotificationEnabled: Boolean = false,
        var isHashTagNotificationEnabled: Boolean = false,
        var preferUsersName: Boolean = false,
        var channelParticipantSearch: Boolean = true,
        var events: Boolean = true,
        var isGroupCallAddDeviceEnabled: Boolean = true,
        var reactions: Boolean = false,
        var isCallHistoryEnabled: Boolean = true,
        var chatLetCbModifyEnabledProducts: List<String>? = ClientSyncDefaultValues.chatLetCbModifyEnabledProducts,
        var isAvAiTools: Boolean = true,
        var advancedSearchAndroid: Boolean = false,
        var orgPresenceEnabled: Boolean = true,
        var isCliqLanguageEnabled: Boolean = true,
        var orgPresenceEnabledClient: Boolean = true,
        var isBroadcastAssemblyEnabledForMobile: Boolean = true,
        var isMeetingEnabled: Boolean = false,
        var messageTranslation: Boolean = false,
        var chatLetModifyEnabledProducts: List<String>? = ClientSyncDefaultValues.chatLetModifyEnabledProducts,
        var isGroupCallRecordingEnabled: Boolean = false,
        var pushNotificationDelay: Long = 0L,
        var specialMentionEnabled: Boolean = false,
        var hlsPlayerEnabled: Boolean = false,
        var isChannelAiRecommendationEnabled: Boolean = true,
        var inAppOauthPromptLoginEnabled: Boolean = true,
        var groupCallAssignHostEnabled: Boolean = false,
        var isGroupCallWhiteBoardEnabled: Boolean = false,
        var maxUploadFileSize: Long = 52428800L,
        var forceTurnEnabled: Boolean = false,
        var tOtpEnabled: Boolean = false,
        var sheetSdkMobileIntegrationEnabled: Boolean = true,
        var mobilePrivacy: Boolean = false,
        var isGroupCallLogFileEnabled: Boolean = false,
        var isGroupCallThemesEnabled: Boolean = false,
        var avCallHandOffEnabled: Boolean = false,
        var isAutoTranslationEnabled: Boolean = false,
        var isScheduledMessageEnabled: Boolean = false,
        var isDlpEnabled: Boolean = false,
        var isHashTagsEnabled: Boolean = false,
        var isMultiPinMessageEnabled: Boolean = false,
        var cliqLogLevel1: Boolean = false,
        var cliqLogLevel2: Boolean = false,
        var cliqLogLevel3: Boolean = false,
        var cliqLogLevel4: Boolean = false,
        var cliqLogLevel5: Boolean = false,
        var isDebugLogEnabled: Boolean = false,
        var agendaViewEnabled: Boolean = false,
        var isLiveEventStreamingEnabled: Boolean = false,
        var statusConfigurationEnabled: Boolean = false,
        var newChatWindow: Boolean = false,
        var isCloseThreadPermissionEnabled: Boolean = false,
        var isEventsPermaLinkEnabled: Boolean = false,
        var isWebRTCFailForcedReconnectionEnabled: Boolean = false,
        var isNewPoorNetworkIndicatorEnabled: Boolean = false,
        var isRotateChatsEnabled: Boolean = false,
        var isLockMeetingEnabled: Boolean = false,
        var isPhotoShareEnabled: Boolean = false,
        var isScreenShareEnabled: Boolean = false,
        var is24HourFormatEnabled: Boolean = false,
        var isWhatsNewEnabledInMobile: Boolean = false,
        var isRichTextEditorEnabled: Boolean = false,
        var isSDPCompressionEnabled: Boolean = false,
        var isWebRTCDumpFileEnabled: Boolean = false,
        var isDirectCallScreenShareEnabled: Boolean = false,
        var isWorkDriveIntegrationEnabled: Boolean = false,
        var meetingControllerEnabled: Boolean = false,
        var isNewSearchEnabled: Boolean = true,
        var isDirectCallREDCodecEnabled: Boolean = false,
        var isAdaptiveBitrateEnabled: Boolean = false,
        var meetingPipEnabled: Boolean = false,
        var isApprovalsBotEnabled: Boolean = true,
        var isRestrictedFeaturesOfLocation: Boolean = false,
        var isDomainWhitelistingEnabled: Boolean = false,
        var isSpotLightEnabled: Boolean = false,
        var newMessageSendingFlowEnabled: Boolean = false,
        var isScreenShareAnnotationEnabled: Boolean = false,
        var loadUserNamesOnLaunch: Boolean = false,
        var userSyncMinInterval: Long = 180000
    )
}
