/*
 * Shows the folder dropdown only when the action is the edit-folders one; for any other action
 * nothing is drawn. Its expanded flag is the shared showContextMenu state, which dismissal and the
 * delete item both set back to false.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

class FolderContextMenu(
    private val pinAction: String,
    private val showContextMenu: MutableState<Boolean>,
    private val onFolderDelete: (folder: PinFolder) -> Unit,
    private val folder: PinFolder
) {

    @Composable
    operator fun invoke() {
        if (pinAction == PinAction.EditFolders.actionName) {
            // The dismiss handler is created inside remember, so the same ContextMenuDismiss
            // object is reused across recompositions.
            DropdownMenu(expanded = showContextMenu.value,
                modifier = Modifier.wrapContentSize(),
                onDismissRequest = remember { ContextMenuDismiss(showContextMenu) }
            ) {
                FolderContextMenuContent(onFolderDelete, folder, showContextMenu).invoke(this)
            }
        }
    }
}
