/*
 * Extension functions on a Hashtable answer whether a feature or action is allowed, and read its
 * settings. The table maps module keys such as "channels", "messaging" or "zia" to nested maps
 * that may hold "status", "actions" and "configs" entries. Plain checks go through the private
 * isModuleEnabled, which reads "status". Action checks usually test that status first, then
 * compare actions[name] to "enabled". Config readers take values from "configs", and the messaging
 * ones share getMessagingConfigsTable. No state is kept: every call re-reads the table, never
 * writes to it, and a missing entry or one of the wrong type falls back to a fixed default.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import android.util.Log

import com.zoho.cliq.chatclient.calendar.domain.entities.GroupCallRecordingConfiguration
import com.zoho.cliq.chatclient.status.domain.entities.DefaultStatusConfigurations
import com.zoho.cliq.chatclient.status.domain.entities.DefaultStatusMode
import com.zoho.cliq.chatclient.status.domain.entities.UnifiedStatusConfigurations
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable

import kotlin.Pair

/**
 * Master switch for channels; isChannelActionEnabled and isChannelCreateEnabled check it before
 * looking at any per-type channel module.
 */
fun Hashtable<Any, Any>.isChannelEnabled(): Boolean {
    return isModuleEnabled("channels")
}

fun Hashtable<Any, Any>.isOrgChannelEnabled(): Boolean {
    return isModuleEnabled("org_channels")
}

fun Hashtable<Any, Any>.isTeamChannelEnabled(): Boolean {
    return isModuleEnabled("team_channels")
}

fun Hashtable<Any, Any>.isPrivateChannelEnabled(): Boolean {
    return isModuleEnabled("private_channels")
}

fun Hashtable<Any, Any>.isExternalChannelEnabled(): Boolean {
    return isModuleEnabled("external_channels")
}

fun Hashtable<Any, Any>.isCustomStickerEnabled(): Boolean {
    return isModuleEnabled("stickers")
}

fun Hashtable<Any, Any>.isCustomEmojiEnabled(): Boolean {
    return isModuleEnabled("custom_emojis")
}

/**
 * Maps a channel type to its module key. Only 1, 2 and 3 are named, so 4, 0 or any other number
 * selects "external_channels".
 */
private fun getChannelKeyFromType(channelType: Int): String {
    return when (channelType) {
        1 -> "org_channels"
        2 -> "team_channels"
        3 -> "private_channels"
        else -> "external_channels"
    }
}

