package com.zoho.cliq.chatclient.clientmanager.domain

import com.zoho.cliq.chatclient.clientmanager.domain.entities.ImageUrls
import com.zoho.cliq.chatclient.clientmanager.domain.entities.MobileDynamicConfigs
import com.zoho.cliq.chatclient.clientmanager.domain.entities.SpecialMentionHash
import com.zoho.cliq.chatclient.clientmanager.domain.entities.SystemBotDetails
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ThemeDetails
import java.util.Hashtable

/**
 * Holds fallback values for client-sync settings in one singleton object. Booleans, numbers and
 * strings are const val, and the compiler inlines them into each class that reads them, so a
 * changed value takes effect in a caller only after that caller is recompiled. Values whose types
 * cannot be const, such as nullable strings, lists, maps, Hashtables and entities like ImageUrls
 * or ThemeDetails, are plain val set to null. Callers must therefore treat each of those defaults
 * as absent and null-check before use.
 */
object ClientSyncDefaultValues {
    /**
     * Trailing semicolons here and below are optional in Kotlin, so adding or removing them
     * changes nothing.
     */
    const val AV_DIRECT_CALL_ALLOW_IPV6_TURN = false;
    const val AV_DIRECT_CALL_FORCE_IPV6_TURN = false;
    const val AV_WEBRTC_ALLOW_SWITCH_NEXT_CAMERA = false
    const val AV_WEBRTC_FORCE_SOFTWARE_NS = false;
    const val AV_WEBRTC_FORCE_SOFTWARE_AEC = false;
    const val AV_WEBRTC_FORCESOFTWARE_AEC = false;
    const val AV_WEBRTC_CAMERA_FOCUS_CONTROLS_ENABLED = false;
    const val AV_WEBRTC_CHECK_CAMERA2_SUPPORT = false;
    const val activeAppAccount = true;
    const val activeAppAccountUser = true;
    /**
     * A nullable String cannot be const, so this is an ordinary field set when the object is first
     * initialised. Reading a const member does not trigger that initialisation, because the value
     * is inlined.
     */
    val appAccountId: String? = null
    const val advancedSearchAndroid = false;
    val appAccountName: String? = null
    const val allowExternalOrgUsersToViewFiles = true;
    const val agendaViewEnabled = false;
    const val allowOtherOrgExternalChannel = true;
    const val allowOtherOrgExternalChannelGlobally = true;
    const val allowTurnOffChatHistory = false;
    const val allowUsersAutoJoin = true;
    const val allowUsersToJoinExternalNetwork = true;
    val approvalsBotImageUrl: String? = null
    const val isApprovalsBotEnabled = true
    val avCliqDomain: String? = null
    const val avCallHandOffEnabled = false;
    const val bundle = ""
    const val isAvAiTools = true;
    const val isAvWmsMobileEnabled = false;
    val baseImageUrl: String? = null
    val botImageUrl: String? = null
    const val IS_BOOST_DOWNSTREAM_AUDIO_ENABLED = false;
    const val IS_BOOST_UPSTREAM_AUDIO_ENABLED = false;
    const val IS_SPOTLIGHT_ENABLED = false;
    const val isChatSummaryEnabled = false;
    const val isMeetingEnabled = false;
    const val isBroadcastRecordingEnabled = false;
    const val isBroadcastAssemblyEnabledForMobile = true;
    const val IS_GUIDED_CONVERSATION_ENABLED = false;
    const val isLockMeetingEnabled = false;
    const val isPrimeTimeAssemblyAllowed = false;
    const val IS_MEETING_BRANDING_ENABLED = false;
    const val IS_MEETING_CSRC_ENABLED = false;
    const val IS_MEETING_BG_FILTERS_ENABLED = false;
    const val IS_MEETING_PINS_ENABLED = false;
    const val IS_MEETING_CONTROLLER_ENABLED = false;
    const val IS_MEETING_SVC_ENABLED = false;
    const val IS_MEETING_PIP_ENABLED = false;
    const val isReactionNotificationEnabled = false
    const val isScreenShareAnnotationEnabled = false
    const val isWebRTCFailForcedReconnectionEnabled = false
    const val isDirectCallScreenShareEnabled = false;
    const val isDirectCallREDCodecEnabled = false;
    const val isPhotoShareEnabled = false;
    const val isRotateChatsEnabled = false;
    const val isScreenShareEnabled = false;
    const val isWebRTCDumpFileEnabled = false;
    const val isGroupCallLogFileEnabled = false;
    const val isGroupCallStreamingAllowed = false;
    const val IS_NETWORK_CONNECTIVITY_TEST_ENABLED = false;
    const val isNewRtcConnectionFlowEnabled = false;
    const val isDebugLogEnabled = false;
    const val isAutoTranslationEnabled = false;
    const val isLiveEventStreamingEnabled = false;
    const val events = true
    const val isEventsPermaLinkEnabled = false;
    const val isScheduledMessageEnabled = false;
    const val hasNetwork = false;
    /**
     * Because the Hashtable is star-projected, callers can read entries only as Any? and cannot
     * put typed entries through this type.
     */
    val defaultNetwork: Hashtable<*, *>? = null
    val networkAdapterConfigTable: Hashtable<*, *>? = null
    const val groupCallParticipantLimit = 0
    const val isGroupCallRecordingAllowed = false
    const val isGroupCallRecordingEnabled = false
    const val isGroupCallThemesEnabled = false
    const val isGroupCallWhiteBoardEnabled = false
    const val isGroupCallGridViewEnabled = false
    const val isGroupCallAddDeviceEnabled = true
    const val isPersonalChannelEnabled = false;
    const val channelParticipantSearch = true;
    const val channelAdvancedRuleEnabled = false;
    const val IS_DOMAIN_WHITELISTING_ENABLED = false;
    const val IS_LIVE_CAPTIONS_ENABLED = false;
    const val isAdmin = false;
    const val IS_CHAT_CATEGORIES_ENABLED = false;
    val chatDraftsLmTime: String? = null
    /**
     * These lists default to null rather than empty, so a membership check must handle null first.
     */
    val chatLetCbModifyEnabledProducts: List<String>? = null
    val chatLetModifyEnabledProducts: List<String>? = null
    const val chatWithNonOrgExternalUsers = true;
    const val chatWithNonOrgUsersGlobally = true;
    const val chatWithNonOrgUsersInExternalChannelSameDc = true;
    const val cliqAccess = true;
    const val cliqCustomIconsVersion = "v1.0.0";
    const val cliqLanguageEnabled = true;
    /**
     * These are five independent flags, one per level, and all default to false. Nothing in this
     * object ties them together.
     */
    const val cliqLogLevel1 = false;
    const val cliqLogLevel2 = false;
    const val cliqLogLevel3 = false;
    const val cliqLogLevel4 = false;
    const val cliqLogLevel5 = false;
    const val gifServer = "tenor";
    const val deleteMessage = false;
    const val editMessage = false;
    const val emojiSkinTone = 0;
    val excludedTranslationLanguages: List<String>? = null
    const val forceTurnEnabled = false;
    const val groupCallAssignHostEnabled = false;
    const val hlsPlayerEnabled = false;
    const val hrSystem = "cliq";
    const val inAppOauthPromptLoginEnabled = true;
    val imageUrls: ImageUrls? = null
    const val isAdaptiveBitrateEnabled = false;
    const val isCallHistoryEnabled = true;
    const val isChannelAiRecommendationEnabled = true;
    const val isCloseThreadPermissionEnabled = false;
    const val isDlpEnabled = false;
    const val isDisableHistoryAllowed = false;
    const val isExternalChannelAllowed = false;
    const val isHashTagsEnabled = false;
    const val isHashtagNotificationEnabled = false;
    const val isLicensedUser = true;
    const val isMobileAppConfigExist = true;
    const val is24HourFormatEnabled = false;
    const val isMultiPinMessageEnabled = false;
    const val isNewCallStyleNotificationEnabled = false;
    const val isNewPoorNetworkIndicatorEnabled = false;
    const val isRestrictedFeaturesOfLocation = false;
    const val isRichTextEditorEnabled = false;
    const val isSDPCompressionEnabled = false;
    const val isSpeechDetectionEnabled = false;
    const val isTeamChannelAllowed = false;
    const val isWhatNewEnabledInMobile = false;
    const val isWorkDriveIntegrationEnabled = false;
    /**
     * This default is negative, unlike the zero used by most other Int defaults, so any
     * non-negative synced version compares as greater than it.
     */
    const val languageDetectionVersion = -1;
    val lhsOrgTimeMobile: String? = null
    val lhsLmTimeMobile: String? = null
    val layoutLmTime: String? = null
    const val lhsCustomizationAndroid = true;
    const val loadUserNamesOnLaunch = false;
    const val mobilePrivacy = false;
    /**
     * The product is 52,428,800, which is well within Int range, so nothing overflows before the
     * value is stored as a Long.
     */
    const val maxUploadFileSize: Long = 50 * 1024 * 1024;
    const val messageDeleteTimeFrame: Long = 0;
    const val messageEditTimeFrame: Long = 0;
    const val messageTranslation = false;
    const val mobileAppAndroidVal = 0;
    val mobileDynamicConfigs: MobileDynamicConfigs? = null;
    const val modifiedMessageSyncV2 = true;
    const val newChatWindow = false;
    const val newSearchEnabled = true;
    const val NEW_MESSAGE_SENDING_FLOW_ENABLED = false;
    const val orgPresenceEnabled = true;
    const val orgPresenceEnabledClient = true;
    const val payloadEncryptionEnabled = false;
    const val pendingContactsCount = 0;
    const val preferUsersName = false;
    val pushNotificationVersion: Hashtable<*, *>? = null
    /**
     * This is declared Long, so callers adding it to other Long values need no conversion.
     */
    const val pushNotificationDelay: Long = 0;
    const val reactions = false;
    const val restrictOneToOneChatEnabled = false;
    const val showTranslate = 1;
    const val sheetSdkMobileIntegrationEnabled = true;
    /**
     * The map is keyed by String and defaults to null, so a lookup must go through a null-safe
     * call.
     */
    val specialMentionHashMap: Map<String, SpecialMentionHash>? = null;
    const val specialMentionEnabled = false;
    const val statusConfigurationEnabled = false;
    val stratusDownloadUrl: String? = null;
    val systemBotDetails: List<SystemBotDetails>? = null
    const val tOtpEnabled = false;
    val tazImageUrl: String? = null;
    /**
     * Entity-typed defaults like this one are null, so code reading theme or image settings needs
     * its own fallback when sync has supplied nothing.
     */
    val themeDetails: ThemeDetails? = null;
    const val translationMode = 1;
    val udsUploadUrl: String? = null
    val udsDownloadUrl: String? = null
    val zProjectBotImageUrl: String? = null
    /**
     * 3 * 60 is 180 as an Int, and multiplying by 1000L widens the result to Long, giving 180,000.
     * Read as milliseconds, that is three minutes.
     */
    const val USERS_MODIFIED_AFTER_INTERVAL = 3 * 60 * 1000L
    /**
     * Like languageDetectionVersion, this uses -1, so any non-negative version compares as newer.
     */
    const val timeZonesVersion = -1
    const val webRTCFailForcedReconnectionThreshold = 7000L
    val userFieldsLmTime: String? = null
    val wmsDomain: String? = null
    val wmsSubDomain: String? = null
}
