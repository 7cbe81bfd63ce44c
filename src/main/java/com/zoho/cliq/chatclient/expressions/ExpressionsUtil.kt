/*
 * Keeps per-user expression state in shared preferences and holds the sticker and emoji code
 * patterns. Each failed download is stored per key as a time, and shouldAvoidUnsuccessfulRequest
 * blocks the key only while that time is still ahead of the clock. It also stores the last picker
 * tab for the composer and for reactions, and reads the emoji skin tone.
 */
package com.zoho.cliq.chatclient.expressions

import androidx.core.content.edit
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.expressions.models.ExpressionsTab
import com.zoho.cliq.chatclient.expressions.models.getTab
import com.zoho.cliq.chatclient.expressions.models.isReactionItem
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.regex.Pattern

internal object ExpressionsUtil {
    /**
     * Returned when no failure time has been stored for a key.
     */
    private const val NOT_PRESENT = -1L
    private const val COMPOSER_PICKER_PREFERENCE = "composer_picker_preference"
    private const val REACTION_PICKER_PREFERENCE_KEY = "reaction_picker_preference"

    /**
     * A colon, then letters, digits, underscore or hyphen, then "!$:". The emoji pattern is the
     * same without the "!", so ":smile$:" is an emoji and ":smile!$:" a sticker.
     */
    val stickerPattern: Pattern by lazy { Pattern.compile(":[a-zA-Z_\\-0-9]*!\\\$:") }

    val emojiPattern: Pattern by lazy { Pattern.compile(":[a-zA-Z_\\-0-9]*\\\$:") }

    /**
     * The stored time acts as a deadline: a value at or before the current time blocks nothing.
     */
    fun updateFailedExpressionsDownload(id: String, expressionsKey: String, lastRequestedTime: Long) {
        PrefHelper.ExpressionPrefs.getFailedExpressionsPreferences(id).edit {
            putLong(expressionsKey, lastRequestedTime)
        }
    }

    private fun getFailedExpressionsDownload(id: String, expressionsKey: String): Long {
        return PrefHelper.ExpressionPrefs.getFailedExpressionsPreferences(id).getLong(expressionsKey, NOT_PRESENT)
    }

    fun shouldAvoidUnsuccessfulRequest(id: String, expressionsKey: String): Boolean {
        val lastRequestedTime = getFailedExpressionsDownload(id, expressionsKey)
        // Example: with a stored value of now plus 60000 ms the key is skipped for one minute, and
        // with NOT_PRESENT it is never skipped.
        return lastRequestedTime != NOT_PRESENT && lastRequestedTime > System.currentTimeMillis()
    }

    fun clearData(id: String) {
        PrefHelper.ExpressionPrefs.clearFailedExpressionsPreferences(id)
    }

    fun getReactionPickerPreference(cliqUser: CliqUser, defaultTab: ExpressionsTab): ExpressionsTab {
        // When nothing is stored, the default tab's code is read and mapped back through getTab.
        val tab = CommonUtil.getMySharedPreference(cliqUser.zuid).getInt(REACTION_PICKER_PREFERENCE_KEY, defaultTab.tabCode)
        return getTab(tab)
    }

    fun updatePickerPreference(cliqUser: CliqUser, expressionsTab: ExpressionsTab) {
        val sharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The composer tab is always saved, but the reaction tab only for tabs that count as
        // reaction items.
        sharedPreference.edit {
            putInt(COMPOSER_PICKER_PREFERENCE, expressionsTab.tabCode)
            if(expressionsTab.isReactionItem()) {
                putInt(REACTION_PICKER_PREFERENCE_KEY, expressionsTab.tabCode).apply()
            }
        }
    }

    fun getComposerPickerPreference(cliqUser: CliqUser, defaultTab: ExpressionsTab): ExpressionsTab {
        val tab = CommonUtil.getMySharedPreference(cliqUser.zuid).getInt(COMPOSER_PICKER_PREFERENCE, defaultTab.tabCode)
        return getTab(tab)
    }

    fun getEmojiSkinToneId(cliqUser: CliqUser): Int {
        // A missing preference object or a missing value both give 0.
        return CommonUtil.getMySharedPreference(cliqUser.zuid)?.getInt("emojiskintone", 0) ?: 0
    }
}
