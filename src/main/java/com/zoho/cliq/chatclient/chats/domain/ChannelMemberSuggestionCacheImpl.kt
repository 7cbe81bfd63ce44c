/*
 * Tracks paging state for member-mention searches, keyed by the lowercased search text, in two
 * stores: an 80-entry LRU cache for team members, where a null search uses the empty key, and an
 * unbounded Hashtable for org members, where empty searches are never stored. A caller asks
 * hasMore… first, which on a miss inserts a placeholder and returns true, then sets the
 * in-progress flag, then records the response through insertOrUpdate…, which stores the next token
 * and clears that flag. The fetchPreLoadedStartsWith… methods look for a shorter cached key that
 * prefixes the query and is fully loaded.
 */
package com.zoho.cliq.chatclient.chats.domain

import android.util.LruCache
import java.util.Hashtable
import java.util.Locale

class ChannelMemberSuggestionCacheImpl() {
    private val teamMemberCache: LruCache<String, Members> by lazy { LruCache(80) }
    private val orgMembersApiCache: Hashtable<String, Members> by lazy { Hashtable() }

    fun hasMoreTeamMembersSearchToLoad(
        searchKey: String?,
        checkIfInitialApiCompleted: Boolean = false
    ): Boolean {
        val key = searchKey?.lowercase() ?: ""
        // The placeholder inserted here has a null token, so a second call for the same key before
        // any response returns false.
        val cache = teamMemberCache[key]
        if (cache == null) {
            insertEmptyTeamMembersCache(key)
            return true
        }

        if (checkIfInitialApiCompleted)
            // With the flag set, a key whose first response is stored reports nothing more even if
            // it still has a token.
            return !cache.initialApiCompleted && !cache.nextToken.isNullOrEmpty() && !cache.isApiInProgress
        return !cache.nextToken.isNullOrEmpty() && !cache.isApiInProgress
    }

    fun hasMoreOrgUsersToLoad(
        searchKey: String?,
        checkIfInitialApiCompleted: Boolean = false
    ): Boolean {
        if (!searchKey.isNullOrEmpty()) {
            val key = searchKey.lowercase()
            val orgMemberApiState = orgMembersApiCache[key]
            if (orgMemberApiState == null) {
                // The new org entry gets a null token, so it counts as fully loaded with its
                // initial call done, and later calls for this key return false.
                insertOrUpdateOrgMembersCache(key, null, false)
                return true
            }

            if (checkIfInitialApiCompleted)
                return !orgMemberApiState.initialApiCompleted && !orgMemberApiState.isFullyLoaded && !orgMemberApiState.isApiInProgress
            return !orgMemberApiState.isFullyLoaded && !orgMemberApiState.isApiInProgress
        }
        return false
    }

    private fun insertEmptyTeamMembersCache(searchKey: String?) {
        val key = searchKey?.lowercase() ?: ""
        teamMemberCache.put(key, Members(null, null, false, false, false, false))
    }

    fun updateTeamUsersApiInProgress(searchKey: String?, apiInProgress: Boolean) {
        val key = searchKey?.lowercase() ?: ""

        teamMemberCache[key]?.also {
            it.isApiInProgress = apiInProgress
            // The same object goes back under the already-lowercased key; it was changed in place.
            teamMemberCache.put(key.lowercase(), it)
        }
    }

    fun updateOrgUsersApiInProgress(searchKey: String, apiInProgress: Boolean) {
        val key = searchKey.lowercase()

        orgMembersApiCache[key]?.also {
            it.isApiInProgress = apiInProgress
            orgMembersApiCache[searchKey.lowercase()] = it
        }
    }

    fun fetchPreLoadedStartsWithTeamUsersResultSetKey(searchKey: String?): String? {
        if (searchKey.isNullOrEmpty()) return null

        val searchStr = searchKey.lowercase()

        // The snapshot is a copy ordered from least to most recently used, so when keys "a" and
        // "an" both prefix "anna" and are fully loaded, the one used less recently is returned.
        val keys = teamMemberCache.snapshot().keys
        for (str in keys) {
            if (searchStr == str) continue
            if (searchStr.startsWith(str) && teamMemberCache[str]!!.isFullyLoaded) {
                return str
            }
        }
        return null
    }

