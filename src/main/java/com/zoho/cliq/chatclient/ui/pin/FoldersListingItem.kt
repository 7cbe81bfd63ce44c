/*
 * Draws a "create new folder" row as a FolderItem inside a lazy list item, backed by a PinFolder
 * built on the spot rather than a stored one. Clicking the row hands that built folder to
 * onFolderItemClick, which can recognise it by its fixed ID.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.CreateNewFolder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.R

class FoldersListingItem(
    private val context: Context,
    private val pinAction: String,
    private val onFolderItemClick: (folder: PinFolder) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {

        with(scope) {
            // The placeholder PinFolder is rebuilt on every recomposition with the fixed ID and a
            // localized name; the click wrapper is remembered per onFolderItemClick, so FolderItem
            // gets the same lambda until the callback changes.
            FolderItem(
                action = pinAction,
                folder = PinFolder(
                    "create_new_folder",
                    context.getString(R.string.create_new_folder),
                    0
                ),
                leadingIcon = Icons.Outlined.CreateNewFolder,
                trailingIcon = Icons.Outlined.ChevronRight,
                onClick = remember(onFolderItemClick) { { folder -> onFolderItemClick(folder) } }
            )
        }
    }
}
