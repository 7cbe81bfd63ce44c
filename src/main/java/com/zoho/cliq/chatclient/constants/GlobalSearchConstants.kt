/*
 * Holds the state of one global search section, identified by type. It keeps the view-more flags,
 * the result list, a presence map for the results and a database cursor. The flags and the list
 * change only through their update methods.
 */
package com.zoho.cliq.chatclient.constants

import android.database.Cursor
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

class GlobalSearchConstants(@JvmField val type: Int) {

    var isViewMoreVisible: Boolean = false
        private set
    var isViewMoreClicked: Boolean = false
        private set
    private val temporaryUserPresenceMap = HashMap<String, TemporaryUserPresence>()

    fun updateViewMoreVisibility(isViewMoreVisible: Boolean) {
        this.isViewMoreVisible = isViewMoreVisible
    }

    fun updateViewMoreClick(isViewMoreClicked: Boolean) {
        this.isViewMoreClicked = isViewMoreClicked
    }

    var globalSearchList: ArrayList<GlobalSearchObject> = ArrayList()
        private set

    fun changeGlobalSearchList(
        globalSearchList: ArrayList<GlobalSearchObject>,
        map: Map<String, TemporaryUserPresence>
    ) {
        // The list reference is kept as given, so later changes the caller makes to it show here.
        this.globalSearchList = globalSearchList
        // Clearing and then copying the entries means later changes to the passed map are not
        // seen, and old entries never carry over.
        this.temporaryUserPresenceMap.clear()
        this.temporaryUserPresenceMap.putAll(map)
    }

    val presenceMap: Map<String, TemporaryUserPresence>
        get() = temporaryUserPresenceMap

    private var cursor: Cursor? = null

    fun changeCursor(cursor: Cursor?) {
        // Only stores the reference and does nothing with the previous cursor.
        this.cursor = cursor
    }

    fun getCursor(): Cursor? {
        return cursor
    }

}
