/*
 * Reads and writes assorted settings in shared preferences. Notification priority goes to the
 * context-based preferences and the foldable type to the permanent preferences; every other value
 * lives in the preferences of one user's zuid. These cover the org-user sync time and paging
 * token, authentication consent, IP restriction, block type, read-receipt setting, hidden chatlet
 * products and link-preview config. Per-user writes use commit, so they block until the value is
 * written, while notification priority uses apply. The link-preview checks parse a stored
 * serialized object through HttpDataWraper into a map, then read its status and blacklisted-domain
 * entries.
 */
package com.zoho.cliq.chatclient.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

object CommonPrefUtilsKt {

    private const val NOTIFICATION_PRIORITY: String = "notification_priority"


    @JvmStatic
    fun storeNotificationPriority(context: Context, isHigh: Boolean) {
        // The context-based preference lookup can yield null; in that case nothing is stored.
        val sharedPreferences = CommonUtil.getMySharedPreference(context)
        sharedPreferences?.let {
            val editor = it.edit()
            editor.putBoolean(NOTIFICATION_PRIORITY, isHigh)
            editor.apply()
            editor.apply()
        }
    }

    @JvmStatic
    fun isNotificationPriorityHigh(context: Context): Boolean {
        val sharedPreferences = CommonUtil.getMySharedPreference(context)
        // Defaults to true when the key is unset or the preferences are unavailable.
        return sharedPreferences?.getBoolean(NOTIFICATION_PRIORITY, true) ?: true
    }

    fun getFoldableType(context: Context): String {
        val str = PrefHelper.getPermanentPrefs().getString("foldable_type", null)

        return if (str != null) {
            // Builds a suffix such as "flip" giving "; flip"; a missing or whitespace-only value
            // gives "".
            if (str.trim { it <= ' ' }.length > 0) "; $str" else ""
        } else ""
    }


    fun getOrgUsersLastModifiedTime(cliqUser: CliqUser) = CommonUtil.getMySharedPreference(cliqUser.zuid).getLong("udLastModifiedTime", 0)


    fun putOrgUsersLastModifiedTime(cliqUser: CliqUser, peopleLastModifiedTime: Long) {
       val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        preferences.edit().apply {
            // A zero time deletes the key instead of storing 0; the getter's default of 0 then
            // returns the same result.
            if (peopleLastModifiedTime != 0L)
            putLong("udLastModifiedTime", peopleLastModifiedTime)
            else remove("udLastModifiedTime")
            commit()
        }
    }

    fun getNextToken(cliqUser: CliqUser) = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("ud_next_token", null)

    fun updateNextToken(cliqUser: CliqUser, nextToken: String?) {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        preferences.edit().apply {
            nextToken?.let {
                // A null, empty or whitespace-only token removes the key, so getNextToken then
                // returns null.
                if (nextToken.trim { it <= ' ' }.isNotEmpty()) putString("ud_next_token", nextToken) else remove("ud_next_token")
            } ?: remove("ud_next_token")
            commit()
        }
    }

     fun setAuthenticationConsent(cliqUser: CliqUser, authenticationConsent: Int) {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        preferences.edit().apply{
            putInt("authentication_consent", authenticationConsent)
            commit()
        }

        // A consent of -1 also wipes the cached unfurl data held in ChatCache.
        if (authenticationConsent == -1)
            ChatCache.clearUnfurlData()// clear the cached unfurl data
    }

    fun getAuthenticationConsent(cliqUser: CliqUser) = CommonUtil.getMySharedPreference(cliqUser.zuid).getInt("authentication_consent", 0)


    fun setIpRestricted(cliqUser: CliqUser, ipRestricted: Boolean) {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        preferences.edit().apply{
            putBoolean("ip_restricted", ipRestricted)
            commit()
        }
    }

    fun setBlockedUser(cliqUser: CliqUser, blockType: String?) {
       val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        preferences.edit().apply{
            blockType?.let {
                putString("blockeduser", blockType)
            } ?: remove("blockeduser")
            commit()
        }
    }

    fun getCustomRRValue(cliqUser: CliqUser): String {
        return try {
            // Falls back to "1" when unset, and to "0" if reading throws.
            CommonUtil.getMySharedPreference(cliqUser.zuid).getString("us_read_rcpt", "1")!!
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            "0"
        }
    }

    fun isHiddenChatLetPrd(cliqUser: CliqUser, prd: String): Boolean {
        return try {
            val masters = CommonUtil.getMySharedPreference(cliqUser.zuid)
             val prdlist = masters.getString("hidden_chatlets_product", null);
             // The stored value is a comma-separated list matched case-insensitively without
             // trimming, so "crm, desk" matches "DESK" only if stored without the leading space.
             if(!prdlist.isNullOrEmpty()){
                 val prds = prdlist.split(",");
                 prds.forEach { item ->
                     if(prd.equals(item, ignoreCase = true)) return true;
                 }
             }
            false;
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            false;
        }
    }


    fun isDomainBlacklisted(cliqUser: CliqUser, key: String?): Boolean {
        // A null or empty key is never treated as blacklisted.
        if (key != null && key.length != 0) {
            try {
                val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
                if (preferences.contains("linkpreview")) {
                    val linkPreview = HttpDataWraper.getObject(preferences.getString("linkpreview", null))
                    if (linkPreview is Map<*, *>) {
                        if (linkPreview.containsKey("blacklisteddomains")) {
                            val blacklistedDomains = linkPreview["blacklisteddomains"]
                            // The key is looked up in the blacklisteddomains map, and only a value
                            // of 1 counts; a missing entry maps to -1, giving false.
                            if (blacklistedDomains is Map<*, *>) return ZCUtil.getInteger(blacklistedDomains[key], -1) == 1
                        }
                    }
                }
            } catch (e: NullPointerException) {
            }
        }
        return false
    }

    fun isLinkPreviewEnabled(cliqUser: CliqUser, msg: String?): Boolean {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        if (preferences.contains("linkpreview")) {
            val linkPreview = HttpDataWraper.getObject(preferences.getString("linkpreview", null))
            if (linkPreview is Map<*, *>) {
                if (linkPreview.containsKey("status")) {
                    val integer = ZCUtil.getInteger(linkPreview["status"], 0)
                    // Because && binds tighter than ||, status 0 always returns true, status 2
                    // returns true only when msg is not a blacklisted domain, and any other status
                    // returns false.
                    return integer == 0 || integer == 2 && !isDomainBlacklisted(cliqUser, msg)
                }
            }
        }
        // Reached when there is no linkpreview entry, it does not parse to a map, or it lacks a
        // status key.
        return false
    }
}
