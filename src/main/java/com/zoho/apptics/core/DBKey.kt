/*
 * Provides a database password that is created once and then read back from SharedPreferences
 * under PrefConst.KEY.
 */
package com.zoho.apptics.core

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.KeyGenerator

internal class DBKey(private val preferences: SharedPreferences) {

    /**
     * Returns 32 random bytes (a 256-bit AES key) from a strong SecureRandom, Base64-encoded
     * without line breaks.
     */
    private fun generateDBPassword(): String {
        val secureRandom = SecureRandom.getInstanceStrong()
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256,secureRandom)
        val key = keyGenerator.generateKey().encoded
        return Base64.encodeToString(key, Base64.NO_WRAP)
    }

    val key: String
        get() {
            var key = preferences.getString(PrefConst.KEY, null)
            // Only a missing entry triggers generation, and apply() saves the new value in the
            // background.
            if (key == null) {
                key = generateDBPassword()
                val editor = preferences.edit()
                editor.putString(PrefConst.KEY, key)
                editor.apply()
            }
            return key
        }

}