/**
 * Returns the channel type's configs.reply_mode and configs.allow_override. It does not check
 * whether that channel module is enabled, and because of getChannelKeyFromType an unknown type
 * such as 7 reads the external channel settings.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getReplyModeAndAllowOverride(channelType: Int): Pair<String?, Boolean> {
    val channelConfig = get(getChannelKeyFromType(channelType))
    if (channelConfig is Map<*, *>) {
        val configs = (channelConfig as Map<String, Any?>)["configs"]
        if (configs is Map<*, *>) {
            val typedConfigs = configs as Map<String, Any?>
            val replyMode = ZCUtil.getString(typedConfigs["reply_mode"])
            val allowOverride = ZCUtil.getBoolean(typedConfigs["allow_override"])
            return Pair(replyMode, allowOverride)
        }
    }
    // Reached when the channel entry or its "configs" is not a map, so callers get no reply mode
    // and no override.
    return Pair(null, false)
}

/**
 * Returns the "configs" map of the "users_fields" module, or null when either level is absent or
 * is not a map.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getUserNameConfigMap(): Map<*, *>? {
    val usersFields = get("users_fields") as? Map<String, Any?>
    val configs = usersFields?.get("configs")
    return configs as? Map<*, *>
}

@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getAppShortCuts(): String {
    val shortCuts = get("mobile_app_shortcuts") as? Map<String, Any?>
    val configs = shortCuts?.get("configs") as? Map<String, Any?>
    // An absent module, absent configs or a non-string value all give an empty string.
    return configs?.get("android_shortcuts") as? String ?: ""

}

/**
 * Returns true only if the channels module, the module for this channel type and the action's
 * "enabled" value all line up. Types outside 1..4 return false here, even though
 * getReplyModeAndAllowOverride treats them as external.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isChannelActionEnabled(channelType: Int, channelAction: ChannelActions): Boolean {
    // With channels off as a whole, no per-type setting can turn an action on.
    if (!isChannelEnabled()) return false

    // Each branch returns false straight away when that type's module status is not "enabled", so
    // data is only read for an enabled type.
    val data = when (channelType) {
        1 -> {
            if (isOrgChannelEnabled()) get("org_channels") as? Map<String, Any?> else return false
        }
        2 -> {
            if (isTeamChannelEnabled()) get("team_channels") as? Map<String, Any?> else return false
        }
        3 -> {
            if (isPrivateChannelEnabled()) get("private_channels") as? Map<String, Any?> else return false
        }
        4 -> {
            if (isExternalChannelEnabled()) get("external_channels") as? Map<String, Any?> else return false
        }
        else -> return false
    }

    // Safely access "actions" from the map
    val actions = data?.get("actions") as? Map<String, Any?>

    // Match action cases using safe casting and string comparison
    return when (channelAction) {
        // Create, Edit and Delete need the exact lowercase "enabled"; a value of "Enabled" gives
        // false here.
        ChannelActions.Create -> ZCUtil.getString(actions?.get("create")).equals("enabled")
        ChannelActions.Edit -> ZCUtil.getString(actions?.get("edit")).equals("enabled")
        ChannelActions.Delete -> ZCUtil.getString(actions?.get("delete")).equals("enabled")
        // Attachments is the one channel action compared ignoring case.
        ChannelActions.Attachments -> ZCUtil.getString(actions?.get("attachments")).equals("enabled",ignoreCase = true)
        // Participants passes "enabled" as the fallback to ZCUtil.getString, unlike the other
        // actions, and then needs an exact lowercase match.
        ChannelActions.Participants -> ZCUtil.getString(actions?.get("participants"), "enabled").equals("enabled")
    }
}

/**
 * Passes "disabled" explicitly, which is the same as isModuleEnabled's default.
 */
fun Hashtable<Any, Any>.isExternalUsersEnabled(): Boolean {
    return isModuleEnabled("external_member", "disabled")
}

/**
 * Sticker actions need the "stickers" module status to be "enabled" and then an exact lowercase
 * "enabled" under actions for the chosen action.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isCustomStickerActionEnabled(stickerAction: CustomStickerOrEmojiActions): Boolean {
    if (!isCustomStickerEnabled()) return false

    val data = get("stickers") as? Map<String, Any?>
    val actions = data?.get("actions") as? Map<String, Any?>

    return when (stickerAction) {
        CustomStickerOrEmojiActions.USE -> ZCUtil.getString(actions?.get("use")).equals("enabled")
        CustomStickerOrEmojiActions.Create -> ZCUtil.getString(actions?.get("create")).equals("enabled")
        CustomStickerOrEmojiActions.Delete -> ZCUtil.getString(actions?.get("delete")).equals("enabled")
        CustomStickerOrEmojiActions.PUBLISH_TO_ORG -> ZCUtil.getString(actions?.get("publish_to_org")).equals("enabled")
    }
}

/**
 * Reads group_chat actions after the group_chat status check, comparing each value exactly to
 * lowercase "enabled".
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isGroupActionEnabled(groupChatActions: GroupChatActions): Boolean {
    if (!isGroupChatEnabled()) return false

    val groupChatConfig = get("group_chat") as? Map<String, Any?>
    val actions = groupChatConfig?.get("actions") as? Map<String, Any?>

    return  when(groupChatActions) {
        GroupChatActions.Create -> ZCUtil.getString(actions?.get("create")).equals("enabled")
        GroupChatActions.Forward ->  ZCUtil.getString(actions?.get("forward")).equals("enabled")
        GroupChatActions.Download ->  ZCUtil.getString(actions?.get("download")).equals("enabled")
        GroupChatActions.Attachments -> ZCUtil.getString(actions?.get("attachments")).equals("enabled")
    }
}

/**
 * Same rules as isCustomStickerActionEnabled, applied to the "custom_emojis" module.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isCustomEmojiActionEnabled(stickerAction: CustomStickerOrEmojiActions): Boolean {
    if (!isCustomEmojiEnabled()) return false

    val data = get("custom_emojis") as? Map<String, Any?>
    val actions = data?.get("actions") as? Map<String, Any?>

    return when (stickerAction) {
        CustomStickerOrEmojiActions.USE -> ZCUtil.getString(actions?.get("use")).equals("enabled")
        CustomStickerOrEmojiActions.Create -> ZCUtil.getString(actions?.get("create")).equals("enabled")
        CustomStickerOrEmojiActions.Delete -> ZCUtil.getString(actions?.get("delete")).equals("enabled")
        CustomStickerOrEmojiActions.PUBLISH_TO_ORG -> ZCUtil.getString(actions?.get("publish_to_org")).equals("enabled")
    }
}

/**
 * Channel creation is allowed when channels are on, at least one of the four channel types allows
 * Create, and UserPermissionUtils.isAllowChannelCreation() agrees.
 */
