/*
 * Turns the raw service configuration table from a client sync into a ServiceConfigs value. Each
 * key is read with a typed getter and an explicit fallback, so a missing or unreadable entry
 * yields a default. Nested tables (uds, wms domain, stratus, default images, mobile dynamic
 * configs) are pulled out first and then read with null-safe lookups, so an absent sub-table makes
 * every field inside it fall back. Not everything comes from serviceConfig: allConfigs is copied
 * from clientSyncProperties, group call grid view comes from ClientSyncDefaultValues, and branding
 * is always false. Once the value is built, the function may start a time zone refetch and stores
 * the chat categorization flag for cliqUser.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.ChatCategoriesConfHelper
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ImageUrls
import com.zoho.cliq.chatclient.clientmanager.domain.entities.MobileDynamicConfigs
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ServiceConfigs
import com.zoho.cliq.chatclient.clientmanager.domain.entities.SpecialMentionHash
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.getBooleanFromValue
import com.zoho.cliq.chatclient.ktx.getHashtableFromValue
import com.zoho.cliq.chatclient.ktx.getIntFromValue
import com.zoho.cliq.chatclient.ktx.getLongFromValue
import com.zoho.cliq.chatclient.ktx.getStringFromValue
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope

/**
 * The CoroutineScope receiver is needed so the time zone refetch can be started from it.
 * ServiceConfigs is fully built before either side effect runs.
 */
