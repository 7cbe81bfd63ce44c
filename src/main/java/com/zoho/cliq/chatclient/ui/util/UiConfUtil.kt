/*
 * Reads on/off UI feature flags from the "conf.properties" asset through CliqSdk's app context.
 * Each method opens and parses the whole file again, looks up one key and compares it to "true".
 * If the key is absent or reading fails, it returns a fixed default. Chat search and the
 * more-option toolbar menu default to true; every other flag defaults to false. Nothing is cached
 * or shared, so calls may come in any order, but each one does asset I/O. Only the @JvmStatic
 * methods can be called from Java as static methods.
 */
package com.zoho.cliq.chatclient.ui.util

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import java.io.InputStream
import java.util.Properties
import kotlin.jvm.JvmStatic

object UiConfUtil {
    fun isPinsEnabledInChatList(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            // `use` closes the asset stream even when `load` throws, and the exception still
            // reaches the catch below.
            inputStream.use { properties.load(it) }
            // A missing key gives null here, so the return is skipped and the method falls through
            // to its default rather than to false.
            properties.getProperty("ENABLE_PINS_IN_CHAT_LIST")?.let {
                // The comparison ignores case, so "TRUE" or "True" enable the flag. Any other
                // present value, such as "yes" or "1", returns false and never the default.
                return it.equals("true", true)
            }
        } catch (e: Exception) {
            // A missing asset, an unreadable file or malformed escapes in the file are logged
            // here. Control then continues to the default return.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return false

    }

    @JvmStatic
    fun isChatSearchEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().assets.open("conf.properties")
            inputStream.use { properties.load(it) }
            // The plain `let` runs on a nullable value, and the inner `?.let` skips the return for
            // null. The result matches the `?.let` form used for pins.
            properties.getProperty("IS_CHAT_SEARCH_ENABLED").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // Chat search stays on when the key is absent or the file can't be read. Only an explicit
        // non-"true" value turns it off.
        return true

    }

    @JvmStatic
    fun isSelectTextEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().assets.open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_SELECT_TEXT_MESSAGE_ACTION").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return false

    }
    
    fun isScheduleMessageEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_SCHEDULE_MESSAGE").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return false
    }

    fun isAudioMessageEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_AUDIO_MESSAGE").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return false
    }

    @JvmStatic
    fun isMoreOptionToolbarMenuEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_MORE_OPTION_TOOLBAR_MENU").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // Like chat search, the toolbar menu is on by default. Writing "false" or any other
        // non-"true" value disables it.
        return true
    }

    @JvmStatic
    fun isUserProfileNavigationEnabled(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_USER_PROFILE_NAVIGATION").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return false
    }

    @JvmStatic
    fun isViewReasonEnabledOnlyForAdmins(): Boolean {
        try {
            val properties = Properties()
            val inputStream: InputStream =
                CliqSdk.getAppContext().getAssets().open("conf.properties")
            inputStream.use { properties.load(it) }
            properties.getProperty("ENABLE_VIEW_REASON_ONLY_FOR_ADMIN").let {
                it?.let {
                    return it.equals("true", true)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // The admin-only restriction applies only when the file sets the key to "true" in any
        // case.
        return false
    }
}