fun Hashtable<Any, Any>.isChannelCreateEnabled(): Boolean {
    return if (isChannelEnabled()) {
        // any stops at the first type that allows Create. For example, if org channels are
        // disabled but team channels allow create, the loop ends at type 2.
        val isAllowed = listOf(1, 2, 3, 4).any { isChannelActionEnabled(it, ChannelActions.Create) }
        // Because of &&, the user permission check only runs when some channel type allows
        // creation.
        isAllowed && UserPermissionUtils.isAllowChannelCreation()
    } else {
        false
    }
}

fun Hashtable<Any, Any>.isCommandsEnabled(): Boolean {
    return isModuleEnabled("commands")
}

fun Hashtable<Any, Any>.isMediaEnabled(): Boolean {
    return isModuleEnabled("media")
}

fun Hashtable<Any, Any>.isStarredMessageEnabled(): Boolean {
    return isModuleEnabled("starred_message")
}

fun Hashtable<Any, Any>.isPrivateConversationEnabled(): Boolean {
    return isModuleEnabled("private_conversation")
}

fun Hashtable<Any, Any>.isBotsEnabled(): Boolean {
    return isModuleEnabled("bots")
}

fun Hashtable<Any, Any>.isVideoCallEnabled(): Boolean {
    return isModuleEnabled("video_call")
}

fun Hashtable<Any, Any>.isAudioCallEnabled(): Boolean {
    return isModuleEnabled("audio_call")
}

fun Hashtable<Any, Any>.isTazEnabled(): Boolean {
    return isModuleEnabled("taz")
}

fun Hashtable<Any, Any>.isApprovalsEnabled(): Boolean {
    return isModuleEnabled("approvals")
}

/**
 * Passes "enabled" as the status fallback, unlike most checks here, which fall back to "disabled".
 */
fun Hashtable<Any, Any>.isMessagingEnabled(): Boolean {
    return isModuleEnabled("messaging", "enabled")
}

fun Hashtable<Any, Any>.isProbablePresenceEnabled(): Boolean {
    return isModuleEnabled("probable_presence")
}

/**
 * Shared by the messaging settings readers below. It returns messaging.configs when that value is
 * a map and null otherwise, and does not look at the messaging status.
 */
@Suppress("UNCHECKED_CAST")
private fun Hashtable<Any, Any>.getMessagingConfigsTable(): Map<String, Any?>? {
    val configs = (get("messaging") as? Map<String, Any?>)?.get("configs")
    return if (configs is Map<*, *>) {
        configs as? Map<String, Any?>
    } else null
}

/**
 * Needs a non-empty messaging configs map with a "read_receipt" key; the value is read through
 * ZCUtil.getBoolean.
 */
fun Hashtable<Any, Any>.isReadReceiptEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty() && configs.containsKey("read_receipt")) {
        ZCUtil.getBoolean(configs["read_receipt"])
    } else false
}

