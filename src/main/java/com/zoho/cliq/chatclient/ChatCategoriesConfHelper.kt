package com.zoho.cliq.chatclient

import androidx.core.content.edit
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils

object ChatCategoriesConfHelper {
    private const val IS_CHAT_CATEGORIES_ENABLED_MASTER = "is_chat_categories_enabled_master"
    private const val IS_CHAT_CATEGORIES_ENABLED_SETTINGS_LOCAL = "is_chat_categories_enabled_settings_local"
    private const val IS_CHAT_CATEGORIES_ENABLED_TEMP = "is_chat_categories_enabled_temp"

    /**
     * Retrieves whether chat categories are enabled from shared preferences.
     * @param cliqUser The Cliq user for whom the setting is stored.
     * @return True if chat categories are enabled, false otherwise.
     */
    fun isChatCategoriesEnabled(cliqUser: CliqUser?): Boolean {
        // A null user always yields false.
        if (cliqUser == null) return false
        // With the new pin UI on, this is true whatever the stored flags say. Otherwise master
        // (default false) and the local setting (default true) must both be true.
        return if(UserPermissionUtils.isNewPinUiEnabled()) true else {
            val prefs =
                CommonUtil.getMySharedPreference(cliqUser.zuid)
            prefs.getBoolean(IS_CHAT_CATEGORIES_ENABLED_MASTER, false) &&
                    prefs.getBoolean(IS_CHAT_CATEGORIES_ENABLED_SETTINGS_LOCAL, true)
        }
    }

    /**
     * Updates the stored flag for chat categories enabled status.
     * @param isEnabled The new enabled status.
     * @param cliqUser The Cliq user for whom the setting is stored.
     */
    fun updateIsChatCategoriesEnabled(isEnabled: Boolean, cliqUser: CliqUser) {
        // Writes only the local setting, which has no effect while master is false or the new pin
        // UI is on.
        val prefs =
            CommonUtil.getMySharedPreference(cliqUser.zuid)
        prefs.edit {
            putBoolean(
                IS_CHAT_CATEGORIES_ENABLED_SETTINGS_LOCAL,
                isEnabled
            )
        }
    }

    /**
     * Updates the master flag for chat categories enabled status using the temporary flag.
     * @param cliqUser The Cliq user for whom the setting is stored.
     */
    fun updateIsChatCategoriesEnabledMaster(cliqUser: CliqUser?) {
        // Copies the temp flag into master, so a staged value takes effect only after this call.
        // If nothing was staged, master becomes false.
        if (cliqUser == null) return
        val prefs =
            CommonUtil.getMySharedPreference(cliqUser.zuid)
        val isChatCategoriesEnabledTemp =
            prefs.getBoolean(IS_CHAT_CATEGORIES_ENABLED_TEMP, false)
        prefs.edit {
            putBoolean(
                IS_CHAT_CATEGORIES_ENABLED_MASTER,
                isChatCategoriesEnabledTemp
            )
        }
    }

    /**
     * Updates the temporary flag for chat categories enabled status.
     * @param isEnabled The new enabled status.
     * @param cliqUser The Cliq user for whom the setting is stored.
     */
    fun updateIsChatCategoriesEnabledTemp(
        isEnabled: Boolean,
        cliqUser: CliqUser?
    ) {
        // A null user is ignored; the staged value stays inactive until the master flag is
        // updated.
        if (cliqUser == null) return
        val prefs =
            CommonUtil.getMySharedPreference(cliqUser.zuid)
        prefs.edit { putBoolean(IS_CHAT_CATEGORIES_ENABLED_TEMP, isEnabled) }
    }
}
