/*
 * Builds the entries of the folder dropdown inside the menu's ColumnScope. The only entry is
 * Delete, whose click runs DeleteFolderAction to call the delete callback and then close the menu
 * through the shared showContextMenu state.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

class FolderContextMenuContent(
    private val onFolderDelete: (folder: PinFolder) -> Unit,
    private val folder: PinFolder,
    private val showContextMenu: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // The click handler is remembered with onFolderDelete and folder as keys, so it is
            // recreated when either of them changes; passing a different showContextMenu alone
            // does not recreate it.
            DropdownMenuItem(
                text = { Text(text = stringResource(R.string.delete)) },
                onClick = remember(onFolderDelete, folder) { DeleteFolderAction(onFolderDelete, folder, showContextMenu) },
                modifier = Modifier.background(MaterialTheme.cliqColors.surface.white3),
                leadingIcon = { Icon(imageVector = Icons.Outlined.Delete, contentDescription = null) }
            )
        }
    }
}