@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.canModifiedProbablePresence(): Boolean {
    val configs = (get("probable_presence") as? Map<String, Any?>)?.get("configs") as? Map<String, Any?>
    return if (!configs.isNullOrEmpty() && configs.containsKey("show_probable_presence_override")) {
        ZCUtil.getBoolean(configs["show_probable_presence_override"])
    } else false
}

fun Hashtable<Any, Any>.stickyMessageEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty() && configs.containsKey("sticky_message")) {
        ZCUtil.getBoolean(configs["sticky_message"])
    } else false
}

/**
 * All three must hold: messaging status, the read_receipt flag and the custom_read_receipt flag.
 * The && order means configs are only read again once the first two pass.
 */
fun Hashtable<Any, Any>.isCustomReadReceiptEnabled(): Boolean {
    return isMessagingEnabled() && isReadReceiptEnabled() && run {
        val configs = getMessagingConfigsTable()
        !configs.isNullOrEmpty() && configs.containsKey("custom_read_receipt") && ZCUtil.getBoolean(configs["custom_read_receipt"])
    }
}

fun Hashtable<Any, Any>.isCustomStickersEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty() && configs.containsKey("sticker")) {
        ZCUtil.getBoolean(configs["sticker"])
    } else false
}

/**
 * Unlike its neighbours, this has no containsKey check: any non-empty configs map hands the value,
 * which may be absent, to ZCUtil.getBoolean.
 */
fun Hashtable<Any, Any>.isRestrictOnlyMentioningChatParticipantsEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    if (!configs.isNullOrEmpty()) {
        return ZCUtil.getBoolean(configs["restrict_non_participant_mention"])
    }
    return false
}

fun Hashtable<Any, Any>.isCustomEmojisEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty() && configs.containsKey("customemoji")) {
        ZCUtil.getBoolean(configs["customemoji"])
    } else false
}

/**
 * Falls back to "tenor" when configs are empty or have no "gif_server" key.
 */
fun Hashtable<Any, Any>.getGifServer(): String {
    val configs = getMessagingConfigsTable()
    // "tenor" is also passed as the ZCUtil.getString fallback for the stored value, and the result
    // is asserted non-null with !!.
    return if (!configs.isNullOrEmpty() && configs.containsKey("gif_server")) ZCUtil.getString(configs["gif_server"], "tenor")!! else "tenor"
}

/**
 * Reads message_translation as an integer with fallback 0, so any non-zero value such as 1 or 2
 * enables translation.
 */
fun Hashtable<Any, Any>.isMessageTranslationEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty()) {
        ZCUtil.getInteger(configs["message_translation"], 0) != 0
    } else false
}

fun Hashtable<Any, Any>.isGifsEnabled(): Boolean {
    val configs = getMessagingConfigsTable()
    return if (!configs.isNullOrEmpty() && configs.containsKey("gif")) {
        ZCUtil.getBoolean(configs["gif"])
    } else false
}



