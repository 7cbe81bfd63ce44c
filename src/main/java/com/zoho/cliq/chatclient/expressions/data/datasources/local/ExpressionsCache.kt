/*
 * Keeps one in-memory cache per user, keyed by zuid. Each cache holds custom emoji and sticker
 * search results, the sets of search keys whose API calls are running, and state flows for org
 * emoji sync, org sticker sync and the emoji skin tone. getCache creates an instance on first
 * request, and the static clearCache empties and drops it, so the next getCache builds a fresh
 * one. The sync flows start from flags in the user's shared preferences, and afterwards change
 * only through changeOrgEmojiSyncState and changeOrgStickerSyncState.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker
import com.zoho.cliq.chatclient.utils.CommonUtil

import java.util.HashSet
import java.util.Hashtable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ExpressionsCache(cliqUser: CliqUser) {

    companion object{

        private val CACHE_TABLE by lazy {
            Hashtable<String, ExpressionsCache>()
        }

        /**
         * Returns the stored instance for the user's zuid, or creates and stores one on a miss, so
         * repeated calls for one user share state.
         */
        fun getCache(cliqUser: CliqUser): ExpressionsCache {
            val expressionsCache = CACHE_TABLE[cliqUser.zuid]
            if(expressionsCache == null){
                ExpressionsCache(cliqUser).let{
                    CACHE_TABLE[cliqUser.zuid] = it
                    return it
                }
            }else {
                return expressionsCache
            }
        }

        @JvmStatic
        fun clearCache(cliqUser: CliqUser) {
            CACHE_TABLE.get(cliqUser.zuid)?.clearCache()
            CACHE_TABLE.remove(cliqUser.zuid)
        }
    }

    private val stickersInMemoryCache by lazy {
        Hashtable<String, CustomExpressionsSearchResult<CustomSticker>>()
    }

    private val emojisInMemoryCache by lazy{
        Hashtable<String, CustomExpressionsSearchResult<CustomEmoji>>()
    }

    /**
     * Seeded lazily from the preference written by CustomStickerLocalDataSource. It starts as
     * Completed if the flag is true and as NotSynced otherwise, never as InProgress.
     */
    private val _orgStickerSyncState: MutableStateFlow<SyncState> by lazy {
        MutableStateFlow(if(CommonUtil.getMySharedPreference(cliqUser.zuid).getBoolean(CustomStickerLocalDataSource.IS_CUSTOM_ORG_STICKER_SYNCED, false)){
            SyncState.Completed
        } else {
            SyncState.NotSynced
        })
    }

    val orgStickerSyncState: Flow<SyncState> by lazy{
        _orgStickerSyncState
    }

    private val _orgEmojiSyncState: MutableStateFlow<SyncState> by lazy {
        MutableStateFlow(if(CommonUtil.getMySharedPreference(cliqUser.zuid).getBoolean("is_custom_org_emojis_synced", false)){
            SyncState.Completed
        } else {
            SyncState.NotSynced
        })
    }

    val orgEmojiSyncState: Flow<SyncState> by lazy{
        _orgEmojiSyncState
    }

    /**
     * Starts at the skin tone that ExpressionsUtil reports for the user, and updateSkinTone
     * changes it afterwards.
     */
    private val _skinToneStream: MutableStateFlow<Int> by lazy {
        MutableStateFlow(ExpressionsUtil.getEmojiSkinToneId(cliqUser))
    }

    val skinToneStream: Flow<Int> by lazy {
        _skinToneStream
    }

    private val emojisSearchApiOnProgress by lazy{
        HashSet<String>()
    }

    private val stickersSearchApiOnProgress by lazy{
        HashSet<String>()
    }

    fun changeOrgEmojiSyncState(syncState: SyncState){
        _orgEmojiSyncState.value = syncState
    }

    fun changeOrgStickerSyncState(syncState: SyncState){
        _orgStickerSyncState.value = syncState
    }

    fun isOrgEmojiApiInProgress(): Boolean{
        return _orgEmojiSyncState.value == SyncState.InProgress
    }

    fun isOrgStickerApiInProgress(): Boolean{
        return _orgStickerSyncState.value == SyncState.InProgress
    }

    fun isEmojiApiSearchInProgress(searchKey: String): Boolean{
        return emojisSearchApiOnProgress.contains(searchKey)
    }

    fun isStickerApiSearchInProgress(searchKey: String): Boolean {
        return stickersSearchApiOnProgress.contains(searchKey)
    }


    /**
     * expiryTime is compared in epoch seconds. An entry with expiryTime 1000 is returned at second
     * 999 and gives null from second 1000 on. Expired entries stay in the table until they are
     * overwritten or cleared.
     */
    fun getStickerMemoryCache(searchKey: String): CustomExpressionsSearchResult<CustomSticker>? {
        stickersInMemoryCache[searchKey]?.let {
            val time = System.currentTimeMillis()/1000
            return if(time < it.expiryTime) it else null
        }
        return null
    }

    fun getEmojiMemoryCache(searchKey: String): CustomExpressionsSearchResult<CustomEmoji>? {
        emojisInMemoryCache[searchKey]?.let {
            val time = System.currentTimeMillis()/1000
            return if(time < it.expiryTime) it else null
        }
        return null
    }

    fun cacheEmojiResult(searchKey: String, cache: CustomExpressionsSearchResult<CustomEmoji>){
        emojisInMemoryCache[searchKey] = cache
    }

    fun cacheStickerResult(searchKey: String, cache: CustomExpressionsSearchResult<CustomSticker>){
        stickersInMemoryCache[searchKey] = cache
    }

    fun updateSkinTone(color: Int) {
        // Values outside 0..5 are ignored, and the current tone stays.
        if(color in 0..5) {
            _skinToneStream.value = color
        }
    }

    /**
     * Callers pass true when a search for searchKey starts and false when it ends. A key left
     * marked keeps isEmojiApiSearchInProgress true until clearCache.
     */
    fun markEmojiApiInProgress(searchKey: String, include: Boolean){
        if(include){
            emojisSearchApiOnProgress.add(searchKey)
        }else{
            emojisSearchApiOnProgress.remove(searchKey)
        }
    }

    fun markStickerApiInProgress(searchKey: String, include: Boolean){
        if(include){
            stickersSearchApiOnProgress.add(searchKey)
        }else{
            stickersSearchApiOnProgress.remove(searchKey)
        }
    }

    /**
     * Leaves the sync and skin tone flows untouched.
     */
    fun clearCache(){
        emojisInMemoryCache.clear()
        stickersInMemoryCache.clear()
        emojisSearchApiOnProgress.clear()
        stickersSearchApiOnProgress.clear()

    }
}
