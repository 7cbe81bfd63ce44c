/*
 * Forwards drag starts from the folder edit list to a TouchHelper, so the adapter can begin a drag
 * without holding the helper itself.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.TouchHelper
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinFolderEditAdapter

class EditFoldersItemMoveDelegate(
    private val touchHelper: TouchHelper
) : PinFolderEditAdapter.ItemMoveDelegate {
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }
}