/**
 * Plain status check; the recording options themselves come from
 * getGroupCallRecordingConfiguration.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isGroupCallRecordingEnabled(): Boolean {
    return isModuleEnabled("group_call_recording")
}

/**
 * Builds the recording setup from configs.allowed_group_call_recording. It does not check the
 * group_call_recording status.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getGroupCallRecordingConfiguration(): GroupCallRecordingConfiguration? {
    val data = get("group_call_recording") as? Map<String, Any?>
    val configs = data?.get("configs") as? Map<String, Any?>

    // Returns null if configs are absent or empty, lack the key, the key's value is not a map, or
    // selected_configuration is neither "general" nor "advanced".
    return if (configs != null && !configs.isEmpty() && configs.containsKey("allowed_group_call_recording")) {

        val groupCallRecordingConfigurationTable = configs["allowed_group_call_recording"]
        if (groupCallRecordingConfigurationTable is Map<*, *>) {
            val map = groupCallRecordingConfigurationTable as Map<String, Any?>

            // "general" applies one option from general_configuration. "advanced" reads a separate
            // option for ad hoc chats and for each of the four channel types.
            when (ZCUtil.getString(map["selected_configuration"])) {
                "general" -> {
                    val general = ZCUtil.getString(map["general_configuration"])
                    val generalConfig =
                        GroupCallRecordingConfiguration.getRecordingConfigurationOption(general)
                    GroupCallRecordingConfiguration.General(generalConfig)
                }

                "advanced" -> {
                    // The org_channels value goes into the orgChannels field, and each value
                    // passes through getRecordingConfigurationOption.
                    val advancedMap = map["advanced_configuration"] as? Map<String, Any?>
                    if (advancedMap != null) {
                        val adhocChat = GroupCallRecordingConfiguration.getRecordingConfigurationOption(
                                    ZCUtil.getString(advancedMap["adhoc_chats"])
                                )

                        val externalChannel = GroupCallRecordingConfiguration.getRecordingConfigurationOption(
                                    ZCUtil.getString(advancedMap["external_channels"])
                                )

                        val teamChannels = GroupCallRecordingConfiguration.getRecordingConfigurationOption(
                                    ZCUtil.getString(advancedMap["team_channels"])
                                )

                        val privateChannel = GroupCallRecordingConfiguration.getRecordingConfigurationOption(
                                    ZCUtil.getString(advancedMap["private_channels"])
                                )

                        val portal = GroupCallRecordingConfiguration.getRecordingConfigurationOption(
                                    ZCUtil.getString(advancedMap["org_channels"])
                                )

                        GroupCallRecordingConfiguration.Advanced(
                            adHocChats = adhocChat,
                            externalChannels = externalChannel,
                            teamChannels = teamChannels,
                            privateChannels = privateChannel,
                            orgChannels = portal
                        )
                    } else {
                        // An "advanced" selection whose advanced_configuration is absent or not a
                        // map falls back to this default instead of null.
                        GroupCallRecordingConfiguration.DEFAULT_ADVANCED_CONFIGURATION
                    }
                }
                else -> null
            }
        } else {
            null
        }
    } else {
        null
    }
}

fun Hashtable<Any, Any>.isCalendarEventsEnabled(): Boolean {
    return isModuleEnabled("events")
}

/**
 * Remote work needs both the remote_work and the checkins modules enabled.
 */
fun Hashtable<Any, Any>.isRemoteWorkEnabled(): Boolean {
    return isModuleEnabled("remote_work") && isModuleEnabled("checkins")
}

fun Hashtable<Any, Any>.isScreenSharingEnabled(): Boolean {
    return isModuleEnabled("screen_sharing")
}

fun Hashtable<Any, Any>.isWhiteBoardModuleEnabled(): Boolean {
    return isModuleEnabled("whiteboard_in_calls")
}

/**
 * Like messaging, direct messages fall back to "enabled" when no status is stored.
 */
fun Hashtable<Any, Any>.isDmEnabled(): Boolean {
    return isModuleEnabled("direct_message", "enabled")
}

fun Hashtable<Any, Any>.isGroupChatEnabled(): Boolean {
    return isModuleEnabled("group_chat")
}

fun Hashtable<Any, Any>.isCreateGroupChatEnabled(): Boolean {
    return doesCreateGroupChatEnabled()
}

/**
 * Checks only group_chat.actions.create and not the group_chat status. Both levels are cast to
 * Hashtable, not Map, and the value must equal "enabled" exactly.
 */
@Suppress("UNCHECKED_CAST")
private fun Hashtable<Any, Any>.doesCreateGroupChatEnabled(): Boolean {
    val data = get("group_chat") as Hashtable<String, Any?>? ?: return false
    if (!data.containsKey("actions")) return false
    val actions = data["actions"] as Hashtable<String, Any?>? ?: return false
    return actions.containsKey("create") && actions["create"] == "enabled"
}

