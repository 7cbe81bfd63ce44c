package com.zoho.cliq.chatclient.chathistory

import android.util.LruCache
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigData
import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigType

object ChatWmsSyncDataCache {
    /**
     * One eighth of the max heap in KB; each entry counts as 1, so this caps how many chat ids are
     * tracked.
     */
    private val cache: LruCache<String, Boolean> by lazy {
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSizeOneEighth = cacheSize / 8
        LruCache(cacheSizeOneEighth)
    }
    private var itemsSynced = false
    private var firstItemTime: Long = 0L
    private var maxCount = 0

    /*Tracks chats waiting for sync and logs the sync threshold once all of them are synced */
    fun updateChatSyncItem(chid: String, isFromHandleChat: Boolean) {
        // Once every registered chat is synced this flag stays true, and later calls do nothing;
        // clearCache does not reset it.
        if (!itemsSynced) {
            if (firstItemTime == 0L) {
                firstItemTime = System.currentTimeMillis()
            }
            when {
                // A handle-chat call removes an id only if it was registered; unknown ids change
                // nothing.
                cache[chid] != null && isFromHandleChat -> {
                    cache.remove(chid)
                }
                !isFromHandleChat -> {
                    maxCount += 1
                    cache.put(chid, false) //false - Not skipped syncing.
                }
                else -> {}
            }
            // An empty cache logs the time of the first call and the number of registered ids,
            // once at least one id has been registered.
            if (cache.size() == 0 && maxCount > 0) {

                CliqSdk.apptisCallBack?.checkThresholdAndLog(
                    AppticsRemoteConfigData(
                        firstItemTime,
                        AppticsRemoteConfigType.CHAT_WMS_SYNC_THRESHOLD.key,
                        maxCount
                    )
                )
                itemsSynced = true
            }
        }
    }

    /*This function adds all items in the AC response to this cache Map and its is only for the apptics calculation purpose */
    fun iterateActiveChatsAndStore(acList: ArrayList<Any>) {
        acList.forEach { ac ->
            updateChatSyncItem(ac.toString(), false)
        }
    }

    fun getData(): LruCache<String, Boolean> {
        return cache
    }

    fun clearCache() {
        cache.evictAll()
    }
}
