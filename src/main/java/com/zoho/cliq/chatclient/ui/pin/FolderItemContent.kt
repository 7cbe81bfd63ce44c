/*
 * Renders one row of a lazy pin-folder list: it takes the folder at the given index, derives its
 * display flags, and hands them to FolderItem. The edit and drag icons are non-null only while the
 * current action matches the EditFolders action name. A per-row boolean, flipped by the handle
 * click, is shared with the edit actions.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DragIndicator
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel

// Row content for a single folder in the folders listing.
private class FolderItemContent(
    private val items: List<PinFolder>,
    private val pinAction: String,
    private val pinViewModel: PinViewModel,
    private val onFolderRename: (PinFolder) -> Unit,
    private val onFolderItemClick: (PinFolder) -> Unit,
    private val onFolderDelete: (PinFolder) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        itemIndex: Int
    ) {
        // itemIndex must lie within items, or this throws.
        val folder = items[itemIndex]
        // Remembered, so the toggle survives recomposition of this row.
        val showEditActions = remember { mutableStateOf(false) }
        val editIcon =
            if (PinAction.EditFolders.actionName == pinAction) Icons.Outlined.Edit else null
        val dragHandleIcon =
            if (PinAction.EditFolders.actionName == pinAction) Icons.Outlined.DragIndicator else null
        // Both flags are true exactly when this folder's ID equals the view model's selected ID.
        val showDragHandle = folder.folderID == pinViewModel.selectedFolderID.value
        val isSelected = pinViewModel.selectedFolderID.value == folder.folderID

        // The handle-click lambda is remembered without keys, which is fine because the remembered
        // state it captures never changes.
        FolderItem(
            screen = pinAction,
            item = folder,
            editIcon = editIcon,
            dragHandleIcon = dragHandleIcon,
            showDragHandle = showDragHandle,
            isSelected = isSelected,
            actions = EditFolderActionsLambda(
                pinAction, showEditActions, onFolderDelete, folder
            ),
            onHandleClick = remember { { _ -> showEditActions.value = !showEditActions.value } },
            onFolderRename = remember(onFolderRename) { { onFolderRename(it) } },
            onFolderItemClick = remember(
                pinViewModel,
                onFolderItemClick
            ) { { onFolderItemClick(it) } })
    }
}