/**
 * Requires the approvals status, then compares actions.use to "enabled" ignoring case.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isApprovalsUseActionEnabled(): Boolean {
    if (!isApprovalsEnabled()) return false
    val data = get("approvals") as? Map<String, Any?>
    val actions = data?.get("actions") as? Map<String, Any?>
    return ZCUtil.getString(actions?.get("use")).equals("enabled",ignoreCase = true)
}

/**
 * Reads the same group_chat actions as isGroupActionEnabled but is keyed by ChannelActions, and
 * every comparison ignores case.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isGroupChatActionEnabled(action: ChannelActions): Boolean {
    if (!isGroupChatEnabled()) return false

    val data = get("group_chat") as? Map<String, Any?>
    val actions = data?.get("actions") as? Map<String, Any?>

    return when (action) {
        ChannelActions.Create -> ZCUtil.getString(actions?.get("create")).equals("enabled",ignoreCase = true)
        ChannelActions.Edit -> ZCUtil.getString(actions?.get("edit")).equals("enabled",ignoreCase = true)
        ChannelActions.Delete -> ZCUtil.getString(actions?.get("delete")).equals("enabled",ignoreCase = true)
        ChannelActions.Attachments -> ZCUtil.getString(actions?.get("attachments")).equals("enabled",ignoreCase = true)
        ChannelActions.Participants -> ZCUtil.getString(actions?.get("participants")).equals("enabled",ignoreCase = true)
    }
}

fun Hashtable<Any, Any>.isRemindersEnabled(): Boolean {
    return isModuleEnabled("reminders")
}

/**
 * Inverted check with an "enabled" fallback, so access counts as restricted only when a mobile
 * status exists and is something other than "enabled".
 */
fun Hashtable<Any, Any>.isMobileAccessRestricted(): Boolean {
    return !isModuleEnabled("mobile", "enabled")
}

fun Hashtable<Any, Any>.isWidgetsEnabled(): Boolean {
    return isModuleEnabled("applets")
}

@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.shouldMandateForwardInfo(): Boolean {
    // Needs mandate_showing_forward_info to be the integer 1; 0, 2 or an absent key all give
    // false.
    val configs = getMessagingConfigsTable()
    return !configs.isNullOrEmpty() &&
            configs.containsKey("mandate_showing_forward_info") &&
            ZCUtil.getInteger(configs["mandate_showing_forward_info"]) == 1
}

fun Hashtable<Any, Any>.isQrScanEnabled(): Boolean {
    return isModuleEnabled("mobileqr")
}

/**
 * Needs a "zia" key and a configs map whose unread_summary is a String. Any string except "0"
 * enables it, while a numeric 1 fails the as? String cast and gives false.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isUnreadSummaryEnabled(): Boolean {
    try {
        if (containsKey("zia")) {
            val zia = get("zia") as? Map<String, Any?>
            val configs = zia?.get("configs") as? Map<String, Any?>
            configs?.let {
                val unreadSummaryValue = configs["unread_summary"] as? String
                return unreadSummaryValue != null && unreadSummaryValue != "0"
            }
        }
    } catch (exception: Exception) {
        // Any exception in the lookup is logged, and the function then returns false.
        Log.e("ZohoCliq", Log.getStackTraceString(exception))
    }

    return false
}

@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isConversationSummaryEnabled(): Boolean {
    try {
        if (containsKey("zia")) {
            val zia = get("zia") as? Map<String, Any?>
            val configs = zia?.get("configs") as? Map<String, Any?>
            configs?.let {
                val unreadSummaryValue = configs["chat_summary"] as? String
                return unreadSummaryValue != null && unreadSummaryValue != "0"
            }
        }
    } catch (exception: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(exception))
    }

    return false
}

/**
 * Returns the raw unread_summary string. It falls back to "0" when zia, its configs or a string
 * value is missing, or when an exception is caught.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getUnreadSummaryValue(): String {
    try {
        val zia = get("zia") as? Map<String, Any?>
        val configs = zia?.get("configs") as? Map<String, Any?>
        configs?.let {

            return configs["unread_summary"] as? String ?: "0"
        }
    } catch (exception: Exception) {

        Log.e("ZohoCliq", Log.getStackTraceString(exception))
    }

    return "0"
}

fun Hashtable<Any, Any>.isUpdateThreadStatusEnabled(): Boolean {
    return isModuleEnabled("update_thread_status")
}

/**
 * Email visibility defaults to visible: a disabled or absent module, absent actions or no "allow"
 * key all return true.
 */
