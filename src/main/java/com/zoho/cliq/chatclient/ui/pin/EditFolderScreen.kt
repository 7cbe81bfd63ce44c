/*
 * Renders pin folders in Compose: an edit screen with drag-to-reorder, a searchable list, and the
 * shared FolderItem row that both use. EditFoldersScreen puts a fixed "create new folder" row
 * above a RecyclerView whose adapter starts drags through a delegate tied to a TouchHelper.
 * FoldersListingScreen filters the given folders by the view model's search query and shows one
 * FolderItem per folder, keyed by folderID. FolderItem works out from the pin action and the
 * folder's chat count whether the row is greyed out, and sends a tap to onFolderClick, onClick or
 * its dropdown menu.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.CreateNewFolder
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.DropDownItem
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.TouchHelper
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinFolderEditAdapter

// Editable List
@Composable
fun EditFoldersScreen(
    modifier: Modifier = Modifier,
    pinAction: String,
    adapter: PinFolderEditAdapter,
    onFolderItemClick: (PinFolder) -> Unit,
) {
    val context = LocalContext.current
    Column(modifier = modifier) {
        // The create row is a made-up PinFolder with the fixed id "create_new_folder" and chat
        // count 0. FolderItem checks this id to drop the title's start padding, and a count of 0
        // can never reach the 100-chat limit. Taps pass this folder to onFolderItemClick, so the
        // caller must tell it apart by its id.
        FolderItem(
            action = pinAction,
            folder = PinFolder("create_new_folder", context.getString(R.string.create_new_folder),0),
            leadingIcon = Icons.Outlined.CreateNewFolder,
            trailingIcon = Icons.Outlined.ChevronRight,
            onClick = onFolderItemClick
        )

        // A 4dp strip in the surface grey that separates the create row from the reorderable list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(MaterialTheme.cliqColors.surface.winterGrey)
        )
        //FolderList
        AndroidView(
            modifier = Modifier.fillMaxWidth().weight(1f),
            factory = {
                RecyclerView(context).apply {
                    // The factory runs only when the view is created, so the layout manager,
                    // adapter and touch helper are set up once per RecyclerView; the empty update
                    // block leaves them as they are on recomposition.
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    this.adapter = adapter
                    val touchHelper = TouchHelper(TouchHelperCallback.getInstance(adapter))
                    touchHelper.attachToRecyclerView(this)
                    // The adapter asks for a drag through this delegate, and the call is passed to
                    // the TouchHelper attached just above. The delegate is replaced each time the
                    // factory runs, so drags go to the helper of the newest RecyclerView.
                    adapter.itemMoveDelegate = object : PinFolderEditAdapter.ItemMoveDelegate {
                        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
                            touchHelper.startDrag(viewHolder)
                        }
                    }
                }
            },
            update = {}
        )
    }
}

@Composable
fun FoldersListingScreen(
    pinAction: String,
    modifier: Modifier = Modifier,
    model: PinViewModel?,
    pinFoldersList: List<PinFolder>,
    onEditClick: (PinFolder) -> Unit ={},
    onFolderClick: ((PinFolder) -> Unit)? = null,
    onFolderItemClick : (PinFolder) -> Unit
) {
    val context = LocalContext.current
    // model must be non-null here, because the !! throws otherwise. The list is rebuilt only when
    // the query or the input list changes. An empty query returns the list as it is; otherwise
    // titles are matched as case-insensitive substrings, so "ch" keeps a folder titled "CHATS".
    val filteredList = remember(model!!.searchQuery.value, pinFoldersList) {
        if (model.searchQuery.value.length == 0) {
            pinFoldersList
        } else {
            pinFoldersList.filter { folder ->
                folder.folderTitle.contains(model.searchQuery.value, ignoreCase = true)
            }
        }
    }
    LazyColumn(
        modifier = modifier.background(MaterialTheme.cliqColors.surface.white1)
    ) {
        // The value returned by FoldersListingItem is called at once with this item's scope, so it
        // renders as the list's first row, above the divider and the folders.
        item {
            FoldersListingItem(
                context,
                pinAction,
                onFolderItemClick
            )(this)
        }
        item {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = MaterialTheme.cliqColors.surface.lineGrey,
            )
        }
        // LazyColumn keys must be unique, so two folders with the same folderID in filteredList
        // would make Compose throw. Keys also let rows keep their remembered state when the filter
        // changes.
        items(
            count = filteredList.size,
            key = { index -> filteredList[index].folderID }
        ) { index ->
            FolderItem(
                action = pinAction,
                folder = filteredList[index],
                onFolderClick = onFolderClick,
                onEditClick = onEditClick,
                onClick = onFolderItemClick
            )
        }
    }
}




@Composable
fun FolderItem(
    action: String,
    folder: PinFolder,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    isLoading: Boolean = false,
    isDisabled: Boolean = false,
    hasDropDown: Boolean = false,
    dropDownItems: List<DropDownItem>? = null,
    onDropDownItemClick: (DropDownItem) -> Unit = {},
    trailingContent: (@Composable () -> Unit)? = null,
    onFolderClick: ((PinFolder) -> Unit)? = null,
    onEditClick: (PinFolder) -> Unit ={},
    onClick: (PinFolder) -> Unit
) {
    val context = LocalContext.current
    val chatsCount = folder.chatCount
    // The limit flag turns on at 100 chats: 99 gives false and 100 gives true. It is remembered by
    // chatCount, so it is recomputed when the count changes.
    val showAddUpto = remember(chatsCount) { mutableStateOf(chatsCount >= 100) }
    // Add/move mode is read from action only on the first composition of this row, because
    // remember has no key; this flag drives padding, opacity and the tap guard.
    val isAddMoveNewItem = remember {
        mutableStateOf(
            action == PinAction.AddPins.actionName || action == PinAction.MovePins.actionName
        )
    }
    val showDropdown = remember { mutableStateOf(false) }

    // The folder with id "default" always shows the localized "my pins" string instead of its
    // stored title.
    val folderName =
        if (folder.folderID == "default") context.getString(R.string.pins_bottom_sheet_my_pins)
        else folder.folderTitle

    Box(
    ) {
        Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = {
                    if (!hasDropDown) {
                        // When no folder callback is given, a plain tap on a row without a
                        // dropdown acts as the long press does.
                        if (onFolderClick != null) {
                            onFolderClick(folder)
                        } else if (!(isAddMoveNewItem.value && (showAddUpto.value || isDisabled))) {
                            onClick(folder)
                        }
                    } else {
                        // Rows with a dropdown only open the menu on a tap and skip both
                        // callbacks.
                        showDropdown.value = true
                    }
                },
                onLongClick = {
                    if (!(isAddMoveNewItem.value && (showAddUpto.value || isDisabled))) {
                        onClick(folder)
                    }
                }
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon
            leadingIcon?.let {
                // The icon has its own clickable, so a tap on it is taken here and does not reach
                // the row's click handler. It calls onEditClick only in EditFolders mode and does
                // nothing in other modes.
                Box(
                    modifier = Modifier
                        .padding(9.5.dp)
                        .clickable(
                            onClick = {
                                if (action == PinAction.EditFolders.actionName) onEditClick(folder)
                            }
                        )
                )
                {
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        modifier = Modifier.size(21.dp),
                        tint = MaterialTheme.cliqColors.text.secondary
                    )
                }
            }
            // The title is indented 16dp only in add/move mode; the create row stays flush even
            // then.
            val startPadding = when {
                folder.folderID == "create_new_folder" -> 0.dp
                isAddMoveNewItem.value -> 16.dp
                else -> 0.dp
            }
            // Title
            Text(
                text = folderName,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = startPadding,
                        top = if (isAddMoveNewItem.value) 10.dp else 0.dp,
                        bottom = if (isAddMoveNewItem.value) 10.dp else 0.dp,
                        end = if (isAddMoveNewItem.value) 8.dp else 0.dp
                    )
                    .alpha(
                        if (isAddMoveNewItem.value && (showAddUpto.value || isDisabled)
                        ) 0.5f else 1f
                    ),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Unread count
            if (folder.unReadCount > 0) {
                Badge(containerColor = MaterialTheme.cliqColors.themeColor) {
                    Text(
                        text = folder.unReadCount.toString(),
                        color = MaterialTheme.cliqColors.text.primaryWhite,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 14.sp
                    )
                }
            }

            if (trailingIcon != null) {
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                ) {
                    // While loading, a spinner takes the trailing icon's place in the same padded
                    // box; a row with no trailingIcon shows neither.
                    if (isLoading) {
                        CircularProgressIndicator(
                            color = MaterialTheme.cliqColors.text.tertiary,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = trailingIcon,
                            contentDescription = "edit",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.cliqColors.text.tertiary,
                        )
                    }
                }
            }
        }
        // This checks action directly rather than the remembered flag. The limit message takes
        // priority over the disabled message. A disabled row below the limit instead shows how
        // many chats can still be added, computed from chatCount.
        if((action == PinAction.AddPins.actionName || action == PinAction.MovePins.actionName) && (showAddUpto.value || isDisabled)){
            Text(
                text = if (showAddUpto.value)
                    context.getString(R.string.pin_folder_limit_reached)
                else {
                    val addUpto = PinActionsHelper.numberOfChatsCanBeAddedInFolder(folder.chatCount)
                    // addUpto is passed both as the plural quantity and as the format argument, so
                    // the number in the text matches the plural form chosen.
                    context.resources.getQuantityString(R.plurals.pin_folder_add_upto, addUpto, addUpto)
                },
                modifier = Modifier.padding(start = 16.dp)
                    .alpha(0.5f),
                style = TextStyle(
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp,
                    lineHeight = 18.sp
                )
            )
        }
        // Extra content supplied by the caller is placed inside the clickable column, under the
        // title row and any hint.
        trailingContent?.invoke()
        }
        // The menu exists only if hasDropDown is set and items are given. With hasDropDown set but
        // no items, a tap sets showDropdown but nothing is shown. Picking an item runs the
        // callback first and then closes the menu.
        if (hasDropDown && dropDownItems != null) {
            DropDownList(
                modifier = Modifier.align(Alignment.BottomStart),
                DpOffset(48.dp, 0.dp),
                showDropdown = showDropdown.value,
                items = dropDownItems,
                dismissMenu = { showDropdown.value = false },
                onItemClick = {
                    onDropDownItemClick(it)
                    showDropdown.value = false
                }
            )
        }
    }
}

/**
 * The "default" id makes the preview show the "my pins" string, not "CHATS".
 */
