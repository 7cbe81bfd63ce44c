/*
 * Opens the context menu for any folder passed in by setting the shared visibility state to true.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.runtime.MutableState
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

class OpenContextMenu(private val showContextMenu: MutableState<Boolean>) : Function1<PinFolder, Unit> {
    override fun invoke(folder: PinFolder) {
        showContextMenu.value = true
    }
}