@Suppress("SENSELESS_COMPARISON", "UNCHECKED_CAST")
fun Hashtable<Any, Any>.isEmailVisibilityEnabled(): Boolean {

    val module = "email_visibility"

    // A disabled module does not hide emails; it makes the function return true without reading
    // actions.
    if (!isModuleEnabled(module)) return true

    val emailVisibility = get(module) as? Map<String, Any?>
    val actions = emailVisibility?.get("actions") as? Map<String, Any?>


    if (actions != null && actions.containsKey("allow")) {
        val act = ZCUtil.getString(actions["allow"], "enabled")
        if (act != null) {
            // Only a non-blank allow value is used, after trimming characters up to the space. For
            // example, " " returns true, "disabled" returns false, and "Disabled" returns true
            // because the comparison is case-sensitive.
            if (act.trim { it <= ' ' }.isNotEmpty()) return act != "disabled"
        }
    }

    return true
}

fun Hashtable<Any, Any>.isGroupVideoCallEnabled(): Boolean {
    return isModuleEnabled("group_video_call")
}

fun Hashtable<Any, Any>.isGroupAudioCallEnabled(): Boolean {
    return isModuleEnabled("group_audio_call")
}

fun Hashtable<Any, Any>.isPrimeTimeEnabled(): Boolean {
    return isModuleEnabled("primetime")
}

fun Hashtable<Any, Any>.isThreadConversationsEnabled(): Boolean {
    return isModuleEnabled("thread_conversations")
}

/**
 * Access is denied only when actions has an "access" key whose value is not exactly "enabled".
 * With no actions or no key, the result is true.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.haveAndroidAppAccess(): Boolean {
    val data = get("android_app") as? Map<String, Any?>
    val actions = data?.get("actions") as? Map<String, Any?>
    return if (!actions.isNullOrEmpty() && actions.containsKey("access")) {
        ZCUtil.getString(actions["access"], "enabled") == "enabled"
    } else true

}

/**
 * Returns true only when the module is enabled, the privacy override applies, and the action holds
 * the status opposite to statusToCheck. A null moduleName or any other action value gives false.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.isModuleActionRestricted(
        moduleName: String?,
        actionName: String?,
        isPassCode: Boolean,
        mobilePrivacy: Boolean
    ): Boolean {
        val data = moduleName?.let { get(it) as? Map<String, Any?> }
        // A null moduleName leaves canRestrict false, so the result is false.
        var canRestrict = moduleName?.let { isModuleEnabled(it) } ?: false
        var statusToCheck = "disabled" // Action status for which the action is not restricted

        var overridePrivacy = mobilePrivacy

        // Without a passcode, "enabled" is the unrestricted value and mobilePrivacy is ignored.
        // With a passcode, "disabled" is unrestricted and mobilePrivacy must be true.
        if (!isPassCode) {
            statusToCheck = "enabled"
            overridePrivacy = true
        }

        if (overridePrivacy && canRestrict) {
            val actions = data?.get("actions") as? Map<String?, Any?>

            val actionState = ZCUtil.getString(actions?.get(actionName))
            // Both comparisons ignore case. For example, isPassCode false with the action
            // "disabled" returns true, and isPassCode true with mobilePrivacy true and the action
            // "enabled" also returns true.
            if(actionState.equals(statusToCheck,ignoreCase = true)){
                return false
            }else if(actionState.equals(if(statusToCheck == "enabled") "disabled" else "enabled",ignoreCase = true)){
                return true
            }
        }

        return false
    }

/**
 * Returns mobile_device_restriction.configs.secure_device_token as given by ZCUtil.getString,
 * which may be null when the module or key is absent.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getSecureDeviceToken(): String? {
    val data = get("mobile_device_restriction") as? Map<String, Any?>
    val configs = data?.get("configs") as? Map<String, Any?>
    return ZCUtil.getString(configs?.get("secure_device_token"))
}

/**
 * Each of the five status keys is read separately; a missing one becomes "" and is therefore
 * mapped to Allow.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getDefaultStatusConfigurations(): DefaultStatusConfigurations {
    val data = get("default_status") as? Map<String, Any?>
    val configs = data?.get("configs") as? Map<String, Any?>

    val busyVal = ZCUtil.getString(configs?.get("busy_status")) ?: ""
    val awayVal = ZCUtil.getString(configs?.get("away_status")) ?: ""
    val invisibleVal = ZCUtil.getString(configs?.get("invisible_status")) ?: ""
    val dndVal = ZCUtil.getString(configs?.get("dnd_status")) ?: ""
    val customVal = ZCUtil.getString(configs?.get("custom_status")) ?: ""
    val busy =
        getDefaultStatusMode(busyVal)
    val away =
        getDefaultStatusMode(awayVal)
    val invisible =
        getDefaultStatusMode(invisibleVal)
    val dnd =
        getDefaultStatusMode(dndVal)
    val custom =
        getDefaultStatusMode(customVal)
    return DefaultStatusConfigurations(
        busy = busy,
        away = away,
        invisible = invisible,
        dnd = dnd,
        custom = custom
    )

}

/**
 * Only the three listed strings restrict a status. Any other text, including "" and differently
 * cased values, gives Allow.
 */
