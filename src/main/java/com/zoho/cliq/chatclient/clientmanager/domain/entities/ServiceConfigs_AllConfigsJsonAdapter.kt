/*
 * Converts the JSON object of service flags into ServiceConfigs.AllConfigs and back with Moshi.
 * The options list fixes an index for each of the 78 known keys; fromJson branches on that index,
 * reads the value with a shared Boolean, Long or List<String> adapter, and clears the matching bit
 * in one of three masks. The values and masks then go to Kotlin's default-argument constructor,
 * looked up by reflection once and cached, so keys absent from the JSON get their declared
 * defaults. toJson writes the properties under the same names in the same order.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used at construction to look up the three value adapters; one adapter
 * then serves every property of its JSON type.
 */
class ServiceConfigs_AllConfigsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceConfigs.AllConfigs>() {
    /**
     * JsonReader.Options pre-encodes these names so selectName can match a key without building a
     * string. A key's position here is the index that fromJson's when branches on and the bit that
     * branch clears, so reordering, inserting or removing a name must move the branches, masks,
     * constructor types and arguments with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isBroadcastRecordingEnabled",
        "isReactionNotificationEnabled",
        "isHashTagNotificationEnabled",
        "preferUsersName",
        "channelParticipantSearch",
        "events",
        "isGroupCallAddDeviceEnabled",
        "reactions",
        "isCallHistoryEnabled",
        "chatLetCbModifyEnabledProducts",
        "isAvAiTools",
        "advancedSearchAndroid",
        "orgPresenceEnabled",
        "isCliqLanguageEnabled",
        "orgPresenceEnabledClient",
        "isBroadcastAssemblyEnabledForMobile",
        "isMeetingEnabled",
        "messageTranslation",
        "chatLetModifyEnabledProducts",
        "isGroupCallRecordingEnabled",
        "pushNotificationDelay",
        "specialMentionEnabled",
        "hlsPlayerEnabled",
        "isChannelAiRecommendationEnabled",
        "inAppOauthPromptLoginEnabled",
        "groupCallAssignHostEnabled",
        "isGroupCallWhiteBoardEnabled",
        "maxUploadFileSize",
        "forceTurnEnabled",
        "tOtpEnabled",
        "sheetSdkMobileIntegrationEnabled",
        "mobilePrivacy",
        "isGroupCallLogFileEnabled",
        "isGroupCallThemesEnabled",
        "avCallHandOffEnabled",
        "isAutoTranslationEnabled",
        "isScheduledMessageEnabled",
        "isDlpEnabled",
        "isHashTagsEnabled",
        "isMultiPinMessageEnabled",
        "cliqLogLevel1",
        "cliqLogLevel2",
        "cliqLogLevel3",
        "cliqLogLevel4",
        "cliqLogLevel5",
        "isDebugLogEnabled",
        "agendaViewEnabled",
        "isLiveEventStreamingEnabled",
        "statusConfigurationEnabled",
        "newChatWindow",
        "isCloseThreadPermissionEnabled",
        "isEventsPermaLinkEnabled",
        "isWebRTCFailForcedReconnectionEnabled",
        "isNewPoorNetworkIndicatorEnabled",
        "isRotateChatsEnabled",
        "isLockMeetingEnabled",
        "isPhotoShareEnabled",
        "isScreenShareEnabled",
        "is24HourFormatEnabled",
        "isWhatsNewEnabledInMobile",
        "isRichTextEditorEnabled",
        "isSDPCompressionEnabled",
        "isWebRTCDumpFileEnabled",
        "isDirectCallScreenShareEnabled",
        "isWorkDriveIntegrationEnabled",
        "meetingControllerEnabled",
        "isNewSearchEnabled",
        "isDirectCallREDCodecEnabled",
        "isAdaptiveBitrateEnabled",
        "meetingPipEnabled",
        "isApprovalsBotEnabled",
        "isRestrictedFeaturesOfLocation",
        "isDomainWhitelistingEnabled",
        "isSpotLightEnabled",
        "newMessageSendingFlowEnabled",
        "isScreenShareAnnotationEnabled",
        "loadUserNamesOnLaunch",
        "userSyncMinInterval",
    )

    /**
     * Looked up for the primitive Boolean type and shared by every boolean property; the third
     * argument only names a property for Moshi's message should no adapter be found.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isBroadcastRecordingEnabled",
    )

    /**
     * Built for the parameterized type List<String>; unlike the other two adapters its result may
     * be null, so the two list branches accept a JSON null instead of throwing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "chatLetCbModifyEnabledProducts",
    )

    /**
     * Shared by the three Long properties: pushNotificationDelay, maxUploadFileSize and
     * userSyncMinInterval.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "pushNotificationDelay",
    )

    @Volatile
    private var constructorRef: Constructor<ServiceConfigs.AllConfigs>? = null

    /**
     * Returns a fixed label naming the target type; it reads no state.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(ServiceConfigs.AllConfigs)"

    /**
     * Reads one JSON object. A missing key leaves its bit set so the constructor applies the
     * property's default; a present key stores its value and clears the bit. Unknown keys are
     * skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ServiceConfigs.AllConfigs {
        // Boolean and Long locals start at false and 0L rather than null because newInstance
        // unboxes them into primitive parameters, where null would throw IllegalArgumentException.
        // When a key is absent this placeholder still reaches the constructor, but the set mask
        // bit makes the constructor ignore it.
        var isBroadcastRecordingEnabled: Boolean? = false
        var isReactionNotificationEnabled: Boolean? = false
        var isHashTagNotificationEnabled: Boolean? = false
        var preferUsersName: Boolean? = false
        var channelParticipantSearch: Boolean? = false
        var events: Boolean? = false
        var isGroupCallAddDeviceEnabled: Boolean? = false
        var reactions: Boolean? = false
        var isCallHistoryEnabled: Boolean? = false
        // List locals can start at null because the matching constructor parameters are
        // references, not primitives.
        var chatLetCbModifyEnabledProducts: List<String>? = null
        var isAvAiTools: Boolean? = false
        var advancedSearchAndroid: Boolean? = false
        var orgPresenceEnabled: Boolean? = false
        var isCliqLanguageEnabled: Boolean? = false
        var orgPresenceEnabledClient: Boolean? = false
        var isBroadcastAssemblyEnabledForMobile: Boolean? = false
        var isMeetingEnabled: Boolean? = false
        var messageTranslation: Boolean? = false
        var chatLetModifyEnabledProducts: List<String>? = null
        var isGroupCallRecordingEnabled: Boolean? = false
        // The same placeholder rule holds for Long: 0L only fills the slot when the key is absent,
        // and the constructor then uses the declared default, not this zero.
        var pushNotificationDelay: Long? = 0L
        var specialMentionEnabled: Boolean? = false
        var hlsPlayerEnabled: Boolean? = false
        var isChannelAiRecommendationEnabled: Boolean? = false
        var inAppOauthPromptLoginEnabled: Boolean? = false
        var groupCallAssignHostEnabled: Boolean? = false
        var isGroupCallWhiteBoardEnabled: Boolean? = false
        var maxUploadFileSize: Long? = 0L
        var forceTurnEnabled: Boolean? = false
        var tOtpEnabled: Boolean? = false
        var sheetSdkMobileIntegrationEnabled: Boolean? = false
        var mobilePrivacy: Boolean? = false
        var isGroupCallLogFileEnabled: Boolean? = false
        var isGroupCallThemesEnabled: Boolean? = false
        var avCallHandOffEnabled: Boolean? = false
        var isAutoTranslationEnabled: Boolean? = false
        var isScheduledMessageEnabled: Boolean? = false
        var isDlpEnabled: Boolean? = false
        var isHashTagsEnabled: Boolean? = false
        var isMultiPinMessageEnabled: Boolean? = false
        var cliqLogLevel1: Boolean? = false
        var cliqLogLevel2: Boolean? = false
        var cliqLogLevel3: Boolean? = false
        var cliqLogLevel4: Boolean? = false
        var cliqLogLevel5: Boolean? = false
        var isDebugLogEnabled: Boolean? = false
        var agendaViewEnabled: Boolean? = false
        var isLiveEventStreamingEnabled: Boolean? = false
        var statusConfigurationEnabled: Boolean? = false
        var newChatWindow: Boolean? = false
        var isCloseThreadPermissionEnabled: Boolean? = false
        var isEventsPermaLinkEnabled: Boolean? = false
        var isWebRTCFailForcedReconnectionEnabled: Boolean? = false
        var isNewPoorNetworkIndicatorEnabled: Boolean? = false
        var isRotateChatsEnabled: Boolean? = false
        var isLockMeetingEnabled: Boolean? = false
        var isPhotoShareEnabled: Boolean? = false
        var isScreenShareEnabled: Boolean? = false
        var is24HourFormatEnabled: Boolean? = false
        var isWhatsNewEnabledInMobile: Boolean? = false
        var isRichTextEditorEnabled: Boolean? = false
        var isSDPCompressionEnabled: Boolean? = false
        var isWebRTCDumpFileEnabled: Boolean? = false
        var isDirectCallScreenShareEnabled: Boolean? = false
        var isWorkDriveIntegrationEnabled: Boolean? = false
        var meetingControllerEnabled: Boolean? = false
        var isNewSearchEnabled: Boolean? = false
        var isDirectCallREDCodecEnabled: Boolean? = false
        var isAdaptiveBitrateEnabled: Boolean? = false
        var meetingPipEnabled: Boolean? = false
        var isApprovalsBotEnabled: Boolean? = false
        var isRestrictedFeaturesOfLocation: Boolean? = false
        var isDomainWhitelistingEnabled: Boolean? = false
        var isSpotLightEnabled: Boolean? = false
        var newMessageSendingFlowEnabled: Boolean? = false
        var isScreenShareAnnotationEnabled: Boolean? = false
        var loadUserNamesOnLaunch: Boolean? = false
        // userSyncMinInterval is the third Long local; its 0L is a slot filler, not an interval of
        // zero.
        var userSyncMinInterval: Long? = 0L
        // Each mask starts as -1, all 32 bits set, meaning every property still takes its default.
        // The property at option index i clears bit i % 32 of mask i / 32: index 3 clears bit 3 of
        // mask0, index 40 bit 8 of mask1, index 77 bit 13 of mask2.
        var mask0 = -1
        // mask1 covers option indices 32 to 63, isGroupCallLogFileEnabled through
        // isDirectCallScreenShareEnabled.
        var mask1 = -1
        // mask2 covers indices 64 to 77; its bits 14 to 31 are never cleared and stay set.
        var mask2 = -1

        // beginObject throws a JsonDataException when the next token is not an object, for example
        // an array or a bare JSON null.
        reader.beginObject()
        // Loops until the object's closing brace; the order of keys in the JSON does not matter,
        // since each branch touches only its own local and its own bit.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list;
            // matching is exact, so a key differing only in case counts as unknown.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key's name and then its whole value, nested objects or arrays
                    // included, are skipped, so keys outside the list do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Pattern of every non-null branch: read with the shared adapter, fail with
                    // the JsonDataException from Util.unexpectedNull, naming the property and the
                    // JSON path, if it yields null, then clear the property's bit. A JSON null for
                    // a boolean never falls back to a default; it aborts the whole parse.
                    isBroadcastRecordingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBroadcastRecordingEnabled", "isBroadcastRecordingEnabled", reader)
                    // 0xFFFFFFFE is a Long literal in Kotlin; toInt() keeps its low 32 bits, -2,
                    // so the and clears bit 0 only. From -1 this leaves mask0 at -2.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // Key order does not change the result: reading index 1 then index 0 takes
                    // mask0 from -1 to -3 to -4, the same as the reverse order, since and is
                    // commutative.
                    isReactionNotificationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReactionNotificationEnabled", "isReactionNotificationEnabled", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    isHashTagNotificationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHashTagNotificationEnabled", "isHashTagNotificationEnabled", reader)
                    // Bit 2 (0xFFFFFFFB): once keys 0, 1 and 2 are all present, mask0 is -8, its
                    // three low bits cleared.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    preferUsersName = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preferUsersName", "preferUsersName", reader)
                    // Example: a payload holding only preferUsersName true clears just bit 3, so
                    // mask0 ends as 0xFFFFFFF7 while mask1 and mask2 stay -1; the constructor then
                    // takes true for preferUsersName and defaults for every other property.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // A repeated key clears its already-cleared bit again, which changes nothing,
                    // while the local takes the later value.
                    channelParticipantSearch = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelParticipantSearch", "channelParticipantSearch", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    events = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("events", "events", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isGroupCallAddDeviceEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGroupCallAddDeviceEnabled", "isGroupCallAddDeviceEnabled", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    // Bit 7 (0xFFFFFF7F): with keys 0 through 7 all present mask0 is -256, the
                    // whole low byte cleared.
                    reactions = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reactions", "reactions", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    isCallHistoryEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCallHistoryEnabled", "isCallHistoryEnabled", reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    // No null check here: a JSON null is accepted and still clears bit 9, so an
                    // explicit null replaces the property's default with null, unlike an absent
                    // key.
                    chatLetCbModifyEnabledProducts = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    // Index 10 follows the list at index 9, which cleared its own bit in the same
                    // sequence, so bit positions keep pace with option indices for nullable
                    // properties too.
                    isAvAiTools = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAvAiTools", "isAvAiTools", reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    advancedSearchAndroid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("advancedSearchAndroid", "advancedSearchAndroid", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // orgPresenceEnabled and orgPresenceEnabledClient are separate keys with
                    // separate bits, 12 and 14; a payload may carry one without the other, and the
                    // absent one then takes its default.
                    orgPresenceEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orgPresenceEnabled", "orgPresenceEnabled", reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    isCliqLanguageEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCliqLanguageEnabled", "isCliqLanguageEnabled", reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    orgPresenceEnabledClient = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orgPresenceEnabledClient", "orgPresenceEnabledClient", reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    isBroadcastAssemblyEnabledForMobile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBroadcastAssemblyEnabledForMobile", "isBroadcastAssemblyEnabledForMobile", reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    // From bit 16 the cleared bit sits in the upper half: when only this key is
                    // read, mask0 ends at -65537.
                    isMeetingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMeetingEnabled", "isMeetingEnabled", reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    messageTranslation = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageTranslation", "messageTranslation", reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    // Same handling as chatLetCbModifyEnabledProducts but on bit 18: an explicit
                    // null is stored, an absent key falls back to the default.
                    chatLetModifyEnabledProducts = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    isGroupCallRecordingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGroupCallRecordingEnabled", "isGroupCallRecordingEnabled", reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    // The Long branches work like the boolean ones; a JSON null here aborts the
                    // parse rather than falling back to 0 or a default.
                    pushNotificationDelay = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pushNotificationDelay", "pushNotificationDelay", reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    specialMentionEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialMentionEnabled", "specialMentionEnabled", reader)
                    mask0 = mask0 and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    hlsPlayerEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hlsPlayerEnabled", "hlsPlayerEnabled", reader)
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    isChannelAiRecommendationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isChannelAiRecommendationEnabled", "isChannelAiRecommendationEnabled", reader)
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    inAppOauthPromptLoginEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inAppOauthPromptLoginEnabled", "inAppOauthPromptLoginEnabled", reader)
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    groupCallAssignHostEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupCallAssignHostEnabled", "groupCallAssignHostEnabled", reader)
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    isGroupCallWhiteBoardEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGroupCallWhiteBoardEnabled", "isGroupCallWhiteBoardEnabled", reader)
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    // Bit 27 (0xF7FFFFFF). No range check is made, so a zero or negative size is
                    // passed to the constructor unchanged.
                    maxUploadFileSize = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxUploadFileSize", "maxUploadFileSize", reader)
                    mask0 = mask0 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    forceTurnEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("forceTurnEnabled", "forceTurnEnabled", reader)
                    mask0 = mask0 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    // Index 29 clears bit 29 with 0xDFFFFFFF, two places below the sign bit.
                    tOtpEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tOtpEnabled", "tOtpEnabled", reader)
                    mask0 = mask0 and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    sheetSdkMobileIntegrationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sheetSdkMobileIntegrationEnabled", "sheetSdkMobileIntegrationEnabled", reader)
                    mask0 = mask0 and 0xBFFFFFFF.toInt()
                }
                31 -> {
                    mobilePrivacy = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobilePrivacy", "mobilePrivacy", reader)
                    // Index 31 uses the top bit of mask0. 0x7FFFFFFF already fits an Int, so
                    // toInt() changes nothing; when only this key is present mask0 ends positive
                    // at 2147483647.
                    mask0 = mask0 and 0x7FFFFFFF.toInt()
                }
                32 -> {
                    // Index 32 rolls over to bit 0 of mask1; from here to index 63 each branch
                    // clears bit index - 32 of mask1.
                    isGroupCallLogFileEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGroupCallLogFileEnabled", "isGroupCallLogFileEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFFE.toInt()
                }
                33 -> {
                    isGroupCallThemesEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGroupCallThemesEnabled", "isGroupCallThemesEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFFD.toInt()
                }
                34 -> {
                    // Index 34 clears bit 34 - 32 = 2 of mask1 (0xFFFFFFFB), the same constant
                    // index 2 uses on mask0.
                    avCallHandOffEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avCallHandOffEnabled", "avCallHandOffEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFFB.toInt()
                }
                35 -> {
                    isAutoTranslationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAutoTranslationEnabled", "isAutoTranslationEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFF7.toInt()
                }
                36 -> {
                    isScheduledMessageEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isScheduledMessageEnabled", "isScheduledMessageEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFEF.toInt()
                }
                37 -> {
                    isDlpEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDlpEnabled", "isDlpEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFDF.toInt()
                }
                38 -> {
                    isHashTagsEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHashTagsEnabled", "isHashTagsEnabled", reader)
                    mask1 = mask1 and 0xFFFFFFBF.toInt()
                }
                39 -> {
                    isMultiPinMessageEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMultiPinMessageEnabled", "isMultiPinMessageEnabled", reader)
                    mask1 = mask1 and 0xFFFFFF7F.toInt()
                }
                40 -> {
                    // The five cliqLogLevel keys are independent booleans on bits 8 to 12 of
                    // mask1; each is read, and defaulted when absent, on its own.
                    cliqLogLevel1 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cliqLogLevel1", "cliqLogLevel1", reader)
                    mask1 = mask1 and 0xFFFFFEFF.toInt()
                }
                41 -> {
                    cliqLogLevel2 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cliqLogLevel2", "cliqLogLevel2", reader)
                    mask1 = mask1 and 0xFFFFFDFF.toInt()
                }
                42 -> {
                    cliqLogLevel3 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cliqLogLevel3", "cliqLogLevel3", reader)
                    mask1 = mask1 and 0xFFFFFBFF.toInt()
                }
                43 -> {
                    cliqLogLevel4 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cliqLogLevel4", "cliqLogLevel4", reader)
                    mask1 = mask1 and 0xFFFFF7FF.toInt()
                }
                44 -> {
                    cliqLogLevel5 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cliqLogLevel5", "cliqLogLevel5", reader)
                    mask1 = mask1 and 0xFFFFEFFF.toInt()
                }
                45 -> {
                    // Index 45 clears bit 13 of mask1 (0xFFFFDFFF).
                    isDebugLogEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDebugLogEnabled", "isDebugLogEnabled", reader)
                    mask1 = mask1 and 0xFFFFDFFF.toInt()
                }
                46 -> {
                    agendaViewEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("agendaViewEnabled", "agendaViewEnabled", reader)
                    mask1 = mask1 and 0xFFFFBFFF.toInt()
                }
                47 -> {
                    isLiveEventStreamingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLiveEventStreamingEnabled", "isLiveEventStreamingEnabled", reader)
                    mask1 = mask1 and 0xFFFF7FFF.toInt()
                }
                48 -> {
                    statusConfigurationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusConfigurationEnabled", "statusConfigurationEnabled", reader)
                    mask1 = mask1 and 0xFFFEFFFF.toInt()
                }
                49 -> {
                    newChatWindow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newChatWindow", "newChatWindow", reader)
                    mask1 = mask1 and 0xFFFDFFFF.toInt()
                }
                50 -> {
                    isCloseThreadPermissionEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCloseThreadPermissionEnabled", "isCloseThreadPermissionEnabled", reader)
                    mask1 = mask1 and 0xFFFBFFFF.toInt()
                }
                51 -> {
                    isEventsPermaLinkEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEventsPermaLinkEnabled", "isEventsPermaLinkEnabled", reader)
                    mask1 = mask1 and 0xFFF7FFFF.toInt()
                }
                52 -> {
                    isWebRTCFailForcedReconnectionEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isWebRTCFailForcedReconnectionEnabled", "isWebRTCFailForcedReconnectionEnabled", reader)
                    mask1 = mask1 and 0xFFEFFFFF.toInt()
                }
                53 -> {
                    isNewPoorNetworkIndicatorEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNewPoorNetworkIndicatorEnabled", "isNewPoorNetworkIndicatorEnabled", reader)
                    mask1 = mask1 and 0xFFDFFFFF.toInt()
                }
                54 -> {
                    isRotateChatsEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRotateChatsEnabled", "isRotateChatsEnabled", reader)
                    mask1 = mask1 and 0xFFBFFFFF.toInt()
                }
                55 -> {
                    isLockMeetingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLockMeetingEnabled", "isLockMeetingEnabled", reader)
                    mask1 = mask1 and 0xFF7FFFFF.toInt()
                }
                56 -> {
                    isPhotoShareEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPhotoShareEnabled", "isPhotoShareEnabled", reader)
                    mask1 = mask1 and 0xFEFFFFFF.toInt()
                }
                57 -> {
                    isScreenShareEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isScreenShareEnabled", "isScreenShareEnabled", reader)
                    mask1 = mask1 and 0xFDFFFFFF.toInt()
                }
                58 -> {
                    // Index 58 clears bit 58 - 32 = 26 of mask1, matching 0xFBFFFFFF.
                    is24HourFormatEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is24HourFormatEnabled", "is24HourFormatEnabled", reader)
                    mask1 = mask1 and 0xFBFFFFFF.toInt()
                }
                59 -> {
                    isWhatsNewEnabledInMobile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isWhatsNewEnabledInMobile", "isWhatsNewEnabledInMobile", reader)
                    mask1 = mask1 and 0xF7FFFFFF.toInt()
                }
                60 -> {
                    isRichTextEditorEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRichTextEditorEnabled", "isRichTextEditorEnabled", reader)
                    mask1 = mask1 and 0xEFFFFFFF.toInt()
                }
                61 -> {
                    isSDPCompressionEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSDPCompressionEnabled", "isSDPCompressionEnabled", reader)
                    mask1 = mask1 and 0xDFFFFFFF.toInt()
                }
                62 -> {
                    // Index 62 clears bit 30 of mask1; when only this key is present mask1 ends at
                    // -1073741825.
                    isWebRTCDumpFileEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isWebRTCDumpFileEnabled", "isWebRTCDumpFileEnabled", reader)
                    mask1 = mask1 and 0xBFFFFFFF.toInt()
                }
                63 -> {
                    // Index 63 takes bit 31, the last bit mask1 can hold, with the same 0x7FFFFFFF
                    // constant index 31 uses on mask0.
                    isDirectCallScreenShareEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDirectCallScreenShareEnabled", "isDirectCallScreenShareEnabled", reader)
                    mask1 = mask1 and 0x7FFFFFFF.toInt()
                }
                64 -> {
                    // Index 64 opens mask2 at bit 0; every later branch clears bit index - 64 of
                    // mask2.
                    isWorkDriveIntegrationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isWorkDriveIntegrationEnabled", "isWorkDriveIntegrationEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFFE.toInt()
                }
                65 -> {
                    meetingControllerEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingControllerEnabled", "meetingControllerEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFFD.toInt()
                }
                66 -> {
                    isNewSearchEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNewSearchEnabled", "isNewSearchEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFFB.toInt()
                }
                67 -> {
                    isDirectCallREDCodecEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDirectCallREDCodecEnabled", "isDirectCallREDCodecEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFF7.toInt()
                }
                68 -> {
                    isAdaptiveBitrateEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAdaptiveBitrateEnabled", "isAdaptiveBitrateEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFEF.toInt()
                }
                69 -> {
                    meetingPipEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingPipEnabled", "meetingPipEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFDF.toInt()
                }
                70 -> {
                    isApprovalsBotEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isApprovalsBotEnabled", "isApprovalsBotEnabled", reader)
                    mask2 = mask2 and 0xFFFFFFBF.toInt()
                }
                71 -> {
                    isRestrictedFeaturesOfLocation = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRestrictedFeaturesOfLocation", "isRestrictedFeaturesOfLocation", reader)
                    mask2 = mask2 and 0xFFFFFF7F.toInt()
                }
                72 -> {
                    isDomainWhitelistingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDomainWhitelistingEnabled", "isDomainWhitelistingEnabled", reader)
                    mask2 = mask2 and 0xFFFFFEFF.toInt()
                }
                73 -> {
                    isSpotLightEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSpotLightEnabled", "isSpotLightEnabled", reader)
                    mask2 = mask2 and 0xFFFFFDFF.toInt()
                }
                74 -> {
                    // Index 74 clears bit 10 of mask2 (0xFFFFFBFF).
                    newMessageSendingFlowEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newMessageSendingFlowEnabled", "newMessageSendingFlowEnabled", reader)
                    mask2 = mask2 and 0xFFFFFBFF.toInt()
                }
                75 -> {
                    isScreenShareAnnotationEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isScreenShareAnnotationEnabled", "isScreenShareAnnotationEnabled", reader)
                    mask2 = mask2 and 0xFFFFF7FF.toInt()
                }
                76 -> {
                    loadUserNamesOnLaunch = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("loadUserNamesOnLaunch", "loadUserNamesOnLaunch", reader)
                    mask2 = mask2 and 0xFFFFEFFF.toInt()
                }
                77 -> {
                    // userSyncMinInterval, the last option at index 77, clears bit 13 of mask2
                    // with 0xFFFFDFFF; a key appended after it would take bit 14.
                    userSyncMinInterval = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userSyncMinInterval", "userSyncMinInterval", reader)
                    mask2 = mask2 and 0xFFFFDFFF.toInt()
                }
            }
        }
        // endObject consumes the closing brace and leaves the reader after this object, so an
        // enclosing adapter can keep reading.
        reader.endObject()

        // The constructor is looked up only while the cache is empty, and .also stores it. It is
        // Kotlin's default-argument constructor: the 78 property types in declaration order, then
        // one Int mask per 32 parameters (78 needs three), then a DefaultConstructorMarker.
        // getDeclaredConstructor throws NoSuchMethodException when these types don't match a
        // declared constructor, so this list has to follow any change to the class's parameters.
        val localConstructor: Constructor<ServiceConfigs.AllConfigs> = constructorRef
            ?: ServiceConfigs.AllConfigs::class.java
                .getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }

        // newInstance passes the values positionally, then the three masks, then null for the
        // marker. For each set bit the constructor evaluates that parameter's default and ignores
        // the value passed; a cleared bit keeps the parsed value. An exception thrown inside the
        // constructor reaches the caller wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            isBroadcastRecordingEnabled,
            isReactionNotificationEnabled,
            isHashTagNotificationEnabled,
            preferUsersName,
            channelParticipantSearch,
            events,
            isGroupCallAddDeviceEnabled,
            reactions,
            isCallHistoryEnabled,
            chatLetCbModifyEnabledProducts,
            isAvAiTools,
            advancedSearchAndroid,
            orgPresenceEnabled,
            isCliqLanguageEnabled,
            orgPresenceEnabledClient,
            isBroadcastAssemblyEnabledForMobile,
            isMeetingEnabled,
            messageTranslation,
            chatLetModifyEnabledProducts,
            isGroupCallRecordingEnabled,
            pushNotificationDelay,
            specialMentionEnabled,
            hlsPlayerEnabled,
            isChannelAiRecommendationEnabled,
            inAppOauthPromptLoginEnabled,
            groupCallAssignHostEnabled,
            isGroupCallWhiteBoardEnabled,
            maxUploadFileSize,
            forceTurnEnabled,
            tOtpEnabled,
            sheetSdkMobileIntegrationEnabled,
            mobilePrivacy,
            isGroupCallLogFileEnabled,
            isGroupCallThemesEnabled,
            avCallHandOffEnabled,
            isAutoTranslationEnabled,
            isScheduledMessageEnabled,
            isDlpEnabled,
            isHashTagsEnabled,
            isMultiPinMessageEnabled,
            cliqLogLevel1,
            cliqLogLevel2,
            cliqLogLevel3,
            cliqLogLevel4,
            cliqLogLevel5,
            isDebugLogEnabled,
            agendaViewEnabled,
            isLiveEventStreamingEnabled,
            statusConfigurationEnabled,
            newChatWindow,
            isCloseThreadPermissionEnabled,
            isEventsPermaLinkEnabled,
            isWebRTCFailForcedReconnectionEnabled,
            isNewPoorNetworkIndicatorEnabled,
            isRotateChatsEnabled,
            isLockMeetingEnabled,
            isPhotoShareEnabled,
            isScreenShareEnabled,
            is24HourFormatEnabled,
            isWhatsNewEnabledInMobile,
            isRichTextEditorEnabled,
            isSDPCompressionEnabled,
            isWebRTCDumpFileEnabled,
            isDirectCallScreenShareEnabled,
            isWorkDriveIntegrationEnabled,
            meetingControllerEnabled,
            isNewSearchEnabled,
            isDirectCallREDCodecEnabled,
            isAdaptiveBitrateEnabled,
            meetingPipEnabled,
            isApprovalsBotEnabled,
            isRestrictedFeaturesOfLocation,
            isDomainWhitelistingEnabled,
            isSpotLightEnabled,
            newMessageSendingFlowEnabled,
            isScreenShareAnnotationEnabled,
            loadUserNamesOnLaunch,
            userSyncMinInterval,
            mask0,
            mask1,
            mask2,
            null,
        )
    }

    /**
     * Writes every property, including values equal to their defaults, so reading the output back
     * clears each bit whose key appears and the rebuilt object carries the written values rather
     * than defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceConfigs.AllConfigs?) {
        // Moshi's nullSafe() wrapper writes JSON null before this method runs, so only a direct
        // call with null reaches the throw.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options and under the same literal names; a name
        // changed in one place but not the other would no longer read back into its property.
        writer.beginObject()
        writer.name("isBroadcastRecordingEnabled")
        // Booleans and Longs are boxed on the way in and written by the same shared adapters used
        // for reading, so the JSON types match what fromJson expects.
        booleanAdapter.toJson(writer, value_.isBroadcastRecordingEnabled)
        writer.name("isReactionNotificationEnabled")
        booleanAdapter.toJson(writer, value_.isReactionNotificationEnabled)
        writer.name("isHashTagNotificationEnabled")
        booleanAdapter.toJson(writer, value_.isHashTagNotificationEnabled)
        writer.name("preferUsersName")
        // preferUsersName goes out fourth, matching its read index 3; a false value is still
        // written, so reading it back clears bit 3 and keeps false instead of the default.
        booleanAdapter.toJson(writer, value_.preferUsersName)
        writer.name("channelParticipantSearch")
        booleanAdapter.toJson(writer, value_.channelParticipantSearch)
        writer.name("events")
        booleanAdapter.toJson(writer, value_.events)
        writer.name("isGroupCallAddDeviceEnabled")
        booleanAdapter.toJson(writer, value_.isGroupCallAddDeviceEnabled)
        writer.name("reactions")
        booleanAdapter.toJson(writer, value_.reactions)
        writer.name("isCallHistoryEnabled")
        booleanAdapter.toJson(writer, value_.isCallHistoryEnabled)
        writer.name("chatLetCbModifyEnabledProducts")
        // A null list goes through the nullable adapter as JSON null; unless the writer has
        // serializeNulls set, Moshi then drops the key, and reading it back leaves bit 9 set,
        // giving the list's default rather than null.
        nullableListOfStringAdapter.toJson(writer, value_.chatLetCbModifyEnabledProducts)
        writer.name("isAvAiTools")
        booleanAdapter.toJson(writer, value_.isAvAiTools)
        writer.name("advancedSearchAndroid")
        booleanAdapter.toJson(writer, value_.advancedSearchAndroid)
        writer.name("orgPresenceEnabled")
        booleanAdapter.toJson(writer, value_.orgPresenceEnabled)
        writer.name("isCliqLanguageEnabled")
        booleanAdapter.toJson(writer, value_.isCliqLanguageEnabled)
        writer.name("orgPresenceEnabledClient")
        // orgPresenceEnabledClient is written under its own key, separate from orgPresenceEnabled,
        // so each reads back into its own property.
        booleanAdapter.toJson(writer, value_.orgPresenceEnabledClient)
        writer.name("isBroadcastAssemblyEnabledForMobile")
        booleanAdapter.toJson(writer, value_.isBroadcastAssemblyEnabledForMobile)
        writer.name("isMeetingEnabled")
        booleanAdapter.toJson(writer, value_.isMeetingEnabled)
        writer.name("messageTranslation")
        booleanAdapter.toJson(writer, value_.messageTranslation)
        writer.name("chatLetModifyEnabledProducts")
        // The same null-list rule applies to chatLetModifyEnabledProducts and its bit 18.
        nullableListOfStringAdapter.toJson(writer, value_.chatLetModifyEnabledProducts)
        writer.name("isGroupCallRecordingEnabled")
        booleanAdapter.toJson(writer, value_.isGroupCallRecordingEnabled)
        writer.name("pushNotificationDelay")
        // pushNotificationDelay is written as a JSON number with no unit conversion, and the read
        // side takes it back unchanged.
        longAdapter.toJson(writer, value_.pushNotificationDelay)
        writer.name("specialMentionEnabled")
        booleanAdapter.toJson(writer, value_.specialMentionEnabled)
        writer.name("hlsPlayerEnabled")
        booleanAdapter.toJson(writer, value_.hlsPlayerEnabled)
        writer.name("isChannelAiRecommendationEnabled")
        booleanAdapter.toJson(writer, value_.isChannelAiRecommendationEnabled)
        writer.name("inAppOauthPromptLoginEnabled")
        booleanAdapter.toJson(writer, value_.inAppOauthPromptLoginEnabled)
        writer.name("groupCallAssignHostEnabled")
        booleanAdapter.toJson(writer, value_.groupCallAssignHostEnabled)
        writer.name("isGroupCallWhiteBoardEnabled")
        booleanAdapter.toJson(writer, value_.isGroupCallWhiteBoardEnabled)
        writer.name("maxUploadFileSize")
        // maxUploadFileSize is written as the raw Long, zero and negative values included.
        longAdapter.toJson(writer, value_.maxUploadFileSize)
        writer.name("forceTurnEnabled")
        booleanAdapter.toJson(writer, value_.forceTurnEnabled)
        writer.name("tOtpEnabled")
        booleanAdapter.toJson(writer, value_.tOtpEnabled)
        writer.name("sheetSdkMobileIntegrationEnabled")
        booleanAdapter.toJson(writer, value_.sheetSdkMobileIntegrationEnabled)
        writer.name("mobilePrivacy")
        booleanAdapter.toJson(writer, value_.mobilePrivacy)
        writer.name("isGroupCallLogFileEnabled")
        // Writing keeps no masks; from here the keys that map to mask1 on read follow in the same
        // order.
        booleanAdapter.toJson(writer, value_.isGroupCallLogFileEnabled)
        writer.name("isGroupCallThemesEnabled")
        booleanAdapter.toJson(writer, value_.isGroupCallThemesEnabled)
        writer.name("avCallHandOffEnabled")
        booleanAdapter.toJson(writer, value_.avCallHandOffEnabled)
        writer.name("isAutoTranslationEnabled")
        booleanAdapter.toJson(writer, value_.isAutoTranslationEnabled)
        writer.name("isScheduledMessageEnabled")
        booleanAdapter.toJson(writer, value_.isScheduledMessageEnabled)
        writer.name("isDlpEnabled")
        booleanAdapter.toJson(writer, value_.isDlpEnabled)
        writer.name("isHashTagsEnabled")
        booleanAdapter.toJson(writer, value_.isHashTagsEnabled)
        writer.name("isMultiPinMessageEnabled")
        booleanAdapter.toJson(writer, value_.isMultiPinMessageEnabled)
        writer.name("cliqLogLevel1")
        // The five log-level flags are written in index order 40 to 44, matching their bits on
        // read.
        booleanAdapter.toJson(writer, value_.cliqLogLevel1)
        writer.name("cliqLogLevel2")
        booleanAdapter.toJson(writer, value_.cliqLogLevel2)
        writer.name("cliqLogLevel3")
        booleanAdapter.toJson(writer, value_.cliqLogLevel3)
        writer.name("cliqLogLevel4")
        booleanAdapter.toJson(writer, value_.cliqLogLevel4)
        writer.name("cliqLogLevel5")
        booleanAdapter.toJson(writer, value_.cliqLogLevel5)
        writer.name("isDebugLogEnabled")
        booleanAdapter.toJson(writer, value_.isDebugLogEnabled)
        writer.name("agendaViewEnabled")
        booleanAdapter.toJson(writer, value_.agendaViewEnabled)
        writer.name("isLiveEventStreamingEnabled")
        booleanAdapter.toJson(writer, value_.isLiveEventStreamingEnabled)
        writer.name("statusConfigurationEnabled")
        booleanAdapter.toJson(writer, value_.statusConfigurationEnabled)
        writer.name("newChatWindow")
        booleanAdapter.toJson(writer, value_.newChatWindow)
        writer.name("isCloseThreadPermissionEnabled")
        booleanAdapter.toJson(writer, value_.isCloseThreadPermissionEnabled)
        writer.name("isEventsPermaLinkEnabled")
        booleanAdapter.toJson(writer, value_.isEventsPermaLinkEnabled)
        writer.name("isWebRTCFailForcedReconnectionEnabled")
        booleanAdapter.toJson(writer, value_.isWebRTCFailForcedReconnectionEnabled)
        writer.name("isNewPoorNetworkIndicatorEnabled")
        booleanAdapter.toJson(writer, value_.isNewPoorNetworkIndicatorEnabled)
        writer.name("isRotateChatsEnabled")
        booleanAdapter.toJson(writer, value_.isRotateChatsEnabled)
        writer.name("isLockMeetingEnabled")
        booleanAdapter.toJson(writer, value_.isLockMeetingEnabled)
        writer.name("isPhotoShareEnabled")
        booleanAdapter.toJson(writer, value_.isPhotoShareEnabled)
        writer.name("isScreenShareEnabled")
        booleanAdapter.toJson(writer, value_.isScreenShareEnabled)
        writer.name("is24HourFormatEnabled")
        booleanAdapter.toJson(writer, value_.is24HourFormatEnabled)
        writer.name("isWhatsNewEnabledInMobile")
        booleanAdapter.toJson(writer, value_.isWhatsNewEnabledInMobile)
        writer.name("isRichTextEditorEnabled")
        booleanAdapter.toJson(writer, value_.isRichTextEditorEnabled)
        writer.name("isSDPCompressionEnabled")
        booleanAdapter.toJson(writer, value_.isSDPCompressionEnabled)
        writer.name("isWebRTCDumpFileEnabled")
        booleanAdapter.toJson(writer, value_.isWebRTCDumpFileEnabled)
        writer.name("isDirectCallScreenShareEnabled")
        booleanAdapter.toJson(writer, value_.isDirectCallScreenShareEnabled)
        writer.name("isWorkDriveIntegrationEnabled")
        // isWorkDriveIntegrationEnabled, index 64, is the first key whose read clears a mask2 bit.
        booleanAdapter.toJson(writer, value_.isWorkDriveIntegrationEnabled)
        writer.name("meetingControllerEnabled")
        booleanAdapter.toJson(writer, value_.meetingControllerEnabled)
        writer.name("isNewSearchEnabled")
        booleanAdapter.toJson(writer, value_.isNewSearchEnabled)
        writer.name("isDirectCallREDCodecEnabled")
        booleanAdapter.toJson(writer, value_.isDirectCallREDCodecEnabled)
        writer.name("isAdaptiveBitrateEnabled")
        booleanAdapter.toJson(writer, value_.isAdaptiveBitrateEnabled)
        writer.name("meetingPipEnabled")
        booleanAdapter.toJson(writer, value_.meetingPipEnabled)
        writer.name("isApprovalsBotEnabled")
        booleanAdapter.toJson(writer, value_.isApprovalsBotEnabled)
        writer.name("isRestrictedFeaturesOfLocation")
        booleanAdapter.toJson(writer, value_.isRestrictedFeaturesOfLocation)
        writer.name("isDomainWhitelistingEnabled")
        booleanAdapter.toJson(writer, value_.isDomainWhitelistingEnabled)
        writer.name("isSpotLightEnabled")
        booleanAdapter.toJson(writer, value_.isSpotLightEnabled)
        writer.name("newMessageSendingFlowEnabled")
        booleanAdapter.toJson(writer, value_.newMessageSendingFlowEnabled)
        writer.name("isScreenShareAnnotationEnabled")
        booleanAdapter.toJson(writer, value_.isScreenShareAnnotationEnabled)
        writer.name("loadUserNamesOnLaunch")
        booleanAdapter.toJson(writer, value_.loadUserNamesOnLaunch)
        writer.name("userSyncMinInterval")
        // userSyncMinInterval is the last key written, mirroring its last place in options.
        longAdapter.toJson(writer, value_.userSyncMinInterval)
        // endObject closes the object only; flushing and closing the underlying sink stay with the
        // caller that owns the writer.
        writer.endObject()
    }
}
