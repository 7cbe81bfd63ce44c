package com.zoho.cliq.chatclient.reactionnotification

import android.util.LruCache
import com.zoho.cliq.chatclient.CliqSdk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random

object ReactionNotificationDataCache {

    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so this limits the number of
     * chats: a 256 MB heap gives 262144 / 8 = 32768.
     */
    private val cache: LruCache<String, ArrayList<ReactionNotificationItem>> by lazy {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        LruCache<String, ArrayList<ReactionNotificationItem>>(
            cacheSize
        )
    }
    /**
     * Each change emits a fresh random Int because a StateFlow drops a value equal to the current
     * one; collectors treat it only as a change signal.
     */
    private val _reactionNotificationDataSharedFlow = MutableStateFlow(0)
    val reactionNotificationDataSharedFlow: StateFlow<Int> =
        _reactionNotificationDataSharedFlow.asStateFlow()


    /**
     * There is no replay or buffer, so an item emitted while nobody collects is lost.
     */
    private val _currentChatUnreadReactionMsgUid =
        MutableSharedFlow<ReactionNotificationItem>()
    val currentChatUnreadReactionMsgUid: SharedFlow<ReactionNotificationItem> =
        _currentChatUnreadReactionMsgUid.asSharedFlow()

    /**
     * Updates the reaction notification data for a specific chat ID.
     *
     * @param chid The chat ID for which the reaction notification data needs to be updated.
     * @param reactionNotificationItem The new reaction notification item to be added or deleted.
     * @param isDelete A boolean flag indicating whether the reaction needs to be deleted or added.
     * @param isCustomGroup A boolean flag indicating whether the chat is a custom group.
     * @return The number of unique unread message UIDs.
     */
    fun updateReactionNotificationData(
        chid: String,
        reactionNotificationItem: ReactionNotificationItem,
        isDelete: Boolean,
        isCustomGroup: Boolean
    ): Int {
        val unreadMsgUidList = ArrayList<String>()

        if (cache.get(chid) != null) {
            val modifiedList = ArrayList<ReactionNotificationItem>()
            val currentReactionNotificationList = cache.get(chid)!!

            // The added item goes first, ahead of the stored ones.
            if (!isDelete) {
                modifiedList.add(reactionNotificationItem)
                addUniqueUnreadMsgUid(unreadMsgUidList, reactionNotificationItem.msguid)
            }

            currentReactionNotificationList.forEach {
                // In a custom group, a delete drops every item of that message, whatever the
                // reaction or user.
                if (isCustomGroup) {
                    if (isDelete && it.msguid == reactionNotificationItem.msguid) {
                        // do nothing
                    } else {
                        modifiedList.add(it)
                        addUniqueUnreadMsgUid(unreadMsgUidList, it.msguid)
                    }
                } else {
                    // Since && binds before ||, a delete drops the same reaction on the same
                    // message and also every item from a different zuid.
                    if (isDelete && (it.reaction == reactionNotificationItem.reaction && it.msguid == reactionNotificationItem.msguid ||
                                it.zuid != reactionNotificationItem.zuid)
                    ) {
                        // do nothing
                    } else {
                        modifiedList.add(it)
                        addUniqueUnreadMsgUid(unreadMsgUidList, it.msguid)
                    }
                }
            }

            // An empty list is never stored, so a present key always means the chat has unread
            // reactions.
            if (modifiedList.isNotEmpty()) {
                cache.put(chid, modifiedList)
                return unreadMsgUidList.size
            } else {
                cache.remove(chid)
            }
        } else {
            // Deleting from an unknown chat changes nothing and returns 0.
            if (isDelete) {
                return unreadMsgUidList.size
            } else {
                cache.put(chid, ArrayList<ReactionNotificationItem>().apply{add(reactionNotificationItem)})
                addUniqueUnreadMsgUid(
                    unreadMsgUidList,
                    reactionNotificationItem.msguid
                )
            }
        }

        // This is reached only when the chat's entry was removed or first created.
        CliqSdk.globalScope.launch {
            _reactionNotificationDataSharedFlow.emit(Random.nextInt())
        }

        return unreadMsgUidList.size
    }

    private fun addUniqueUnreadMsgUid(
        unreadMsgUidList: ArrayList<String>,
        msgUid: String,
    ) {
        // This keeps the returned count to distinct message UIDs.
        if (!unreadMsgUidList.contains(msgUid)) {
            unreadMsgUidList.add(msgUid)
        }
    }

    /**
     * Returns true if the chat has unread unread reaction, otherwise false.
     *
     * @param chid The chat id of the chat that we wish to check.
     * @return The boolean value that indicates whether the cache has unread unread reaction or not.
     */
    fun chatHasUnreadUnreadReaction(chid: String): Boolean {
        return cache.get(chid) != null
    }

    /**
     * Removes all reaction notification objects associated with the given chat ID from the cache.
     * @param chid The chat ID for which to remove the reaction notification data.
     */
    fun removeReactionNotification(chid: String) {
        cache.remove(chid)
        CliqSdk.globalScope.launch {
            _reactionNotificationDataSharedFlow.emit(Random.nextInt())
        }
    }

    /**
     * Removes all reactions notification for a specific message in a chat from the reaction notification cache.
     * @param chid The unique identifier of the chat the message belongs to.
     * @param msguid The unique identifier of the message to remove reactions notification for.
     */
    fun removeReactionOfMessage(chid: String, msguid: String) {
        if (cache.get(chid) != null) {
            val modifiedReactionNotificationItemList = ArrayList<ReactionNotificationItem>()
            val currentReactionNotificationItemList = cache.get(chid)!!
            currentReactionNotificationItemList.forEach {
                if (it.msguid != msguid) {
                    modifiedReactionNotificationItemList.add(it)
                }
            }
            // Removing entries here emits no change signal.
            if (modifiedReactionNotificationItemList.isEmpty()) {
                cache.remove(chid)
            } else {
                cache.put(chid, modifiedReactionNotificationItemList)
            }
        }
    }

    /**
     * Emits the given unread reaction item of the current chat for updating the UI.
     */
    fun emitCurrentChatUnreadReaction(
        item: ReactionNotificationItem
    ) {
        CliqSdk.globalScope.launch {
            _currentChatUnreadReactionMsgUid.emit(item)
        }
    }


    /**
     * Returns the reference to the cache.
     * */
    fun getData(): LruCache<String, ArrayList<ReactionNotificationItem>> {
        // This returns the live cache, so changes made through it skip the change signal.
        return cache
    }

    /**
     * Evicts all entries of the cache.
     * */
    fun clearCache() {
        cache.evictAll()
    }
}
