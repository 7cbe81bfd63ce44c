/*
 * Tracks, per user and per chat, whether a typing indicator is active, keeping the wmsId it was
 * set with and the millisecond time it started. State lives in a process-wide two-level concurrent
 * map keyed by user id, then chat id. Callers set an entry when typing begins and clear one chat
 * or the whole user when it ends. drainStaleEntries removes entries that are too old, and the
 * CliqUser overloads forward to the String versions using zuid.
 */
package com.zoho.cliq.chatclient.chathistory

import com.zoho.cliq.chatclient.api.CliqUser
import java.util.concurrent.ConcurrentHashMap

object TypingStateStore {

    // userId -> (chatId to Pair(wmsId, startTimeMs))
    private val store = ConcurrentHashMap<String, ConcurrentHashMap<String, Pair<String, Long>>>()

    private fun mapFor(userId: String): ConcurrentHashMap<String, Pair<String, Long>> =
        store.getOrPut(userId) { ConcurrentHashMap() }

    private fun CliqUser.uid(): String = zuid

    @JvmStatic
    fun setTyping(userId: String, chatId: String, wmsId: String) {
        // Calls with an empty user id are dropped, so no map is ever created under an empty key.
        if (userId.isEmpty()) return
        // A repeat call for the same chat replaces the wmsId and restarts the timer.
        mapFor(userId)[chatId] = Pair(wmsId, System.currentTimeMillis())
    }

    @JvmStatic
    fun clearTyping(userId: String, chatId: String) {
        // Only the chat's entry is removed; the user's inner map stays, even if it is empty.
        store[userId]?.remove(chatId)
    }

    @JvmStatic
    fun clearAll(userId: String) {
        store.remove(userId)
    }

    @JvmStatic
    fun getTypingWmsId(userId: String, chatId: String): String? =
        store[userId]?.get(chatId)?.first

    /**
     * Returns 0L when there is no entry, so callers cannot tell "not typing" from a zero start
     * time by this value alone.
     */
    @JvmStatic
    fun getTypingStartTime(userId: String, chatId: String): Long =
        store[userId]?.get(chatId)?.second ?: 0L

    @JvmStatic
    fun isTyping(userId: String, chatId: String): Boolean =
        store[userId]?.containsKey(chatId) == true

    /**
     * Removes all entries for [userId] older than [staleAfterMs] milliseconds.
     *
     * @return list of chatIds whose entries were drained
     */
    @JvmStatic
    @JvmOverloads
    fun drainStaleEntries(userId: String, staleAfterMs: Long = 10_000L): List<String> {
        val map = store[userId] ?: return emptyList()
        // For example, with now = 50_000 and staleAfterMs = 10_000, the cutoff is 40_000: an entry
        // started at 39_999 is drained, and one started at 40_000 is kept because the test uses
        // strict less-than.
        val cutoff = System.currentTimeMillis() - staleAfterMs
        // The two-argument remove deletes an entry only if it still equals the pair just read. An
        // entry refreshed by setTyping in the meantime survives and is left out of the returned
        // list.
        val staleChatIds = map.entries
            .filter { (_, pair) -> pair.second < cutoff }
            .map { it.key to it.value }
            .filter { (chatId, pair) -> map.remove(chatId, pair) }
            .map { it.first }
        return staleChatIds
    }

    /**
     * Thin wrapper over [drainStaleEntries] that returns only the count.
     *
     * @return number of chatIds whose stale entries were cleared
     */
    @JvmStatic
    @JvmOverloads
    fun resetStaleEntries(userId: String, staleAfterMs: Long = 10_000L): Int =
        drainStaleEntries(userId, staleAfterMs).size

    @JvmStatic
    fun setTyping(cliqUser: CliqUser, chatId: String, wmsId: String) =
        setTyping(cliqUser.uid(), chatId, wmsId)

    @JvmStatic
    fun clearTyping(cliqUser: CliqUser, chatId: String) =
        clearTyping(cliqUser.uid(), chatId)

    @JvmStatic
    fun clearAll(cliqUser: CliqUser) =
        clearAll(cliqUser.uid())

    @JvmStatic
    fun getTypingWmsId(cliqUser: CliqUser, chatId: String): String? =
        getTypingWmsId(cliqUser.uid(), chatId)

    @JvmStatic
    fun getTypingStartTime(cliqUser: CliqUser, chatId: String): Long =
        getTypingStartTime(cliqUser.uid(), chatId)

    @JvmStatic
    fun isTyping(cliqUser: CliqUser, chatId: String): Boolean =
        isTyping(cliqUser.uid(), chatId)

    @JvmStatic
    @JvmOverloads
    fun drainStaleEntries(cliqUser: CliqUser, staleAfterMs: Long = 10_000L): List<String> =
        drainStaleEntries(cliqUser.uid(), staleAfterMs)

    @JvmStatic
    @JvmOverloads
    fun resetStaleEntries(cliqUser: CliqUser, staleAfterMs: Long = 10_000L): Int =
        resetStaleEntries(cliqUser.uid(), staleAfterMs)
}