    fun fetchPreLoadedStartsWithOrgUsersResultSetKey(searchKey: String): String? {
        if (searchKey.isEmpty()) return null

        val searchStr = searchKey.lowercase()

        // Hashtable key order is unspecified, so with several loaded prefixes any one of them may
        // be returned.
        orgMembersApiCache.keys.forEach { key ->
            if (searchStr != key)
                if (searchStr.startsWith(key)) {
                    val apiState = orgMembersApiCache[key]
                    if (apiState != null && apiState.isFullyLoaded) return key
                }
        }

        return null
    }

    fun getNextToken(searchKey: String?): String? {
        val key = searchKey?.lowercase() ?: ""
        return teamMemberCache[key]?.nextToken
    }

    fun getTeamMembers(searchKey: String? = null): Members? {
        val key = searchKey?.lowercase() ?: ""
        return teamMemberCache[key]
    }

    fun getOrgMembers(searchKey: String): Members? {
        val key = searchKey.lowercase()
        return orgMembersApiCache[key]
    }

    fun insertOrUpdateOrgMembersCache(searchKey: String, nextToken: String?, emptyResultSet: Boolean) {
        if (searchKey.isNotEmpty()) {
            val key = searchKey.lowercase()
            // Updating an entry always marks its initial call completed, whatever was stored
            // before.
            orgMembersApiCache[key]?.also {
                it.initialApiCompleted = true
                it.emptyResultSet = emptyResultSet
                it.nextToken = nextToken
                it.hasCompleteData = nextToken.isNullOrEmpty()
                it.isApiInProgress = false
                orgMembersApiCache[key] = it
            } ?: run {
                orgMembersApiCache[key] =
                    Members(nextToken, null, nextToken.isNullOrEmpty(), false, emptyResultSet, true)
            }
        }
    }

    fun insertOrUpdateTeamMembersCache(
        searchKey: String?,
        nextToken: String?,
        mentionSuggestionsList: ArrayList<MentionSuggestion>?,
        emptyResultSet: Boolean,
        initialApiCompleted: Boolean
    ) {
        val key = searchKey?.lowercase() ?: ""

        teamMemberCache[key.lowercase()]?.also {
            it.nextToken = nextToken
            it.hasCompleteData = nextToken.isNullOrEmpty()
            it.isApiInProgress = false
            it.emptyResultSet = emptyResultSet
            it.initialApiCompleted = initialApiCompleted
            mentionSuggestionsList?.let { newList ->
                if (it.teamMembersList.isNullOrEmpty()) {
                    // The passed list itself is stored, not a copy.
                    it.teamMembersList = newList
                } else {
                    it.teamMembersList?.addAll(newList)
                }
            }
            teamMemberCache.put(key, it)
        } ?: run {
            teamMemberCache.put(
                key,
                Members(
                    nextToken, mentionSuggestionsList, nextToken.isNullOrEmpty(),
                    isApiInProgress = false,
                    emptyResultSet = emptyResultSet,
                    initialApiCompleted = initialApiCompleted
                )
            )
        }
    }

    /**
     * Only team entries are dropped; org entries stay until this object goes away.
     */
    fun invalidateTeamMembersCache() {
        teamMemberCache.evictAll()
    }

    /**
     * As an inner class, each entry keeps a reference to the cache that created it.
     */
    inner class Members(
        var nextToken: String?,
        var teamMembersList: ArrayList<MentionSuggestion>?,
        var hasCompleteData: Boolean,
        var isApiInProgress: Boolean,
        var emptyResultSet: Boolean,
        var initialApiCompleted: Boolean
    ) {
        val isFullyLoaded: Boolean
            get() = hasCompleteData && nextToken.isNullOrEmpty()

        override fun toString(): String {
            // The member list and initialApiCompleted are left out of this text.
            return "nextToken - $nextToken, hasCompleteData- $hasCompleteData, isApiInProgress - $isApiInProgress, emptyResult - $emptyResultSet"
        }
    }
}
