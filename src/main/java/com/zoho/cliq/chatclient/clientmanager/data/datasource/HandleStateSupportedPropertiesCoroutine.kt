/*
 * Copies a client-sync response, held as nested Hashtables, onto an existing
 * ClientSyncConfigurations object and returns that same object. The class is built once with the
 * config, the raw response, the repository and the user, and is then invoked with a coroutine
 * scope. invoke reads three optional sections (userprops, serviceconfigs, orgprops) and copies
 * each key it recognises into the matching property group, passing a fallback value for each key.
 * It starts sync work for drafts, service configs, org layout and user fields as their sections
 * are read. The checksum is written last, whether or not any section was present.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.ClientSyncDefaultValues
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.getBooleanFromValue
import com.zoho.cliq.chatclient.ktx.getHashtableObjectFromValue
import com.zoho.cliq.chatclient.ktx.getIntFromValue
import com.zoho.cliq.chatclient.ktx.getListFromValue
import com.zoho.cliq.chatclient.ktx.getLongFromValue
import com.zoho.cliq.chatclient.ktx.getStringFromValue
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Holds the four inputs for one pass. clientSyncProperties is changed in place rather than
 * rebuilt, so the object it returns is the one the caller passed in.
 */
internal class HandleStateSupportedPropertiesCoroutine(
    private val clientSyncProperties: ClientSyncConfigurations,
    private val data: Hashtable<*, *>,
    private val repo: ClientManagerRepoImpl,
    private val cliqUser: CliqUser
) {
    /**
     * Each section is fetched with an as? cast. A key that is missing or holds a non-Hashtable
     * gives null and skips the whole block, so the fields in that block keep whatever values
     * clientSyncProperties already had. Sections are handled in a fixed order: user props, then
     * service configs, then org props, then the checksum.
     */
    suspend operator fun invoke(scope: CoroutineScope): ClientSyncConfigurations {
        (data["userprops"] as? Hashtable<*, *>)?.let { tableUserProps ->

            val userProperties = clientSyncProperties.userProperties

            (tableUserProps["chat_settings"] as? Hashtable<*, *>)?.let { table ->
                val chatSettings = userProperties.chatSettings
                // Two fallbacks lead to the default list. The elvis branch covers a null string
                // from getStringFromValue, and the catch covers any exception thrown while reading
                // or splitting. For example "en,fr" splits into ["en", "fr"]. Spaces are not
                // trimmed, so "en, fr" keeps " fr" with its leading space.
                chatSettings.excludedTranslationLanguages = try {
                    // getStringFromValue is passed null here rather than a default string, so the
                    // ?: on the next line is what supplies the default list.
                    table["excluded_translation_languages"].getStringFromValue(null)?.split(",")
                        ?: ClientSyncDefaultValues.excludedTranslationLanguages
                } catch (e: Exception) {
                    ClientSyncDefaultValues.excludedTranslationLanguages
                }

                // userProperties.chatSettings is the same object as the local chatSettings above,
                // so these three writes go to the same settings as excludedTranslationLanguages.
                userProperties.chatSettings.emojiSkinTone = table["emojiskintone"].getIntFromValue(0)
                // translationMode and showTranslate pass 1 as their fallback argument, while
                // emojiSkinTone passes 0.
                userProperties.chatSettings.translationMode = table["translation_mode"].getIntFromValue(1)
                userProperties.chatSettings.showTranslate = table["show_translate"].getIntFromValue(1)
            }

            (tableUserProps["drafts"] as? Hashtable<*, *>)?.let { table ->
                userProperties.drafts.chatsDraftLmTime =
                    table["chatdraft_lmtime"].getStringFromValue(ClientSyncDefaultValues.chatDraftsLmTime)
                // The Deferred returned by async is discarded and never awaited, so invoke can
                // return before the drafts sync finishes. It runs in the caller's scope, so it
                // ends if that scope is cancelled. chatsDraftLmTime is assigned above it, so the
                // value from this response is already in userProperties when the block is created.
                scope.async {
                    updateDraftsSync(userProperties, repo, cliqUser)
                }
            }

            (tableUserProps["module_hash"] as? Hashtable<*, *>)?.let { table ->
                userProperties.moduleHash.editMessage = table["editmessage"].getBooleanFromValue(false)
                // Both module-hash flags pass false as their fallback argument, unlike several of
                // the service-config flags below.
                userProperties.moduleHash.deleteMessage = table["deletemessage"].getBooleanFromValue(false)
            }

            (tableUserProps["mobile_tabs"] as? Hashtable<*, *>)?.let { table ->
                userProperties.mobileTabs.lhsLmTimeMobile =
                    table["lhs_lmtime_mobile"].getStringFromValue(ClientSyncDefaultValues.lhsLmTimeMobile)
            }

            (tableUserProps["mobile_preferences"] as? Hashtable<*, *>)?.let { table ->
                userProperties.mobilePreferences.isMobileAppConfigExist = table.containsKey("mobileapp-android")
                // isMobileAppConfigExist is computed separately with containsKey. A Hashtable
                // cannot store null values, so a present key always has a value, and this flag
                // tells "key absent" apart from a value that reads as 0.
                userProperties.mobilePreferences.mobileAppAndroidVal = table["mobileapp-android"].getIntFromValue(0)
            }
        }

        (data["serviceconfigs"] as? Hashtable<*, *>)?.let { tableServiceConfigs ->
            (tableServiceConfigs["all_configs"] as? Hashtable<*, *>)?.let { tableAllConfigs ->

                val allConfigs = clientSyncProperties.serviceConfigs.allConfigs

                // Each flag below is read from all_configs by its own key. The server key and the
                // property name often differ, for example isNotificationForReactionEnabled maps to
                // isReactionNotificationEnabled, so match them by the string key when adding or
                // renaming one.
                allConfigs.isBroadcastRecordingEnabled =
                    tableAllConfigs["isBroadcastRecordingEnabled"].getBooleanFromValue(false)

                // Server key isNotificationForReactionEnabled is stored under
                // isReactionNotificationEnabled.
                allConfigs.isReactionNotificationEnabled =
                    tableAllConfigs["isNotificationForReactionEnabled"].getBooleanFromValue(false)

                // Server key isNotificationForHashtagEnabled is stored under
                // isHashTagNotificationEnabled.
                allConfigs.isHashTagNotificationEnabled =
                    tableAllConfigs["isNotificationForHashtagEnabled"].getBooleanFromValue(false)

                allConfigs.preferUsersName =
                    tableAllConfigs["preferUsersName"].getBooleanFromValue(false)
                // Placed after the first four flags are assigned, so those values are already set
                // on allConfigs when the block is handed to asyncLaunch. Whether fields assigned
                // further down are visible to syncServiceConfigsFirst depends on when asyncLaunch
                // runs the block.
                asyncLaunch {
                    allConfigs.syncServiceConfigsFirst(cliqUser,allConfigs)
                }

                // The fallback arguments are not uniform: channelParticipantSearch, events and the
                // group-call device flag pass true. Check each line's argument rather than
                // assuming false.
                allConfigs.channelParticipantSearch =
                    tableAllConfigs["channel_participants_search"].getBooleanFromValue(true)

                allConfigs.events =
                    tableAllConfigs["create_events"].getBooleanFromValue(true)

                allConfigs.isGroupCallAddDeviceEnabled =
                    tableAllConfigs["isGroupCallAddDeviceEnabled"].getBooleanFromValue(true)

                allConfigs.reactions =
                    tableAllConfigs["reactions"].getBooleanFromValue(false)

                allConfigs.isCallHistoryEnabled =
                    tableAllConfigs["isCallHistoryEnabled"].getBooleanFromValue(true)

                // getListFromValue<String>() takes no fallback argument. A null result is replaced
                // with the default list through the elvis operator, as is done again for
                // chatLetModifyEnabledProducts further down.
                allConfigs.chatLetCbModifyEnabledProducts =
                    tableAllConfigs["chatlet_cb_modify_enabled_prds"].getListFromValue<String>()
                        ?: ClientSyncDefaultValues.chatLetCbModifyEnabledProducts

                allConfigs.isAvAiTools =
                    tableAllConfigs["av_ai_tools"].getBooleanFromValue(true)

                allConfigs.advancedSearchAndroid =
                    tableAllConfigs["advanced_search_android"].getBooleanFromValue(false)

                allConfigs.orgPresenceEnabled =
                    tableAllConfigs["org_presence_enabled"].getBooleanFromValue(true)

                allConfigs.isCliqLanguageEnabled =
                    tableAllConfigs["cliq_language_android_enabled"].getBooleanFromValue(true)

                allConfigs.orgPresenceEnabledClient =
                    tableAllConfigs["org_presence_enabled_client"].getBooleanFromValue(true)
                // Second sync hand-off. It also receives repo and comes after the flags assigned
                // since the first hand-off. The same ordering point applies: fields set below this
                // line may or may not be set when syncServiceConfigsFirst or
                // syncServiceConfigsSecond reads allConfigs.
                asyncLaunch {
                    allConfigs.syncServiceConfigsSecond(repo,cliqUser ,allConfigs)
                }

                allConfigs.isBroadcastAssemblyEnabledForMobile =
                    tableAllConfigs["isPrimeTimeAssemblyEnabledForMobile"].getBooleanFromValue(true)

                // Server key isGroupCallNewFlowEnabled is stored under isMeetingEnabled.
                allConfigs.isMeetingEnabled =
                    tableAllConfigs["isGroupCallNewFlowEnabled"].getBooleanFromValue(false)

                allConfigs.messageTranslation =
                    tableAllConfigs["messagetranslation"].getBooleanFromValue(false)

                allConfigs.chatLetModifyEnabledProducts =
                    tableAllConfigs["chatlet_modify_enabled_prds"].getListFromValue<String>()
                        ?: ClientSyncDefaultValues.chatLetModifyEnabledProducts

                allConfigs.isGroupCallRecordingEnabled =
                    tableAllConfigs["isGroupCallRecordingEnabled"].getBooleanFromValue(
                        false
                    )

                // Read as a Long, with 0L passed as the fallback argument.
                allConfigs.pushNotificationDelay =
                    tableAllConfigs["push_notification_delay"].getLongFromValue(0L)

                allConfigs.specialMentionEnabled =
                    tableAllConfigs["specialmention_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.hlsPlayerEnabled =
                    tableAllConfigs["isHlsPlayerEnabled"].getBooleanFromValue(false)

                allConfigs.isChannelAiRecommendationEnabled =
                    tableAllConfigs["isChannelAIRecommendationEnabled"].getBooleanFromValue(
                        true
                    )

                allConfigs.inAppOauthPromptLoginEnabled =
                    tableAllConfigs["inapp_oauth_prompt_enabled"].getBooleanFromValue(true)

                allConfigs.groupCallAssignHostEnabled =
                    tableAllConfigs["isGroupCallAssignHostEnabled"].getBooleanFromValue(false)

                allConfigs.isGroupCallWhiteBoardEnabled =
                    tableAllConfigs["isGroupCallWhiteBoardEnabled"].getBooleanFromValue(false)

                // Read as a Long. The numeric literal passed here is the value handed to
                // getLongFromValue when the key yields no usable number.
                allConfigs.maxUploadFileSize =
                    tableAllConfigs["max_upload_file_size"].getLongFromValue(52428800L)

                // These keys end in _ids but are read as booleans, so only the truthiness that
                // getBooleanFromValue derives reaches forceTurnEnabled.
                allConfigs.forceTurnEnabled =
                    tableAllConfigs["force_turn_enabled_ids"].getBooleanFromValue(false)

                allConfigs.tOtpEnabled =
                    tableAllConfigs["totp_mobile"].getBooleanFromValue(false)

                allConfigs.sheetSdkMobileIntegrationEnabled =
                    tableAllConfigs["sheet_sdk_integration_mobile_enabled"].getBooleanFromValue(
                        true
                    )

                allConfigs.mobilePrivacy =
                    tableAllConfigs["mobile_privacy"].getBooleanFromValue(false)

                allConfigs.isGroupCallLogFileEnabled =
                    tableAllConfigs["isGroupCallLogFileEnabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isGroupCallThemesEnabled =
                    tableAllConfigs["isGroupCallThemesEnabled"].getBooleanFromValue(false)

                allConfigs.avCallHandOffEnabled =
                    tableAllConfigs["av_call_handoff_enabled_ids"].getBooleanFromValue(
                        false
                    )

                allConfigs.isAutoTranslationEnabled =
                    tableAllConfigs["auto_translation"].getBooleanFromValue(false)

                allConfigs.isScheduledMessageEnabled =
                    tableAllConfigs["cliq_android_scheduled_msg"].getBooleanFromValue(false)

                allConfigs.isDlpEnabled =
                    tableAllConfigs["dlp_messages_chats_handling"].getBooleanFromValue(false)

                allConfigs.isHashTagsEnabled =
                    tableAllConfigs["hashtags_client_enabled_ids"].getBooleanFromValue(false)

                allConfigs.isMultiPinMessageEnabled =
                    tableAllConfigs["multi_pin_messages"].getBooleanFromValue(false)

                // The five log-level keys are read independently. Nothing here makes them
                // exclusive, so any combination of them can be true at once.
                allConfigs.cliqLogLevel1 =
                    tableAllConfigs["cliq_log_level1"].getBooleanFromValue(false)

                allConfigs.cliqLogLevel2 =
                    tableAllConfigs["cliq_log_level2"].getBooleanFromValue(false)

                allConfigs.cliqLogLevel3 =
                    tableAllConfigs["cliq_log_level3"].getBooleanFromValue(false)

                allConfigs.cliqLogLevel4 =
                    tableAllConfigs["cliq_log_level4"].getBooleanFromValue(false)

                allConfigs.cliqLogLevel5 =
                    tableAllConfigs["cliq_log_level5"].getBooleanFromValue(false)

                // Server key cliq_android_devopt is stored under isDebugLogEnabled.
                allConfigs.isDebugLogEnabled =
                    tableAllConfigs["cliq_android_devopt"].getBooleanFromValue(false)

                allConfigs.agendaViewEnabled =
                    tableAllConfigs["event_agenda_view"].getBooleanFromValue(false)

                allConfigs.isLiveEventStreamingEnabled =
                    tableAllConfigs["isLiveEventStreamingEnabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.statusConfigurationEnabled =
                    tableAllConfigs["status_configuration"].getBooleanFromValue(false)

                allConfigs.newChatWindow =
                    tableAllConfigs["cliq_android_cw_new"].getBooleanFromValue(false)

                allConfigs.isCloseThreadPermissionEnabled =
                    tableAllConfigs["close_thread_permission"].getBooleanFromValue(false)

                allConfigs.isEventsPermaLinkEnabled =
                    tableAllConfigs["events_permalink"].getBooleanFromValue(false)

                allConfigs.isWebRTCFailForcedReconnectionEnabled =
                    tableAllConfigs["zero_audio_level_reconnection_new_flow"].getBooleanFromValue(
                        false
                    )

                allConfigs.isNewPoorNetworkIndicatorEnabled =
                    tableAllConfigs["av_call_poor_network_indication_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isRotateChatsEnabled =
                    tableAllConfigs["rotate_chats"].getBooleanFromValue(false)

                allConfigs.isLockMeetingEnabled =
                    tableAllConfigs["isGroupCallLockEnabled"].getBooleanFromValue(false)

                allConfigs.isPhotoShareEnabled =
                    tableAllConfigs["isGroupCallContentSharingEnabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isScreenShareEnabled =
                    tableAllConfigs["isGroupCallSSEnabled"].getBooleanFromValue(false)

                // The parentheses do not change the result; the value is the same boolean read as
                // on the other lines.
                allConfigs.is24HourFormatEnabled = (
                    tableAllConfigs["sync_time_format_across_devices"].getBooleanFromValue(
                        false
                    )
                )

                allConfigs.isWhatsNewEnabledInMobile =
                    tableAllConfigs["is_whats_new_enabled_in_mobile"].getBooleanFromValue(
                        false
                    )

                allConfigs.isRichTextEditorEnabled =
                    tableAllConfigs["rich_text_editor_enabled"].getBooleanFromValue(false)

                allConfigs.isSDPCompressionEnabled =
                    tableAllConfigs["av_sdp_compression_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isWebRTCDumpFileEnabled =
                    tableAllConfigs["webrtc_connection_stats_logging_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isDirectCallScreenShareEnabled =
                    tableAllConfigs["directcall_screen_share_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isWorkDriveIntegrationEnabled =
                    tableAllConfigs["workdrive_sdk_integration_mobile_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.meetingControllerEnabled =
                    tableAllConfigs["isMeetingControllerEnabled"].getBooleanFromValue(false)

                // advanced_search feeds isNewSearchEnabled with a true fallback. The separate key
                // advanced_search_android, read earlier, feeds advancedSearchAndroid with a false
                // fallback.
                allConfigs.isNewSearchEnabled =
                    tableAllConfigs["advanced_search"].getBooleanFromValue(true)

                allConfigs.isDirectCallREDCodecEnabled =
                    tableAllConfigs["isDirectCallREDCodecEnabled"].getBooleanFromValue(false)

                allConfigs.isAdaptiveBitrateEnabled =
                    tableAllConfigs["isAdaptiveBitrateEnabled"].getBooleanFromValue(false)

                allConfigs.meetingPipEnabled =
                    tableAllConfigs["isGroupCallPIPEnabled"].getBooleanFromValue(false)

                allConfigs.isApprovalsBotEnabled =
                    tableAllConfigs["approvals_bot_enabled"].getBooleanFromValue(true)

                allConfigs.isRestrictedFeaturesOfLocation =
                    tableAllConfigs["restricted_features_of_location"].getBooleanFromValue(
                        false
                    )

                // Server key isMediaDomainReachabilityEnabled is stored under
                // isDomainWhitelistingEnabled.
                allConfigs.isDomainWhitelistingEnabled =
                    tableAllConfigs["isMediaDomainReachabilityEnabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.isSpotLightEnabled =
                    tableAllConfigs["isGroupCallSpotlightEnabled"].getBooleanFromValue(false)

                allConfigs.newMessageSendingFlowEnabled =
                    tableAllConfigs["new_message_send_flow"].getBooleanFromValue(false)

                allConfigs.isScreenShareAnnotationEnabled =
                    tableAllConfigs["screen_share_annotation_enabled"].getBooleanFromValue(
                        false
                    )

                allConfigs.loadUserNamesOnLaunch =
                    tableAllConfigs["load_usernames_on_launch"].getBooleanFromValue(false)

                // Last field of all_configs. It is read as a Long with its own literal fallback
                // argument.
                allConfigs.userSyncMinInterval =
                    tableAllConfigs["usersync_min_interval"].getLongFromValue(180000L)
            }
        }

        (data["orgprops"] as? Hashtable<*, *>)?.let { tableOrgProps ->

            val orgProperties = clientSyncProperties.orgProperties

            (tableOrgProps["users_layout"] as? Hashtable<*, *>)?.let { table ->
                orgProperties.usersLayout.layoutLmTime =
                    table["layout_lmtime"].getStringFromValue(ClientSyncDefaultValues.layoutLmTime)
                // Launched after layoutLmTime is assigned, so syncOrgLayout can see this
                // response's layout time through orgProperties.
                asyncLaunch {
                    syncOrgLayout(orgProperties,repo, cliqUser)
                }
            }

            (tableOrgProps["lhs_org_mobile"] as? Hashtable<*, *>)?.let { table ->
                orgProperties.lhsOrgsMobile.lhsOrgLmTimeMobile =
                    table["lhs_org_lmtime_mobile"].getStringFromValue(ClientSyncDefaultValues.lhsOrgTimeMobile)
            }

            (tableOrgProps["users_fields"] as? Hashtable<*, *>)?.let { table ->
                orgProperties.userFields.userFieldsLmTime =
                    table["userfields_lmtime"].getStringFromValue(ClientSyncDefaultValues.userFieldsLmTime)

                // Same pattern as the layout sync: userFieldsLmTime is assigned first, then
                // syncUserFields is given orgProperties and the repository.
                asyncLaunch {
                    syncUserFields(orgProperties,repo, cliqUser)
                }
            }

            (tableOrgProps["module_hash"] as? Hashtable<*, *>)?.let { table ->
                orgProperties.moduleHash.messageDeleteTimeFrame =
                    table["message_delete_timeframe"].getLongFromValue(0L)
                // This call passes no argument, unlike the delete time frame above it which passes
                // 0L, so the result for a missing key comes from whatever default getLongFromValue
                // declares.
                orgProperties.moduleHash.messageEditTimeFrame =
                    table["message_edit_timeframe"].getLongFromValue()
                // moduleConfig is replaced only when the value converts to a Hashtable. Otherwise
                // the previous moduleConfig stays, and the repository is not notified.
                table["moduleconfig"].getHashtableObjectFromValue()?.let {
                    // It is assigned before onModuleConfigUpdate is called, so any read of
                    // clientSyncProperties.moduleConfig during that callback already sees the new
                    // table.
                    clientSyncProperties.moduleConfig = it
                    repo.onModuleConfigUpdate(cliqUser, it)
                }
            }

        }

        // Written whether or not any of the sections above were present, so a response carrying
        // only a checksum still updates it.
        clientSyncProperties.clientSyncCheckSum.checkSum = ZCUtil.getString(data["checksum"])
        // Returns the same instance given to the constructor, now holding the merged values.
        return clientSyncProperties
    }

}
