/*
 * Keeps the state of one search on a single shared object reached through instance: its id, title,
 * type, typed text and a cache of zuid lists keyed by search text. updateSearch and updateData set
 * that state, and updateContactZuidList and getContactZuidList fill and read the cache. The query
 * checks and parseSearchString read a leading "@" or "#" to decide which results apply and what
 * text to send.
 */
package com.zoho.cliq.chatclient.chats

import android.util.Log
import java.util.Hashtable
import kotlin.jvm.JvmStatic

class Search {

    var id: String? = null
        private set
    var searchText: String? = null
        private set
    var title: String? = null
        private set
    /**
     * Holds an ordinal of the nested SearchType, which this name resolves to here rather than the
     * top-level enum, so reordering that enum's constants changes the meaning of stored values.
     */
    var searchType: Int = SearchType.MESSAGE.ordinal
        private set
    var contactZuidList: Hashtable<String, String> = Hashtable<String, String>()

    enum class SearchType {
        MESSAGE, CONTACT, CHAT, CHANNEL, BOT, DEPT
    }

    fun updateSearch(id: String?, title: String?, searchType: Int) {
        this.id = id
        this.title = title
        this.searchText = this.searchText
        this.searchType = searchType
    }

    /**
     * Empty or null text drops every cached zuid list. Other text drops only the list cached under
     * that exact text, so lookups for it return null until updateContactZuidList refills it.
     */
    fun updateData(text: String?) {
        try {
            if (text.isNullOrEmpty()) {
                this.searchText = null
                // clearing the hashtable every time search text is empty
                this.contactZuidList.clear()
            } else {
                // removing previous data for the same search
                this.contactZuidList.remove(text)
            }
            this.searchText = text
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    fun updateContactZuidList(text: String?, zuidList: String?) {
        // clearing previous data
        contactZuidList.clear()
        if (!text.isNullOrEmpty() && !zuidList.isNullOrEmpty()) {
            // adding new contact list for the search text
            this.contactZuidList.put(text, zuidList)
        }
    }

    /**
     * Checking emptiness first keeps a null key away from the Hashtable, which rejects null keys;
     * an unknown text also yields null.
     */
    fun getContactZuidList(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        return this.contactZuidList[text]
    }

    fun isContactQuery(text: String?): Boolean {
        try {
            return text == null || text.trim { it <= ' ' }.isEmpty() || !text.startsWith("#")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    fun isHistoryQuery(text: String?): Boolean {
        try {
            return text != null && !text.trim { it <= ' ' }
                .isEmpty() && !text.startsWith("@")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    fun isDepartmentQuery(text: String?): Boolean {
        try {
            return text != null && !text.trim { it <= ' ' }
                .isEmpty() && !text.startsWith("@")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    fun isBotQuery(text: String?): Boolean {
        try {
            return text == null || text.trim { it <= ' ' }.isEmpty() || !text.startsWith("@")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    fun isMessageQuery(text: String?): Boolean {
        try {
            return text == null || text.trim { it <= ' ' }.isEmpty() || !text.startsWith("@")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    fun isChannelQuery(text: String?): Boolean {
        try {
            return text != null && !text.trim { it <= ' ' }
                .isEmpty() && !text.startsWith("@")
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    /**
     * "@ bob " loses only its prefix and becomes " bob ", while "  bob " is trimmed to "bob"; null
     * or blank text comes back unchanged.
     */
    fun parseSearchString(str: String?): String? {
        try {
            return if (str == null || str.trim { it <= ' ' }.isEmpty()) {
                str
            } else if (str.startsWith("@") || str.startsWith("#")) {
                str.substring(1)
            } else {
                str.trim { it <= ' ' }
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return str
    }

    companion object {
        private var searchObj: Search? = null

        /**
         * The first read creates the shared Search, and later reads return that same object.
         */
        @JvmStatic
        val instance: Search
            get() {
                if (null == searchObj) {
                    searchObj = Search()
                }
                return searchObj!!
            }
    }
}
