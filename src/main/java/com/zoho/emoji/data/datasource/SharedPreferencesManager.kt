package com.zoho.emoji.data.datasource

import android.content.Context
import android.content.SharedPreferences

/**
 * The library's own preferences: the synced keyword version and the database passphrase.
 */
class SharedPreferencesManager(private val context: Context) {

    fun getPreferences(): SharedPreferences =
        context.getSharedPreferences("unicode_emoji_preferences", Context.MODE_PRIVATE)
}
