/*
 * Switches to the main dispatcher and, only if the calling coroutine is still active, replaces the
 * adapter's search items, treating a null name map as empty, then refreshes its cursor.
 */
package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.constants.GlobalSearchConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun updateCursorOnMain(
    forwardAdapter: ForwardAdapter,
    newSearchItemsList: ArrayList<GlobalSearchConstants>?,
    mapContactDname: Map<String, String>?
) {
    withContext(Dispatchers.Main) {
        if (isActive) {
            forwardAdapter.changeItem(
                newSearchItemsList,
                mapContactDname ?: emptyMap()
            )

            forwardAdapter.refreshCursor()
        }
    }
}
