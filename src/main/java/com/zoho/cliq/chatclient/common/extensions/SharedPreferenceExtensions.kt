package com.zoho.cliq.chatclient.common.extensions

import android.content.SharedPreferences
import android.util.Log

/**
 * Extension function for SharedPreferences to copy all data to another SharedPreferences instance
 * @param destinationPrefs The destination SharedPreferences to which data will be copied
 */
fun SharedPreferences.copyTo(destinationPrefs: SharedPreferences) {
    // Get all entries from the source SharedPreferences
    val allEntries: Map<String, *> = try {
        // If reading fails, nothing is written and the destination stays unchanged.
        this.all
    } catch (e: Exception) {
        // Reading the source failed; log it and copy nothing
        Log.e("SharedPreferencesCopy", "Failed to read source preferences: ${e.message}", e)
        return
    }

    // Create editor for destination SharedPreferences
    val editor = destinationPrefs.edit()

    // Copy each entry based on its data type
    for ((key, value) in allEntries) {
        // Null values fall to the else branch and are skipped. Keys already in the destination but
        // absent from the source are kept, since the editor is never cleared.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> {
                // Log unsupported type
                Log.e("SharedPreferencesCopy", "Unsupported type for key: $key, value: $value")
            }
        }
    }

    // Commit changes asynchronously
    editor.apply()
}
