/*
 * Adapts a rename callback into a Function1 object that passes each folder straight through to it.
 */
package com.zoho.cliq.chatclient.ui.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder

class RenameFolderAction(
    private val onFolderRename: (folder: PinFolder) -> Unit
) : Function1<PinFolder, Unit> {
    override fun invoke(folder: PinFolder) {
        onFolderRename.invoke(folder)
    }
}
