/*
 * Local store for custom stickers. Row reads, writes and searches go to CustomStickerDao, while
 * sync bookkeeping for private and org stickers lives in SharedPreferences. The search and listing
 * methods return Flows passed through distinctUntilChanged, so collectors get a new list only when
 * it differs from the last one. Org sticker sync is paged: updateOrgStickersNextToken keeps the
 * next page token, and markOrgStickersAsSynced sets the flag, pushes Completed into
 * ExpressionsCache and drops the token.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import android.content.SharedPreferences

import androidx.sqlite.db.SimpleSQLiteQuery

import com.zoho.cliq.chatclient.expressions.data.datasources.local.dao.CustomStickerDao
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class CustomStickerLocalDataSource(
    private val customStickerDao: CustomStickerDao,
    private val prefs: SharedPreferences
) {
    /**
     * ExpressionsCache reads IS_CUSTOM_ORG_STICKER_SYNCED to seed its org sticker state, so
     * renaming this key splits the two.
     */
    companion object {
        const val IS_CUSTOM_PRIVATE_STICKER_SYNCED = "is_custom_private_stickers_synced"
        const val IS_CUSTOM_ORG_STICKER_SYNCED = "is_custom_org_stickers_synced"
        const val ORG_STICKER_NEXT_TOKEN = "org_stickers_next_token"
    }

    suspend fun insertPrivateCustomStickers(
        stickers: List<CustomStickerEntity>,
        isInitialSet: Boolean
    ) {
        customStickerDao.insertPrivateCustomStickers(stickers,isInitialSet)
    }

    suspend fun insertOrgCustomStickers(stickers: List<CustomStickerEntity>, isInitialSet: Boolean) {
        customStickerDao.insertOrgCustomStickers(stickers, isInitialSet)
    }

    suspend fun getStickerKeyForId(id: String): String? {
        return customStickerDao.getKeyForId(id)
    }

    /**
     * Builds the UPDATE from the map. Keys become column names and values are bound in the same
     * iteration order, with id bound last. For {name="a", enabled=1} the SQL is "UPDATE
     * custom_stickers SET  name = ?, enabled = ? WHERE id= ?" with args ["a", 1, id]. An empty map
     * sends no query.
     */
    suspend fun updateSticker(id: String, map: Map<String, Any>){
        val updateParams = map.values.toMutableList()
        var query = ""
        if (map.isNotEmpty()) {
            query = "UPDATE custom_stickers SET "
            var isFirst = true
            map.forEach {
                query += "${if (isFirst) "" else ","} ${it.key} = ?"
                isFirst = false
            }

            if (map.isNotEmpty()) {
                query += " WHERE id= ?"
                updateParams.add(id)
            }

            customStickerDao.updateSticker(SimpleSQLiteQuery(query, updateParams.toTypedArray()))
        }
    }

    suspend fun addSticker(sticker: CustomStickerEntity) {
        return customStickerDao.insertSticker(sticker)

    }

    suspend fun deleteSticker(stickerKey:String) {
        return customStickerDao.deleteSticker(stickerKey)
    }


    suspend fun getPrivateAndOrgSticker(): Flow<List<CustomStickerEntity>> {
        return  customStickerDao.getAllEnabledCustomStickers().distinctUntilChanged()
    }

    suspend fun isCustomStickerEnabled(): Boolean {
        return true
    }

    suspend fun getSearchedEnabledStickers(
        searchKey: String
    ): Flow<List<CustomStickerEntity>> {
        // Passes a prefix pattern and a substring pattern. For "cat" these are "cat%" and "%cat%".
        return customStickerDao.getSearchedCustomStickers(
            "$searchKey%",
            "%$searchKey%"
        ).distinctUntilChanged()

    }

    suspend fun getSearchedEnabledPrivateStickers(
        searchKey: String
    ): Flow<List<CustomStickerEntity>> {
        return customStickerDao.getSearchedPrivateEnabledCustomStickers(
            "$searchKey%",
            "%$searchKey%"
        ).distinctUntilChanged()

    }

    suspend fun getIdForStickerKey(key: String): String? {
        return customStickerDao.getIdForKey(key)
    }

    suspend fun markPrivateStickersAsSynced() {
        prefs.edit().putBoolean(IS_CUSTOM_PRIVATE_STICKER_SYNCED, true).apply()
    }

    /**
     * Clears the org synced flag and the saved page token, so getOrgStickersNextToken returns null
     * afterwards.
     */
    suspend fun invalidateOrgStickerSync(expressionsCache: ExpressionsCache) {
        prefs.edit().putBoolean(IS_CUSTOM_ORG_STICKER_SYNCED, false).apply()
        prefs.edit().remove(ORG_STICKER_NEXT_TOKEN).apply()
    }

    suspend fun isOrgStickersSynced(): Boolean {
        return prefs.getBoolean(IS_CUSTOM_ORG_STICKER_SYNCED, false)
    }

    suspend fun markOrgStickersAsSynced(expressionsCache: ExpressionsCache) {
        prefs.edit().putBoolean(IS_CUSTOM_ORG_STICKER_SYNCED, true).apply()
        // Keeps the in-memory state flow in step with the stored flag, since ExpressionsCache
        // reads the preference only when its flow is first created.
        expressionsCache.changeOrgStickerSyncState(SyncState.Completed)
        prefs.edit().remove(ORG_STICKER_NEXT_TOKEN).apply()
    }

    suspend fun invalidatePrivateStickerSync() {
        // Removes the key rather than writing false, and readers that use a false default get the
        // same result.
        prefs.edit().remove(IS_CUSTOM_PRIVATE_STICKER_SYNCED).apply()
    }

    fun updateOrgStickersNextToken(nextToken: String?) {
        // Null and empty tokens both remove the key, so getOrgStickersNextToken returns null
        // rather than an empty string.
        if (nextToken.isNullOrEmpty()) {
            prefs.edit().remove(ORG_STICKER_NEXT_TOKEN).apply()
            return
        }
        prefs.edit().putString(ORG_STICKER_NEXT_TOKEN, nextToken).apply()
    }

    fun getOrgStickersNextToken(): String? {
        return prefs.getString(ORG_STICKER_NEXT_TOKEN, null)
    }
}
