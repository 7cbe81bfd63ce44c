/*
 * Answers feature-flag questions for the chat client from the conf.properties asset bundled with
 * the app. Each method builds a fresh Properties, loads the asset, reads one key and compares its
 * value to "true" ignoring case; nothing is cached, so every call reopens and reparses the file.
 * Many methods first ask ChatServiceUtil whether charm-user mode is on and, if it is, return false
 * when ClientSyncManager's configuration for the given user reports no app account, before the
 * file is opened. Any exception is logged and the method falls back to its own default, so a
 * missing asset, a missing key and a read error all give the same answer.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import java.util.Properties

import kotlin.jvm.JvmStatic

object UserPermissionUtils {
    /**
     * Returns true only when ENABLE_MESSAGE_ACTION_REMINDER is present and equals "true" in any
     * letter case, such as "TRUE" or "True". Values like "yes", "1" or an empty string give false,
     * and so does an absent key.
     */
    @JvmStatic
    fun isAllowRemainders(cliqUser: CliqUser?): Boolean {
        // The try also covers the charm-user check. A null cliqUser reaching the !! below throws
        // inside it, is logged, and the method returns its default of false.
        try {
            if (ChatServiceUtil.isCharmUser()) {
                // This gate runs before the asset is opened. In charm-user mode with no app
                // account, the property is never consulted, even if it is set to "true".
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            // A new Properties per call keeps no state shared between calls or threads; the price
            // is one asset open and parse per query.
            val properties = Properties()
            // use closes the asset stream whether load succeeds or throws. Properties.load drops
            // leading whitespace from a value but keeps trailing whitespace, so a value of "true "
            // would not match the comparison below.
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_MESSAGE_ACTION_REMINDER")
            // getProperty returns null for an absent key. That skips past this return to the
            // fallback after the catch.
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            // Log.getStackTraceString turns the throwable into one string, so the whole trace is
            // logged at error level; execution then reaches the default return.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Follows the same flow as the reminder check but defaults to true. With no ALLOW_CONTACTS
     * key, or an unreadable asset, contacts stay allowed. An explicit "false", or any other text
     * that is not "true", disables them.
     */
    fun isAllowContacts(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                // In charm-user mode a null cliqUser throws here, is caught, and falls through to
                // return true, so without a user the account gate does not take effect.
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_CONTACTS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Applies the charm-user gate, then reads ALLOW_NEW_CHAT, defaulting to true. Example: a key
     * set to "False" gives false; with the key removed the result is true.
     */
    @JvmStatic
    fun isAllowNewChat(cliqUser: CliqUser?): Boolean {
        try {

            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }

            val status = properties.getProperty("ALLOW_NEW_CHAT")

            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Does not read the asset. It looks only at the application id reported by CliqSdk.
     */
    fun isDomainCustomizable(): Boolean {
        val applicationId: String = CliqSdk.applicationId()
        // Both the equality and the substring test are case-sensitive. The result is true for the
        // one exact id, or for any id that contains the second literal anywhere inside it.
        return (applicationId == "com.zoho.chat.debug" || applicationId.contains("localzoho"))
    }

    /**
     * Written as a single expression. For an absent ENFORCE_PASSCODE key the safe call yields
     * null, and null == true is false, so an absent key, a value other than "true" and a failed
     * read all give false.
     */
    fun isEnforcePasscode(): Boolean {
        return try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            properties.getProperty("ENFORCE_PASSCODE")
                ?.equals("true", ignoreCase = true) == true
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // The catch branch is the value of the try expression, so false is returned right
            // after logging.
            false
        }
    }

    /**
     * No user gate applies: ENABLE_CONTACT_ATTACHMENT alone decides. The default is false, so the
     * feature stays off unless the asset opts in.
     */
    @JvmStatic
    fun canShowContactAtt(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CONTACT_ATTACHMENT")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Mirrors the contact-attachment check for ENABLE_LOCATION_ATTACHMENT. It also defaults to
     * false and does not depend on any user.
     */
    @JvmStatic
    fun canShowLocationAtt(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_LOCATION_ATTACHMENT")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Applies the charm-user gate, then reads ENABLE_MESSAGE_ACTION_FORK, defaulting to false. The
     * gate and a missing key both lead to false, so a false result does not show which one
     * applied.
     */
    @JvmStatic
    fun isForkEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_MESSAGE_ACTION_FORK")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ALLOW_FORWARD_MESSAGE, defaulting to true. In charm-user mode without an app account
     * it returns false before reading, yet an unreadable asset returns true.
     */
    @JvmStatic
    fun isForwardMessageEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_FORWARD_MESSAGE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads IS_TRANSLATION_ENABLED behind the charm-user gate, defaulting to true. Example: charm
     * mode on, account present, key absent gives true; charm mode off with the key set to "no"
     * gives false.
     */
    @JvmStatic
    fun isTranslationEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("IS_TRANSLATION_ENABLED")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads PLATFORM_ACTIONS with no user argument and no gate, defaulting to false.
     */
    @JvmStatic
    fun isPlatformActionsEnabled(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("PLATFORM_ACTIONS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * MSG_MULTI_SELECTION decides this flag; an absent key or an unreadable asset means false.
     */
    @JvmStatic
    fun isMsgMultiSelectedEnabled(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("MSG_MULTI_SELECTION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads CAN_VIEW_READ_RECEIPT behind the charm-user gate, defaulting to true, so read receipts
     * stay viewable when the key is missing.
     */
    @JvmStatic
    fun canViewReadReceipt(cliqUser: CliqUser?): Boolean {
        try {

            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }

            val status = properties.getProperty("CAN_VIEW_READ_RECEIPT")

            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }


    fun getConfReplyMode(): Int? {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("REPLY_MODE")
            if (status != null) {
                // toInt accepts an optional sign and digits only. "2" gives 2 and "-1" gives -1,
                // while "two", "" or "2 " (the trailing space survives load) throw
                // NumberFormatException, which is caught and leads to null.
                return status.toInt()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }


    /**
     * Reads ATTACHMENT_SCANNER_ENABLED behind the charm-user gate, defaulting to false.
     */
    @JvmStatic
    fun isAttachmentScannerEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ATTACHMENT_SCANNER_ENABLED")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads MESSAGE_ACTION_MARK_AS_UNREAD_ENABLED behind the charm-user gate. It defaults to true,
     * unlike the star and fork checks, which default to false.
     */
    @JvmStatic
    fun isMsgActionMarkAsUnreadEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("MESSAGE_ACTION_MARK_AS_UNREAD_ENABLED")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_ACTION_MESSAGE_STAR behind the charm-user gate, defaulting to false.
     */
    @JvmStatic
    fun isMsgActionStarEnabled(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ACTION_MESSAGE_STAR")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_MORE_MSG_ACTIONS with no user input, defaulting to false.
     */
    @JvmStatic
    fun isMoreMsgActionEnabled(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_MORE_MSG_ACTIONS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Takes a non-null CliqUser, so no !! is needed. From Java, a null argument fails Kotlin's
     * parameter check on entry, outside the try, so the exception propagates instead of being
     * logged. The key is ALLOW_PARTICIPANTS, default true.
     */
    fun isAllowParticipants(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_PARTICIPANTS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    @JvmStatic
    fun isZomojiEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ZOMOJI")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_ANIMATED_ZOMOJI, defaulting to true. It is read independently of ENABLE_ZOMOJI,
     * so it can be true while that key is "false".
     */
    fun isAnimatedZomojiEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ANIMATED_ZOMOJI")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_CUSTOM_EMOJI, defaulting to true.
     */
    fun isCustomEmojiEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CUSTOM_EMOJI")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_CUSTOM_STICKERS, defaulting to true.
     */
    fun isCustomStickersEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CUSTOM_STICKERS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_GIF, defaulting to true, so an asset without the key leaves this flag on.
     */
    fun isGifEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_GIF")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * The result comes only from ENABLE_PROFILE_DETAIL_SCREEN, defaulting to true.
     */
    @JvmStatic
    fun isProfileActionsEnabled(cliqUser: CliqUser): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_PROFILE_DETAIL_SCREEN")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_ACTION_MESSAGE_EDIT behind the charm-user gate, defaulting to true.
     */
    @JvmStatic
    fun isActionMsgEditEnabled(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ACTION_MESSAGE_EDIT")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_ACTION_MESSAGE_REPLY, with the same gate and true default as the edit check.
     */
    @JvmStatic
    fun isActionMsgReplyEnabled(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ACTION_MESSAGE_REPLY")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_REPLY_PRIVATELY_MESSAGE_ACTION behind the charm-user gate, defaulting to true.
     */
    @JvmStatic
    fun isMsgActionReplyPrivatelyEnabled(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_REPLY_PRIVATELY_MESSAGE_ACTION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_ACTION_MESSAGE_COPY_URL behind the charm-user gate, defaulting to true.
     */
    @JvmStatic
    fun isActionCopyMsgUrlEnabled(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_ACTION_MESSAGE_COPY_URL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Runs only the charm-user gate, with no asset read. It returns false exactly when charm-user
     * mode is on and the user's sync configuration reports no app account. Otherwise it returns
     * true, including when either call throws. The gated methods above apply this same test inline
     * rather than calling this one.
     */
    @JvmStatic
    fun isCharmUserHasOrgId(cliqUser: CliqUser): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Reached when the gate passes or when the check threw, so a failure in ChatServiceUtil or
        // ClientSyncManager reads as true here.
        return true
    }

    /**
     * Reads MESSAGE_ACTION_PIN_ENABLED with no user gate, defaulting to false. It is independent
     * of ALLOW_PIN_MODULE and ENABLE_NEW_PIN_UI, which each have their own method.
     */
    fun isPinMessageActionEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("MESSAGE_ACTION_PIN_ENABLED")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_REPLY_IN_THREAD, defaulting to false, with no charm-user gate, unlike the plain
     * reply action above.
     */
    fun isReplyInThreadEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_REPLY_IN_THREAD")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_CONTACT_DETAIL, defaulting to true.
     */
    fun isContactDetailEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CONTACT_DETAIL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_QR_SCANNER, defaulting to true.
     */
    fun isQrScannerEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_QR_SCANNER")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_INVITE, defaulting to true.
     */
    fun isInviteEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_INVITE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_REMOTE_WORK, defaulting to true.
     */
    fun isRemoteWorkEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_REMOTE_WORK")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_AUDIO_CALL, defaulting to false. It is read separately from ENABLE_VIDEO_CALL
     * and ENABLE_MEETING, so any combination of the three is possible.
     */
    fun isAudioCallEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_AUDIO_CALL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_VIDEO_CALL, defaulting to false.
     */
    fun isVideoCallEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_VIDEO_CALL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    @JvmStatic
    fun canShowJoinedNewUsers(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("SHOW_JOINED_NEW_USERS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_SLASH_COMMANDS, defaulting to false.
     */
    fun isSlashCommandEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_SLASH_COMMANDS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ENABLE_GROUP_CREATION, defaulting to true.
     */
    fun isGroupChatEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_GROUP_CREATION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads HIDE_UNWANTED_ACTION, defaulting to false.
     */
    fun getHideUnwantedActions(): Boolean{
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("HIDE_UNWANTED_ACTION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ALLOW_CALENDAR_EVENT, defaulting to true.
     */
    fun isCalendarEventsEnabled(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_CALENDAR_EVENT")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }


    /**
     * Reads ALLOW_WIDGETS, defaulting to true.
     */
    fun isWidgetsEnabled(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_WIDGETS")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_MEETING, defaulting to false.
     */
    fun isMeetingActionsEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_MEETING")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ALLOW_CHANNEL_MODULE behind the charm-user gate, with a nullable user, defaulting to
     * true. In charm-user mode a null user throws at !!, is caught, and yields true.
     */
    fun isAllowChannelModule(cliqUser: CliqUser?): Boolean {
        try {
            if (ChatServiceUtil.isCharmUser()) {
                if (!ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isAppAccountExists) {
                    return false
                }
            }
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_CHANNEL_MODULE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_PIN_MODULE, defaulting to true, without any user gate.
     */
    fun isAllowPINModule(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_PIN_MODULE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_BOT_MODULE, defaulting to true.
     */
    fun isAllowBOTModule(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_BOT_MODULE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_ACCOUNT_CREATION, defaulting to true.
     */
    fun isAllowAccountCreation(): Boolean {
        try {

            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_ACCOUNT_CREATION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads SHOW_CONTACT_EMAIL, defaulting to true.
     */
    fun getCanShowContactEmail(): Boolean{
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("SHOW_CONTACT_EMAIL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }


    /**
     * Reads ENABLE_OPEN_TO_ALL_CHANNEL_CREATION, defaulting to false. It is evaluated separately
     * from ENABLE_CHANNEL_CREATION, so it can be true while channel creation itself is off.
     */
    fun isOpenToAllEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_OPEN_TO_ALL_CHANNEL_CREATION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Reads ALLOW_EXPLORE_CHANNEL, defaulting to true.
     */
    fun isExploreChannelEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_EXPLORE_CHANNEL")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ENABLE_NEW_PIN_UI, defaulting to false.
     */
    fun isNewPinUiEnabled(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_NEW_PIN_UI")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * An expression-bodied variant of the same lookup for ENABLE_CUSTOM_FILE_PICKER. It gives
     * false for an absent key, a non-"true" value or a read failure.
     */
    fun isCustomFilePickerEnabled(): Boolean {
        return try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CUSTOM_FILE_PICKER")
            // The safe call gives null when the key is absent, and the elvis turns that null into
            // false.
            status?.equals("true", ignoreCase = true) ?: false
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }


    /**
     * Reads ENABLE_CHANNEL_CREATION, defaulting to true.
     */
    fun isAllowChannelCreation(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ENABLE_CHANNEL_CREATION")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Reads ALLOW_DOWNLOAD_OR_SAVE, defaulting to true, so an unreadable asset leaves download and
     * save allowed.
     */
    fun isAllowDownloadOrSave(): Boolean {
        try {
            val properties = Properties()
            CliqSdk.getAppContext().assets.open("conf.properties").use { properties.load(it) }
            val status = properties.getProperty("ALLOW_DOWNLOAD_OR_SAVE")
            if (status != null) {
                return status.equals("true", ignoreCase = true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }
}