@Preview(name = "FolderItem")
@Composable
fun FolderItemPreview() {
    CliqTheme {
        val fakeFolder = PinFolder(
            folderTitle = "CHATS",
            folderID = "default",
            chatCount = 3,
            unReadCount = 3
        )

        val snackBarHostState = remember { SnackbarHostState() }
        androidx.compose.material3.Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackBarHostState) }
        ) {
            FolderItem(
                action = PinAction.EditFolders.actionName,
                folder = fakeFolder,
                onClick = {}
            )
        }
    }
}

@Preview(name = "FolderList")
@Composable
fun FolderListPreview() {
    CliqTheme {
        LazyColumn() {
            // The ten rows get chat counts 0 to 9, all below the limit, and use EditFolders mode,
            // so each one renders at full opacity with no hint line.
            items(10) {
                val fakeFolder = PinFolder(
                    folderTitle = "CHATS",
                    folderID = "chats",
                    chatCount = it
                )

                val snackBarHostState = remember { SnackbarHostState() }
                androidx.compose.material3.Scaffold(
                    snackbarHost = { SnackbarHost(hostState = snackBarHostState) }
                ) {
                    FolderItem(
                        action = PinAction.EditFolders.actionName,
                        folder = fakeFolder,
                        onFolderClick = {},
                        onEditClick = {},
                        onClick = {}
                    )
                }
            }
        }
    }
}
