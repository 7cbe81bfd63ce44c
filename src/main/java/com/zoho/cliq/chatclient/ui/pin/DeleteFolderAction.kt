/*
 * Runs the delete callback for one folder, then hides the context menu that offered it.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.runtime.MutableState
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

class DeleteFolderAction(
    private val onFolderDelete: (folder: PinFolder) -> Unit,
    private val folder: PinFolder,
    private val showContextMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onFolderDelete.invoke(folder)
        // Set after the callback, so the menu's state changes only once the delete has been passed
        // on.
        showContextMenu.value = false
    }
}
