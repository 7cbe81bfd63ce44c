/*
 * Closes the folder context menu by setting its shared visibility state to false.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.runtime.MutableState

class ContextMenuDismiss(private val showContextMenu: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showContextMenu.value = false
    }
}
