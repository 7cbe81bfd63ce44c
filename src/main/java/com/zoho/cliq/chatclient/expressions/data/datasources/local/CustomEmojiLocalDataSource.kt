/*
 * Keeps custom emojis locally, using CustomEmojiDao for the emoji rows and SharedPreferences for
 * sync state. Private and organisation emojis each have a synced flag, and organisation emojis
 * also keep a next-page token between fetches. Read methods return DAO flows wrapped in
 * distinctUntilChanged, so an unchanged list is not emitted twice in a row. Marking organisation
 * emojis synced also moves the ExpressionsCache state to Completed and drops the stored token.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomEmojiDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CustomEmojiLocalDataSource(
    private val customEmojiDao: CustomEmojiDao,
    private val prefs: SharedPreferences,
) {

     suspend fun insertPrivateEmojis(emojis: List<CustomEmojiEntity>, isInitialSet: Boolean) {
        customEmojiDao.insertPrivateCustomEmojis(emojis, isInitialSet)
    }

    suspend fun insertOrgCustomEmojis(emojis: List<CustomEmojiEntity>, isInitialSet: Boolean) {
        customEmojiDao.insertOrgCustomEmojis(emojis, isInitialSet)
    }

    suspend fun addEmoji(emoji: CustomEmojiEntity) {
        customEmojiDao.insertEmoji(emoji)
    }

    suspend fun deleteEmoji(emojiKey: String) {
        customEmojiDao.deleteEmoji(emojiKey)
    }

    // Builds an UPDATE statement with one bound argument per map entry; nothing is run for an empty map
    suspend fun updateEmoji(id: String, map: Map<String, Any?>) {
        // A map of name to "x" and enabled to true yields "UPDATE custom_emojis SET name = ?,
        // enabled = ? WHERE id = ?" with args [x, true, id]. The id is appended last to match the
        // final placeholder. Map keys go into the SQL text as column names, while only the values
        // are bound.
        val args = ArrayList<Any?>(map.values)
        var query = "UPDATE custom_emojis SET"
        if (map.isNotEmpty()) {
            var isFirst = true
            for (entry in map.entries) {
                query += "${if (isFirst) "" else ","} ${entry.key} = ?"
                isFirst = false
            }
            query += "${if (map.isNotEmpty()) " WHERE id = ?" else ""}"
            args.add(id)
            customEmojiDao.updateEmoji(SimpleSQLiteQuery(query, args.toTypedArray()))
        }
    }

    suspend fun getEmojiIdForKey(key: String): String? {
        return customEmojiDao.getEmojiIdForKey(key)
    }

    suspend fun getSearchedEnabledEmojis(searchKey : String):Flow<List<CustomEmojiEntity>>{
        // For searchKey "cat" the DAO gets "cat%" and "%"cat%", a prefix pattern and a pattern for
        // the key following a double quote anywhere in the text.
        return customEmojiDao.getSearchedCustomEmojis("$searchKey%", "%\"$searchKey%").distinctUntilChanged()
    }

    suspend fun getSearchedEnabledPrivateEmojis(searchKey: String): Flow<List<CustomEmojiEntity>>{
        return customEmojiDao.getSearchedPrivateEnabledCustomEmojis("$searchKey%", "%\"$searchKey%").distinctUntilChanged()
    }

    suspend fun getPrivateAndOrgZomoji(): Flow<List<CustomEmojiEntity>>{
        return customEmojiDao.getAllEnabledCustomEmojis().distinctUntilChanged()
    }

     suspend fun markPrivateEmojisAsSynced() {
        prefs.edit { putBoolean(IS_CUSTOM_PRIVATE_EMOJI_SYNCED, true) }
    }

     /**
      * Sets the flag before updating the cache and removing the token, with each change in its own
      * preferences edit.
      */
     suspend fun markOrgEmojisAsSynced(expressionsCache: ExpressionsCache) {
        prefs.edit {putBoolean(IS_CUSTOM_ORG_EMOJI_SYNCED, true) }
        expressionsCache.changeOrgEmojiSyncState(SyncState.Completed)
        prefs.edit {remove(ORG_EMOJIS_NEXT_TOKEN) }
    }

    suspend fun invalidatePrivateEmojiSync() {
        prefs.edit { putBoolean(IS_CUSTOM_PRIVATE_EMOJI_SYNCED, false) }
    }

    /**
     * Returns false until markPrivateEmojisAsSynced runs, and again after
     * invalidatePrivateEmojiSync.
     */
    suspend fun isCustomPrivateEmojiSynced(): Boolean {
        return prefs.getBoolean(IS_CUSTOM_PRIVATE_EMOJI_SYNCED, false)
    }

    suspend fun isCustomEmojiEnabled() = true

    /**
     * A null or empty token removes the entry rather than storing it, so getOrgEmojisNextToken
     * then returns null.
     */
    fun updateOrgEmojisNextToken(nextToken: String?) {
        if (nextToken.isNullOrEmpty()) {
            prefs.edit { remove(ORG_EMOJIS_NEXT_TOKEN) }
        } else prefs.edit { putString(ORG_EMOJIS_NEXT_TOKEN, nextToken) }
    }

    fun getOrgEmojisNextToken(): String? {
        return prefs.getString(ORG_EMOJIS_NEXT_TOKEN, null)
    }

    suspend fun invalidateOrgEmojisSync(expressionsCache :ExpressionsCache) {
        // The flag and the token are cleared in one edit, so a later fetch starts with no stored
        // token.
        prefs.edit {
            putBoolean(IS_CUSTOM_ORG_EMOJI_SYNCED, false)
            remove(ORG_EMOJIS_NEXT_TOKEN)
        }
    }

    suspend fun isOrgEmojisSynced(): Boolean {
        return prefs.getBoolean(IS_CUSTOM_ORG_EMOJI_SYNCED, false)
    }

    companion object {
        private const val IS_CUSTOM_PRIVATE_EMOJI_SYNCED = "is_custom_private_emoji_synced"
        internal const val IS_CUSTOM_ORG_EMOJI_SYNCED = "is_custom_org_emojis_synced"
        private const val ORG_EMOJIS_NEXT_TOKEN = "org_emoji_next_token"
    }
}
