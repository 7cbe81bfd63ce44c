/*
 * Issues one cache key per user and expression ID. The first request creates a key with a random
 * part and saves it in the expression preferences, and later requests return that saved key.
 * clearCache wipes those preferences, so the next request creates a fresh key.
 */
package com.zoho.cliq.chatclient.expressions

import android.content.SharedPreferences

import androidx.core.content.edit

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper

import java.util.UUID

object ExpressionsCachePreference {
    fun getCacheKey(cliqUser: CliqUser,expressionsId: String): String{
        val prefs = PrefHelper.ExpressionPrefs.getExpressionKeysPreferences(cliqUser)
        val existingCacheKey = prefs.getString(cliqUser.zuid+"_"+expressionsId, null)
        return if(!existingCacheKey.isNullOrEmpty()) {
            existingCacheKey
        } else {
            // Example: zuid 12 and expression ID 5 give "12_5_" followed by a random UUID, stored
            // under "12_5" so that later calls return it unchanged.
            val cacheKey = "${cliqUser.zuid}_${expressionsId}_${generateUUID()}"
            updateCacheKey(prefs,cliqUser,expressionsId,cacheKey)
            cacheKey
        }
    }
    private fun updateCacheKey(prefs: SharedPreferences, cliqUser: CliqUser, expressionsId:String,cacheKey:String){
        prefs.edit {
            putString(cliqUser.zuid+"_"+expressionsId,cacheKey)
        }
    }
    fun clearCache(cliqUser: CliqUser){
        PrefHelper.ExpressionPrefs.clearAll(cliqUser)
    }
    private fun generateUUID():String{
        return UUID.randomUUID().toString()
    }
}
