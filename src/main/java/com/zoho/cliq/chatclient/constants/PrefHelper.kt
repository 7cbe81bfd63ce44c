/*
 * Hands out the app's SharedPreferences files by name through
 * SharedPreferenceHandler.getSharedPreference. App-wide files live on the top-level object, and
 * per-user files live in the nested UserPrefs, UserDpPrefs, AttachmentPrefs and ExpressionPrefs
 * objects. Per-user names come from the user's zuid through CommonUtil.getNameWithPrefix, with a
 * "secure_" prefix added when EncryptionHelper.isDataEncrypted reports that zuid as encrypted.
 * Every getter therefore has to build names the same way copyToNewPrefFiles does.
 * copyToNewPrefFiles moves a user's data between the plain and "secure_" copy of each listed file,
 * then strips the database-related keys from the user's main file. The only mutable state is a
 * lazily loaded cache of the bulk-insertion flag, kept in step with the permanent preferences
 * file.
 */
package com.zoho.cliq.chatclient.constants

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.common.extensions.copyTo
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.SharedPreferenceHandler

object PrefHelper {

    /**
     * getTrackingPrefs passes this name to getSharedPreference unchanged, skipping the
     * CommonUtil.getNameWithPrefix step that most other files here go through.
     */
    private const val TRACKING_PREF = "Tracking preferences"


    /**
     * Gets the in-app rating preferences
     */
    private const val CLIQ_IN_APP_RATING = "cliqInAppRating"
    fun getCliqInAppRatingPref(): SharedPreferences {
        // As with the tracking file, this name skips CommonUtil.getNameWithPrefix; the last
        // argument follows EncryptionHelper.isEncryptedByDefault() at the time of each call, like
        // the other app-wide getters.
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CLIQ_IN_APP_RATING,
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }


    /**
     * Shared pref file name for chat animation settings
     */
    private const val ANIMATION_PREF = "ZohoChatAnimation"
    fun getAnimationPref(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(ANIMATION_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    /**
     * Gets default common preferences
     * @return default shared preferences
     */
    private const val PERMANENT_PREF = "Permanent preferences"
    fun getPermanentPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(PERMANENT_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    /**
     * Key inside the permanent preferences file that keeps the bulk-insertion flag across process
     * restarts.
     */
    private const val IS_NEW_BULK_INSERTION_ENABLED = "bulk_insertion"
    /**
     * In-memory copy of the flag, where null means not yet read. The first isBulkInsertionEnabled
     * call loads it from the file, and later calls return the cached value without touching the
     * file.
     */
    private var isBundleInsertionEnabled: Boolean? = null
    /**
     * Opens the same permanent file as the no-argument overload, but through the given context and
     * the matching getNameWithPrefix(context, ...) overload instead of CliqSdk.getAppContext().
     */
    fun getPermanentPrefs(context: Context): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            context,
            CommonUtil.getNameWithPrefix(context, PERMANENT_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    fun updateBundleInsertionEnabled(isEnabled: Boolean){
        // The cache is set before the write, so readers in this process see the new value at once
        // while apply() persists it asynchronously.
        isBundleInsertionEnabled = isEnabled
        val editor = getPermanentPrefs().edit()
        editor.putBoolean(IS_NEW_BULK_INSERTION_ENABLED, isEnabled)
        editor.apply()
    }

    fun isBulkInsertionEnabled(): Boolean {
        // Only the first read after process start touches the file, and only if
        // updateBundleInsertionEnabled has not already filled the cache.
        if (isBundleInsertionEnabled == null) {
            val prefs = getPermanentPrefs()
            // If the key was never written, the flag defaults to false.
            isBundleInsertionEnabled = prefs.getBoolean(IS_NEW_BULK_INSERTION_ENABLED, false)
        }
        // The elvis fallback only satisfies the nullable type; after the branch above, the cache
        // always holds a value.
        return isBundleInsertionEnabled ?: false
    }
    /**
     * Gets Preferences which used for getting/configuring SDK
     * @return CliqSdk preferences
     */
    private const val SDK_PREF = "CliqSdk preferences"
    fun getSdkPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(SDK_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    /**
     * Gets network preferences
     */
    private const val NETWORK_PREF = "Network preferences"
    fun getNetworkPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(NETWORK_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    /**
     * Gets APP permission preference
     * @return APP PERMISSION prefs
     */
    private const val APP_PERMISSION_PREF = "ZCPerm"
    fun getAppPermissionPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(APP_PERMISSION_PREF),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    fun getTrackingPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            TRACKING_PREF,
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    private const val APP_NAME = "com.zoho.chat"
    fun getOldAppPrefs(): SharedPreferences {
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            CommonUtil.getNameWithPrefix(APP_NAME),
            true,
            EncryptionHelper.isEncryptedByDefault()
        )
    }

    private const val ENCRYPTED_PREF_FILE_NAME = "encrypted_prefs_file"
    fun getCommonDefaultEncryptedPrefs(): SharedPreferences {
        // Unlike the other app-wide getters, the last two arguments are fixed at false and true
        // instead of following EncryptionHelper.isEncryptedByDefault(), so this file is opened the
        // same way whatever the default setting is.
        return SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(), CommonUtil.getNameWithPrefix(
                ENCRYPTED_PREF_FILE_NAME
            ), false, true
        )
    }

    /**
     * Gets List of SharedPreferences file names of a user
     * @return first: normal file name, second: secure file name
     */
    private fun getNormalVsSecurePrefNames(cliqUser: CliqUser): List<Pair<String, String>> {
        // Builds six pairs, one per per-user file that copyToNewPrefFiles migrates, and each
        // secure name is just "secure_" placed in front of the plain name. For zuid 123, the
        // image-keys pair is getNameWithPrefix("imagekeys_123") and "secure_" plus that same
        // result. These strings must match the ones built by UserPrefs.getUserPreferences, the
        // UserDpPrefs getters and AttachmentPrefs, or those getters open files the migration never
        // filled.
        return buildList {
            add(
                Pair(
                    CommonUtil.getNameWithPrefix(cliqUser.zuid), "secure_" + CommonUtil.getNameWithPrefix(cliqUser.zuid),
                )
            )
            add(
                Pair(
                    CommonUtil.getNameWithPrefix("imagekeys_${cliqUser.zuid}"), "secure_" + CommonUtil.getNameWithPrefix("imagekeys_${cliqUser.zuid}"),
                )
            )
            add(
                Pair(
                    CommonUtil.getNameWithPrefix("imagestatus_${cliqUser.zuid}"), "secure_" + CommonUtil.getNameWithPrefix("imagestatus_${cliqUser.zuid}"),
                )
            )
            add(
                Pair(
                    CommonUtil.getNameWithPrefix("modifiedkeys_${cliqUser.zuid}"), "secure_" + CommonUtil.getNameWithPrefix("modifiedkeys_${cliqUser.zuid}"),
                )
            )
            add(
                Pair(
                    CommonUtil.getNameWithPrefix("tmpmodifiedkeys_${cliqUser.zuid}"), "secure_" + CommonUtil.getNameWithPrefix("tmpmodifiedkeys_${cliqUser.zuid}"),
                )
            )
            add(
                Pair(
                    CommonUtil.getNameWithPrefix("attachment_download_failed_${cliqUser.zuid}"), "secure_" + CommonUtil.getNameWithPrefix("attachment_download_failed_${cliqUser.zuid}"),
                )
            )
        }
    }

    /**
     * Moves each listed file's contents into its counterpart in the direction given by
     * encryptionEnabled, then removes the database-related keys from the user's main file under
     * its new name. Files are opened through CliqSdk.getAppContext(), but deleted through the
     * passed context.
     */
    fun copyToNewPrefFiles(context: Context, cliqUser: CliqUser, encryptionEnabled: Boolean) {
        getNormalVsSecurePrefNames(cliqUser).forEach { item ->
            val prefFileName = item.first
            val prefFileNameSecure = item.second
            // Both copies are opened on every pass. The last argument is false for the plain name
            // and true for the secure one, matching what the per-user getters pass for an
            // unencrypted and an encrypted zuid.
            val prefs = SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                prefFileName,
                true,
                false
            )
            val securePrefs = SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                prefFileNameSecure,
                true,
                true
            )
            // Example with encryptionEnabled true and zuid 123: keys in getNameWithPrefix("123")
            // are copied into "secure_" + getNameWithPrefix("123"), and the plain file is emptied
            // and deleted. With false, the direction reverses.
            if (encryptionEnabled) {
                // The copy must come before the clear; swapping the two steps would empty the
                // source before anything reached the target.
                prefs.copyTo(securePrefs)
                // The open source instance is emptied before its file is deleted, so anyone still
                // holding that object sees no leftover keys.
                val editor = prefs.edit()
                editor.clear()
                editor.apply()
                // The result only feeds the log line, and a failed delete does not stop the loop
                // over the remaining pairs.
                val isDeleted = context.deleteSharedPreferences(prefFileName)
                Log.d(
                    "EncryptionSwitch",
                    "copyToNewPrefFile | encryptionEnabled:$encryptionEnabled | fileName: $prefFileName | deleted: $isDeleted"
                )
            } else {
                // Mirror of the branch above: secure data goes back into the plain file, then the
                // secure file is emptied and deleted.
                securePrefs.copyTo(prefs)
                val editor = securePrefs.edit()
                editor.clear()
                editor.apply()
                val isDeleted = context.deleteSharedPreferences(prefFileNameSecure)
                Log.d(
                    "EncryptionSwitch",
                    "copyToNewPrefFile | encryptionEnabled:$encryptionEnabled | fileName: $prefFileNameSecure | deleted: $isDeleted"
                )
            }
        }


        // Rebuilds the main user file's name with the same rule as UserPrefs.getUserPreferences,
        // but from encryptionEnabled instead of EncryptionHelper.isDataEncrypted, so it reaches
        // exactly the file the loop just filled.
        val permanentPrefs = SharedPreferenceHandler.getSharedPreference(
            CliqSdk.getAppContext(),
            (if (encryptionEnabled) "secure_" else "") + CommonUtil.getNameWithPrefix(cliqUser.zuid),
            true,
            encryptionEnabled
        )

        // Only the keys listed by getDbRelatedKeys are removed; every other key copied in the loop
        // stays in the file.
        removeDbBasedKeys(permanentPrefs)
    }

    object UserPrefs {

        fun getUserPreferences(context: Context, zuid: String): SharedPreferences {
            // If isDataEncrypted changes for a zuid while its data still sits in the other copy,
            // this opens the copy without the data. Moving data between the two copies is done by
            // copyToNewPrefFiles.
            val isEncrypted = EncryptionHelper.isDataEncrypted(zuid)
            // For zuid 123, this gives "secure_" + getNameWithPrefix("123") when encrypted, and
            // plain getNameWithPrefix("123") otherwise.
            val name = (if (isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix(zuid)
            return SharedPreferenceHandler.getSharedPreference(
                context,
                name,
                true,
                isEncrypted
            )
        }

        fun clearUserPref(zuid: String) {
            // Both names are evicted from SharedPreferenceHandler's cache, so the caller does not
            // need to know which copy is currently in use.
            SharedPreferenceHandler.clearPrefFromCache("secure_" + CommonUtil.getNameWithPrefix(zuid))
            SharedPreferenceHandler.clearPrefFromCache(CommonUtil.getNameWithPrefix(zuid).toString())
        }

        /**
         * Key names for the per-user file from getUserPreferences. CHAT_DRAFTS_LM_TIME and
         * CHATDRAFT_LMTIME hold the same string, so both constants read and write one stored
         * value.
         */
        object Key {
            const val CHANNEL_SYNC_TIME = "channelsynctime"
            const val ALL_CHATS_LAST_SYNC_TIME = "chatlastsynctime"
            const val USER_COUNT = "usercount"
            const val GROUP_LAST_SYNC_TIME = "group_chats_last_sync_time"
            const val THREAD_LAST_SYNC_TIME = "thread_chats_last_sync_time"
            const val DM_LAST_SYNC_TIME = "dm_chats_last_sync_time"
            const val CHANNEL_LAST_SYNC_TIME = "channel_chats_last_sync_time"
            const val CHAT_DRAFTS_LM_TIME = "chatdraft_lmtime"
            const val REMINDERS_LAST_SYNC_TIME = "remindersLastSyncTime"
            const val UD_SYNC_TIME = "udsynctime"
            const val UD_LAST_MODIFIED_TIME = "udLastModifiedTime"
            const val IS_UD_DOWNLOAD_COMPLETED = "isudDownloadCompleted"
            const val CONTACT_CHECK_SUM = "contactchecksum"
            const val USER_FIELDS_LM_TIME = "userfields_lmtime"
            const val LAYOUT_LM_TIME = "layout_lmtime"
            const val CHATDRAFT_LMTIME = "chatdraft_lmtime"
            const val CLIENT_SYNC_LM_TIME = "clientSyncLastModifiedTime"
            const val STATE_SUPPORTED_CLIENT_SYNC_CONFIGURATION =
                "stateSupportedClientSyncConfigurations"
            const val STATE_SUPPORTED_CLIENT_SYNC_CHECKSUM = "stateSupportedClientSyncCheckSum"
            const val LHS_LM_TIME_MOBILE = "lhs_lmtime_mobile"
            const val LHS_ORG_LM_TIME_MOBILE = "lhs_org_lmtime_mobile"
            const val EMAIL_VISIBILITY_ENABLED = "email_visibility_enabled"
            const val SESSION_ID = "sid"
            const val RECURRING_REMINDER_SYNC = "recurring_reminder_sync"
            const val BOT_SYNC_TOKEN = "bot_sync_tkn"
            const val DEFAULT_BOT_SYNC = "default_bot_sync"
            const val TTL = "ttl"
            const val XA = "xa"
            const val GROUP_CHATS_HISTORY_SYNC_FROM_TIME = "group_chats_history_sync_from_time"
            const val GROUP_CHATS_HISTORY_SYNC_TO_TIME = "group_chats_history_sync_to_time"
            const val THREADS_HISTORY_SYNC_FROM_TIME = "threads_history_sync_from_time"
            const val THREADS_HISTORY_SYNC_TO_TIME = "threads_history_sync_to_time"
            const val DM_HISTORY_SYNC_FROM_TIME = "dm_history_sync_from_time"
            const val DM_HISTORY_SYNC_TO_TIME = "dm_history_sync_to_time"
            const val CHANNELS_HISTORY_SYNC_FROM_TIME = "channels_history_sync_from_time"
            const val CHANNELS_HISTORY_SYNC_TO_TIME = "channels_history_sync_to_time"
            const val HISTORY_SYNC_FROM_TIME = "hsyncftime"
            const val HISTORY_SYNC_TO_TIME = "hsyncttime"
            const val FIRST_TIME_APPLET_FETCHED = "firsttimeappletfetched"
            const val COMMAND_SYNC_TOKEN = "cmd_sync_tkn"
            const val CHANNEL_ADVANCED_RULE_ENABLED = "channel_advanced_rule_enabled"
            const val MSGACTN_SYNC_TKN = "msgactn_sync_tkn"
            const val IS_CUSTOM_PRIVATE_STICKERS_SYNCED = "is_custom_private_stickers_synced"
            const val IS_CUSTOM_ORG_STICKERS_SYNCED = "is_custom_org_stickers_synced"
            const val FREQUENT_SMILEY_SYNC_TIME = "frequent_smiley_sync_time"
            const val IS_CUSTOM_PRIVATE_EMOJI_SYNCED = "is_custom_private_emoji_synced"
            const val IS_CUSTOM_ORG_EMOJIS_SYNCED = "is_custom_org_emojis_synced"
            const val DEV_PAYLOAD_ENCRYPTION_ENABLED = "dev_payload_encryption_enabled"
            const val DISPLAY_NAME="dname"
            const val NICK_NAME="nick_name"
            const val CLIQ_FULL_NAME = "cliq_full_name"
            const val CLIQ_FIRST_NAME = "cliq_first_name"
            const val CLIQ_LAST_NAME = "cliq_last_name"
            const val PIN_LAST_MODIFIED_TIME = "pin_last_modified_time"
            const val PENDING_USERS_INITIAL_SYNC = "pending_users_initial_sync"
            const val INVITED_USERS_INITIAL_SYNC = "invited_users_initial_sync"
            const val PENDING_USERS_COUNT = "pending_users_count"
            const val CONNECTED_USERS_INITIAL_SYNC = "connected_users_initial_sync"
            const val NAME_CONFIG = "name_config"
            const val ADMIN_ENFORCED_ENCRYPTION_REQUESTED_TIME =
                "admin_enforce_encryption_requested_time"
            const val USER_MANUALLY_ENCRYPTED = "user_manually_encrypted"
            const val APPLETS_SYNC_TOKEN = "applets_sync_token"
            const val WMS_NAME="wms_name"
            const val WMS_DOMAIN="wms_domain"
            const val WMS_SUB_DOMAIN = "wms_sub_domain"


            const val CONTACTS_LAST_MODIFIED_TIME = "contacts_last_modified_time"
            const val UD_NEXT_TOKEN = "ud_next_token"
            const val WAF_ENCRYPTION_ID = "waf_encryption_id"

        }

        fun getConfidentialPref(context: Context, cliqUser: CliqUser): SharedPreferences {
            // The name ends in "_encrypted", never gets the "secure_" prefix and ignores
            // isDataEncrypted. Its last two arguments are fixed at false and true, and the file is
            // not among the pairs copyToNewPrefFiles migrates.
            val name = cliqUser.zuid + "_encrypted"
            return SharedPreferenceHandler.getSharedPreference(
                context,
                CommonUtil.getNameWithPrefix(name),
                false,
                true
            )
        }

        fun getDbRelatedKeys(): List<String> {
            // Used by removeDbBasedKeys. SESSION_ID appears twice and both chat-draft constants
            // resolve to "chatdraft_lmtime"; the repeats do no harm because removing a key that is
            // already gone changes nothing.
            return listOf(
                Key.UD_SYNC_TIME,
                Key.IS_UD_DOWNLOAD_COMPLETED,
                Key.UD_LAST_MODIFIED_TIME,
                Key.UD_NEXT_TOKEN,
                Key.LAYOUT_LM_TIME,
                Key.USER_FIELDS_LM_TIME,
                Key.CONTACT_CHECK_SUM,
                Key.CHATDRAFT_LMTIME,
                Key.CLIENT_SYNC_LM_TIME,
                Key.EMAIL_VISIBILITY_ENABLED,
                Key.SESSION_ID,
                Key.USER_COUNT,
                Key.REMINDERS_LAST_SYNC_TIME,
                Key.RECURRING_REMINDER_SYNC,
                Key.DEFAULT_BOT_SYNC,
                Key.BOT_SYNC_TOKEN,
                Key.HISTORY_SYNC_FROM_TIME,
                Key.HISTORY_SYNC_TO_TIME,
                Key.FIRST_TIME_APPLET_FETCHED,
                Key.CHANNEL_SYNC_TIME,
                Key.CHANNEL_ADVANCED_RULE_ENABLED,
                Key.LHS_LM_TIME_MOBILE,
                Key.LHS_ORG_LM_TIME_MOBILE,
                Key.SESSION_ID,
                Key.PENDING_USERS_INITIAL_SYNC,
                Key.IS_CUSTOM_ORG_EMOJIS_SYNCED,
                Key.FREQUENT_SMILEY_SYNC_TIME,
                Key.MSGACTN_SYNC_TKN,
                Key.IS_CUSTOM_PRIVATE_STICKERS_SYNCED,
                Key.PIN_LAST_MODIFIED_TIME,
                Key.PENDING_USERS_COUNT,
                Key.APPLETS_SYNC_TOKEN,
                Key.INVITED_USERS_INITIAL_SYNC,
                Key.CONTACTS_LAST_MODIFIED_TIME,
                Key.CHAT_DRAFTS_LM_TIME,
                Key.IS_CUSTOM_ORG_STICKERS_SYNCED,
                Key.CONNECTED_USERS_INITIAL_SYNC,
                Key.XA,
                Key.TTL,
                Key.IS_CUSTOM_PRIVATE_EMOJI_SYNCED,
                Key.COMMAND_SYNC_TOKEN,
            )
        }

    }

    object UserDpPrefs{

        fun getImageKeyPreferences(cliqUser: CliqUser): SharedPreferences {
            // Each getter in this object picks the plain or "secure_" name from the zuid's current
            // encryption state and opens it through CliqSdk.getAppContext(). The four base names
            // match four of the pairs in getNormalVsSecurePrefNames.
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix(
                "imagekeys_${cliqUser.zuid}"
            )
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }

        fun getImageStatusPreferences(cliqUser: CliqUser): SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix(
                "imagestatus_${cliqUser.zuid}"
            )
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }


        fun getModifiedKeysPreferences(cliqUser: CliqUser): SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix("modifiedkeys_${cliqUser.zuid}")
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }


        fun getTempModifiedKeysPreferences(cliqUser: CliqUser): SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix("tmpmodifiedkeys_${cliqUser.zuid}")
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }

        fun clearAll(cliqUser: CliqUser){
            // The androidx edit {} block applies its changes with apply() by default, so the four
            // clears are written asynchronously. The files remain, only emptied, and only the copy
            // that matches the current encryption state is touched.
            getImageKeyPreferences(cliqUser).edit{
                clear()
            }
            getModifiedKeysPreferences(cliqUser).edit{
                clear()
            }
            getTempModifiedKeysPreferences(cliqUser).edit {
                clear()
            }
            getImageStatusPreferences(cliqUser).edit {
                clear()
            }
        }

    }

    object AttachmentPrefs {
        /**
         * Uses the same naming as the attachment pair in getNormalVsSecurePrefNames, but opens the
         * file through the caller's context instead of CliqSdk.getAppContext().
         */
        fun getAttachmentDownloadFailedPreference(context: Context, cliqUser: CliqUser): SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix("attachment_download_failed_${cliqUser.zuid}")
            return SharedPreferenceHandler.getSharedPreference(
                context,
                name,
                true,
                isEncrypted
            )
        }
    }