private fun getDefaultStatusMode(status: String): DefaultStatusMode {
    return when (status) {
        "not_allow" -> DefaultStatusMode.NotAllow
        "allow_checked_in" -> DefaultStatusMode.AllowWhileCheckIn
        "allow_checked_out" -> DefaultStatusMode.AllowWhileCheckOut
        else -> DefaultStatusMode.Allow
    }
}

/**
 * Each flag comes from activity_status.configs. The calendar flag is read from the key spelled
 * "calender_status_override", and a renamed key would not be picked up.
 */
@Suppress("UNCHECKED_CAST")
fun Hashtable<Any, Any>.getUnifiedStatusConfigurations(): UnifiedStatusConfigurations {
    val data = get("activity_status") as? Map<String, Any?>
    val configs = data?.get("configs") as? Map<String, Any?>

    return UnifiedStatusConfigurations(
        callStatusOverride = ZCUtil.getBoolean(configs?.get("call_status_override")),
        meetingStatusOverride = ZCUtil.getBoolean(configs?.get("meeting_status_override")),
        calendarStatusOverride = ZCUtil.getBoolean(configs?.get("calender_status_override")),
        remoteSessionOverride = ZCUtil.getBoolean(configs?.get("remote_session_status_override")),
        webinarStatusOverride = ZCUtil.getBoolean(configs?.get("webinar_status_override")),
        broadcastStatusOverride = ZCUtil.getBoolean(configs?.get("broadcast_status_override")),
    )
}

/**
 * Passes "disabled" explicitly, the same as the default, so encryption is on only when its status
 * says "enabled".
 */
fun Hashtable<Any, Any>.isMobileDataStoreEncryptionEnabled(): Boolean {
    return isModuleEnabled("mobile_datastore_encryption", "disabled")
}

fun Hashtable<Any, Any>.isQuickStatusEnabled(): Boolean {
    return isModuleEnabled("quick_status")
}

/**
 * The common check behind most flags: it reads the module's "status" with defaultStatus as the
 * ZCUtil.getString fallback. A module value that is not a map leaves moduleData null.
 */
@Suppress("UNCHECKED_CAST")
private fun Hashtable<Any, Any>.isModuleEnabled(key: String, defaultStatus: String = "disabled"): Boolean {
    val moduleData = get(key) as? Map<String, Any?>
    val moduleStatus = ZCUtil.getString(moduleData?.get("status"), defaultStatus)
    // Matches ignoring case, so "Enabled" counts, while "disabled" or any other text gives false.
    return moduleStatus.equals("enabled", ignoreCase = true)
}