suspend fun CoroutineScope.buildServiceConfigs(
    serviceConfig: Hashtable<String, Any?>,
    clientSyncProperties: ClientSyncConfigurations,
    cliqUser: CliqUser,
): ServiceConfigs {
    val udsconfigs = serviceConfig["uds_configs"].getHashtableFromValue()
    val wmsdomainconfigs = serviceConfig["wms_domain"].getHashtableFromValue()
    val stratusconfigs = serviceConfig["stratus_configs"].getHashtableFromValue()
    // getStringFromValue returns a nullable String, so the elvis repeats "tenor" to guarantee a
    // non-null value.
    val gifServer: String = serviceConfig["gif_server"].getStringFromValue("tenor") ?: "tenor"
    // LinkedHashMap keeps the order in which entries are inserted below, which follows the
    // iteration order of the source Hashtable.
    val specialMentions: HashMap<String, SpecialMentionHash> = LinkedHashMap()
    val specialmentions = serviceConfig["specialmention_hash"].getHashtableFromValue()
    if (specialmentions != null) {
        // Entries are skipped if the key converts to null or empty, or if the value is not a
        // nested Hashtable. If two raw keys convert to the same sid, the later one overwrites the
        // earlier.
        for ((sid_s, value) in specialmentions.entries) {
            val sid = ZCUtil.getString(sid_s)
            if (sid != null && sid.isNotEmpty() && value is Hashtable<*, *>) {
                // A missing sub-field becomes an empty string through orEmpty, so a
                // SpecialMentionHash never holds null text.
                specialMentions[sid] = SpecialMentionHash(
                    ZCUtil.getString(value["display_name"]).orEmpty(),
                    ZCUtil.getString(value["unique_key"]).orEmpty(),
                    ZCUtil.getString(value["desc"]).orEmpty(),
                    ZCUtil.getString(value["thread_desc"]).orEmpty()
                )
            }
        }
    }
    val isSpeechDetectionEnabled: Boolean =
        serviceConfig["isSpeechDetectionEnabled"].getBooleanFromValue(false)

    // av-service
    val service_configs = serviceConfig["service_configurations"].getHashtableFromValue()
    // The default from ClientSyncDefaultValues is used when ZCUtil.getString yields null, for
    // example when service_configurations or its avcliqdomain key is absent. The uds, wms and
    // stratus URLs below follow the same pattern.
    val avCLiqDomain: String? = ZCUtil.getString(service_configs?.get("avcliqdomain")) ?: ClientSyncDefaultValues.avCliqDomain
    val avwmsMobileEnabledIds = serviceConfig["av_wms_mobile_enabled_ids"].getBooleanFromValue(false)
    // -1 marks a missing version. It is compared later with the stored time zone version, so a
    // missing key still triggers a refetch whenever the stored version is not -1.
    val timezonesVersion: Int = serviceConfig["timezones_version"].getIntFromValue(-1)
    // Unlike most flags in this function, this one and lhs_customization_in_android default to
    // true, so they stay on when the key is absent.
    val modifiedMessageSyncV2: Boolean =
        serviceConfig["modified_message_sync_v2"].getBooleanFromValue(true)
    val lhsCustomizationInAndroid: Boolean =
        serviceConfig["lhs_customization_in_android"].getBooleanFromValue(true)

    val udsUploadUrl: String? = ZCUtil.getString(udsconfigs?.get("UPLOADSERVERURL")) ?: ClientSyncDefaultValues.udsUploadUrl
    val udsDownloadUrl: String? = ZCUtil.getString(udsconfigs?.get("DOWNLOADSERVERURL")) ?: ClientSyncDefaultValues.udsDownloadUrl
    val languageDetectionVersion: Int =
        serviceConfig["language_detection_version"].getIntFromValue(-1)
    val wmssubdomain: String? = ZCUtil.getString(wmsdomainconfigs?.get("wmssubdomain")) ?: ClientSyncDefaultValues.wmsSubDomain
    val wmsdomain: String? = ZCUtil.getString(wmsdomainconfigs?.get("wmsdomain")) ?: ClientSyncDefaultValues.wmsDomain

    //ImageUrl
    val defaultImages: Hashtable<*, *>? = serviceConfig["defaultimages"].getHashtableFromValue()
    // The cast throws if relativeurls holds something other than a Hashtable. The catch turns that
    // into null, so every relative URL lookup below then sees null instead of failing the whole
    // build.
    val relativeUrls = try {
        defaultImages?.get("relativeurls") as Hashtable<String, Any>?
    } catch (ex: Exception) {
        null
    }
    // Each field uses the two-argument ZCUtil.getString, passing the matching
    // ClientSyncDefaultValues URL as the fallback. An absent defaultimages table therefore leaves
    // all five image URLs at their defaults.
    val imageUrls: ImageUrls = ImageUrls(
        ZCUtil.getString(
            defaultImages?.get("baseurl"),
            ClientSyncDefaultValues.baseImageUrl
        ),
        ZCUtil.getString(relativeUrls?.get("bot"), ClientSyncDefaultValues.botImageUrl),
        ZCUtil.getString(
            relativeUrls?.get("zprojectsbot"),
            ClientSyncDefaultValues.zProjectBotImageUrl
        ),
        ZCUtil.getString(relativeUrls?.get("taz"), ClientSyncDefaultValues.tazImageUrl),
        ZCUtil.getString(relativeUrls?.get("approvals"), ClientSyncDefaultValues.approvalsBotImageUrl)
    )
    val restrict1To1ChatEnabled: Boolean =
        serviceConfig["restrict_1_to_1_chat_enabled"].getBooleanFromValue(false)
    // The value is stored as webRTCFailForcedReconnectionThreshold and defaults to 7000 when the
    // key is absent.
    val zeroAudioLevelReconnectionThreshold: Long =
        serviceConfig["zero_audio_level_reconnection_threshold"].getLongFromValue(7000L)
    val callStyleNotificationEnabled: Boolean =
        serviceConfig["av_call_style_notification_enabled"].getBooleanFromValue(false)
    val newRTCFlowEnabled = serviceConfig["isNewRtcConnectionFlowEnabled"].getBooleanFromValue(false)
    val groupCallThemesEnabled = serviceConfig["isGroupCallThemesEnabled"].getBooleanFromValue(false)
    // The push notification version table is passed through raw, without being read into typed
    // fields here.
    val newPushPayloadEnabledIds: Hashtable<*, *>? = serviceConfig["push_notification_version_hash"].getHashtableFromValue()
    val cliqCustomIconsZipVersion: String =
        serviceConfig["cliq_custom_icons_zip_version"].getStringFromValue("v1.0.0") ?: "v1.0.0"
    // When this table is absent, every mobiledynamicconfigs?.get call below yields null, so each
    // flag takes its false default.
    val mobiledynamicconfigs: Hashtable<*, *>? =
        serviceConfig["mobile_dynamic_configs"].getHashtableFromValue()
    val checkcamera2support: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("check_camera2_support"), false)
    val allowswitchnextcamera: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("allow_switch_next_camera"), false)
    val av_meetings_svc_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("av_meetings_svc_enabled"), false)
    val av_meetings_csrc_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("av_meetings_csrc_enabled"), false)
    val av_webrtc_force_software_ns: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_webrtc_force_software_ns"),
        false
    )
    val av_webrtc_force_software_aec: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_webrtc_force_software_aec"),
        false
    )
    val av_meetings_bgfilters_enabled: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_meetings_bgfilters_enabled"),
        false
    )
    val av_webrtc_camera_focus_controls_enabled: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_webrtc_camera_focus_controls_enabled"),
        false
    )
    val av_direct_call_allow_ipv6_turn: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_direct_call_allow_ipv6_turn"),
        false
    )
    val av_direct_call_force_ipv6_turn: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_direct_call_force_ipv6_turn"),
        false
    )
    val av_boost_upstream_audio_enabled: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_boost_upstream_audio_enabled"),
        false
    )
    val av_boost_downstream_audio_enabled: Boolean = ZCUtil.getBoolean(
        mobiledynamicconfigs?.get("av_boost_downstream_audio_enabled"),
        false
    )
    val av_meetings_captions_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("av_meetings_captions_enabled"), false)
    val network_connectivity_test_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("network_connectivity_test_enabled"), false)
    val av_meetings_android_pins_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("av_meetings_android_pins_enabled"), false)
    val is_chat_categorization_enabled: Boolean =
        ZCUtil.getBoolean(mobiledynamicconfigs?.get("is_chat_categorization_enabled"), false)
    // Several fields are renamed on the way in, for example av_meetings_csrc_enabled becomes
    // isCsrcEnabled and av_meetings_android_pins_enabled becomes isMeetingPinsEnabled. When adding
    // a flag, check this mapping as well as the read above.
    val mobiledynamicconfigsObj = MobileDynamicConfigs(
        checkCamera2Support = checkcamera2support,
        allowSwitchNextCamera = allowswitchnextcamera,
        avWebrtcForceSoftwareNs = av_webrtc_force_software_ns,
        avWebrtcForceSoftwareAec = av_webrtc_force_software_aec,
        avWebrtcCameraFocusControlsEnabled = av_webrtc_camera_focus_controls_enabled,
        avDirectCallAllowIPv6Turn = av_direct_call_allow_ipv6_turn,
        avDirectCallForceIPv6Turn = av_direct_call_force_ipv6_turn,
        avMeetingSvcEnabled = av_meetings_svc_enabled,
        isCsrcEnabled = av_meetings_csrc_enabled,
        isMeetingBgFiltersEnabled = av_meetings_bgfilters_enabled,
        isBoostDownStreamAudioEnabled = av_boost_downstream_audio_enabled,
        isBoostUpStreamAudioEnabled = av_boost_upstream_audio_enabled,
        isMeetingPinsEnabled = av_meetings_android_pins_enabled,
        isLiveCaptionsEnabled = av_meetings_captions_enabled,
        isNetworkConnectivityTestEnabled = network_connectivity_test_enabled,
        isChatCategorizationEnabled = is_chat_categorization_enabled,
    )
    // Like the push version table, the network adapter config is kept as a raw table for later
    // consumers.
    val networkAdapterConfigHash =
        serviceConfig["network_adapter_config_hash"].getHashtableFromValue()
    val cliqchatsummary: Boolean = serviceConfig["cliqchatsummary"].getBooleanFromValue(false)
    val guidedConversationsEnabledIds: Boolean =
        serviceConfig["guided_conversations_enabled_ids"].getBooleanFromValue(false)
    val stratusdownloadurl: String? = ZCUtil.getString(stratusconfigs?.get("STRATUSDOWNLOADURL")) ?: ClientSyncDefaultValues.stratusDownloadUrl
    val payloadEncryptionEnabled: Boolean =
        serviceConfig["payload_encryption_enabled"].getBooleanFromValue(false)
    // allConfigs is carried over from the current client sync properties rather than read from
    // serviceConfig.
    val configs = ServiceConfigs(
        gifServer = gifServer,
        specialMentionHashMap = specialMentions,
        isSpeechDetectionEnabled = isSpeechDetectionEnabled,
        avCliqDomain = avCLiqDomain,
        isAvWmsMobileEnabled = avwmsMobileEnabledIds,
        timeZoneVersion = timezonesVersion,
        modifiedMessageSyncV2 = modifiedMessageSyncV2,
        lhsCustomizationAndroid = lhsCustomizationInAndroid,
        udsUploadUrl = udsUploadUrl,
        udsDownloadUrl = udsDownloadUrl,
        languageDetectionVersion = languageDetectionVersion,
        wmsSubDomain = wmssubdomain,
        wmsDomain = wmsdomain,
        imageUrls = imageUrls,
        restrictOneToOneChatEnabled = restrict1To1ChatEnabled,
        isGroupCallGridViewEnabled = ClientSyncDefaultValues.isGroupCallGridViewEnabled,
        webRTCFailForcedReconnectionThreshold = zeroAudioLevelReconnectionThreshold,
        isNewCallStyleNotificationEnabled = callStyleNotificationEnabled,
        isNewRtcConnectionFlowEnabled = newRTCFlowEnabled,
        isBrandingEnabled = false,
        pushNotificationVersion = newPushPayloadEnabledIds,
        cliqCustomIconsVersion = cliqCustomIconsZipVersion,
        mobileDynamicConfigs = mobiledynamicconfigsObj,
        networkAdapterConfigTable = networkAdapterConfigHash,
        isChatSummaryEnabled = cliqchatsummary,
        guidedConversationsEnabledIds = guidedConversationsEnabledIds,
        stratusDownloadUrl = stratusdownloadurl,
        payloadEncryptionEnabled = payloadEncryptionEnabled,
        allConfigs = clientSyncProperties.serviceConfigs.allConfigs
    )
    // A version of -5 skips the stored-version check and any refetch. Every other value, including
    // the -1 default, is compared with the stored version.
    if (configs.timeZoneVersion != -5) {
        val oldTimeZoneVersion = TimeZoneDataSource.getTimeZoneVersion(cliqUser)
        // A fetch happens only when the versions differ. An equal version means the stored time
        // zones are kept.
        if (oldTimeZoneVersion!=configs.timeZoneVersion) {
            // The fetch is handed to asyncLaunch on the receiver scope instead of being called
            // inline here.
            asyncLaunch {
                fetchTimeZoneForUser(cliqUser)
            }
        }
    }
    // The chat categorization flag is pushed for cliqUser on every call, whether or not its value
    // has changed.
    ChatCategoriesConfHelper.updateIsChatCategoriesEnabledTemp(
        configs.mobileDynamicConfigs.isChatCategorizationEnabled,
        cliqUser
    )
    return configs
}