    object ExpressionPrefs {
        fun getExpressionKeysPreferences(cliqUser: CliqUser): SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
            // Follows the same plain-or-"secure_" rule as the other per-user files, with base name
            // "expressions_keys_" plus the zuid.
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix(
                "expressions_keys_${cliqUser.zuid}"
            )
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }

        fun getFailedExpressionsPreferences(zuid: String) : SharedPreferences {
            val isEncrypted = EncryptionHelper.isDataEncrypted(zuid)
            // Takes a bare zuid string: "123" gives the base name
            // "remote_failed_expressions_keys_123" before prefixing.
            val name = (if(isEncrypted) "secure_" else "") + CommonUtil.getNameWithPrefix(
                "remote_failed_expressions_keys_${zuid}"
            )
            return SharedPreferenceHandler.getSharedPreference(
                CliqSdk.getAppContext(),
                name,
                true,
                isEncrypted
            )
        }

        /**
         * Clears only the expression-keys file; the failed-expressions file is cleared on its own
         * by clearFailedExpressionsPreferences.
         */
        fun clearAll(cliqUser: CliqUser){
            getExpressionKeysPreferences(cliqUser).edit {
                clear()
            }
        }

        fun clearFailedExpressionsPreferences(zuid: String){
            getFailedExpressionsPreferences(zuid).edit{
                clear()
            }
        }

    }

    private fun removeDbBasedKeys(permanentPrefs: SharedPreferences){
        // One editor gathers every removal, and a single apply() writes them all together, so the
        // file is written once for the whole key list.
        val editor = permanentPrefs.edit()
        UserPrefs.getDbRelatedKeys().forEach {
            editor.remove(it)
        }
        editor.apply()
    }
}
