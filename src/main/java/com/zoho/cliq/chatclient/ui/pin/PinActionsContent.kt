/*
 * Renders the body of the pin actions screen for one action string. It picks between four views:
 * editing folders, picking a folder to add or move pins into, editing pins at the top level, and
 * editing pins inside a folder. A create-or-rename folder bottom sheet is composed below whichever
 * view is chosen. All of these read and write state kept on the passed PinActionsActivity and its
 * pinViewModel, such as the adapters, folderTitle, the bottom sheet's visibility, mode, text and
 * folder ID, and the selected chat IDs. Click handlers either call back into the activity, launch
 * another PinActionsActivity to move pins, or ask the view model to create, rename or remove, so
 * the activity's state must be in place before this composes.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.SearchEmptyScreen
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import kotlinx.coroutines.launch

/**
 * Holds the inputs fixed at construction. isFabVisible belongs to the caller, and only the two
 * pin-editing views write to it, from their scroll-direction callback.
 */
class PinActionsContent(
    private val action: String,
    private val activity: PinActionsActivity,
    private val cliqUser: CliqUser,
    private val selectedChatIDList: List<String>?,
    private val isFabVisible: MutableState<Boolean>
) {

    /**
     * As an operator, an instance is called like a composable function, for example
     * content(paddingValues). Only the branch matching action is composed. An action string that
     * matches none of them still gets the bottom sheet.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        when(action) {
            PinAction.EditFolders.actionName -> {
                val pinViewModel = activity.pinViewModel
                // The adapter is dereferenced with !!, so pinFolderEditAdapter must be set on the
                // activity before this branch composes, or composition throws.
                EditFoldersScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.cliqColors.surface.white1)
                        .padding(paddingValues),
                    pinAction = action,
                    adapter = activity.pinFolderEditAdapter!!,
                    onFolderItemClick = remember(action, activity, selectedChatIDList, cliqUser) {
                        { folder: PinFolder ->
                            if (action == PinAction.AddPins.actionName) {
                                if (folder.folderID == "create_new_folder") {
                                    if (pinViewModel.pinsList.value.size + 1 == 50) {
                                        ViewUtil.showToastMessageShort(
                                            activity,
                                            activity.getString(R.string.create_pin_folder_limit_reached)
                                        )
                                    } else {
                                        activity.showCreateFolderBottomSheet(false)
                                    }
                                } else {
                                    activity.folderTitle = folder.folderTitle
                                    activity.addChatsToFolder(folder, selectedChatIDList)
                                }
                            } else if (action == PinAction.EditPins.actionName) {
                                // no folder action while editing pins
                            } else if (action == PinAction.EditFolders.actionName) {
                                // A folder whose ID is "create_new_folder" is the entry for making
                                // a new folder, not a real one. In this branch it is the only
                                // click that triggers anything.
                                if (folder.folderID == "create_new_folder") {
                                    // The limit check uses equality. With 50 entries in pinsList
                                    // the limit toast shows; with any other count, say 49,
                                    // creation goes ahead.
                                    if (pinViewModel.pinsList.value.size == 50) {
                                        ViewUtil.showToastMessageShort(activity, activity.getString(R.string.create_pin_folder_limit_reached))
                                    } else {
                                        // In this view, creating a folder navigates away with the
                                        // user's zuid rather than opening the bottom sheet used by
                                        // the picker below.
                                        PinActionsHelper.navigateToCreateNewFolder(activity, cliqUser.zuid)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // Adding and moving share one folder picker. The folder list is read through
            // collectAsState, so the picker recomposes whenever pinsList emits a new list.
            PinAction.AddPins.actionName, PinAction.MovePins.actionName -> {
                val pinViewModel = activity.pinViewModel
                FoldersListingScreen(
                    pinAction = action,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.cliqColors.surface.white1)
                        .padding(paddingValues),
                    model = pinViewModel,
                    pinFoldersList = pinViewModel.pinsList.collectAsState().value,
                    onEditClick = remember(activity) {
                        { folder: PinFolder ->
                            activity.showCreateFolderBottomSheet(true, folder.folderTitle, folder.folderID)
                        }
                    },
                    onFolderItemClick = remember(action, activity, cliqUser, selectedChatIDList) {
                        { folder: PinFolder ->
                            if (action == PinAction.AddPins.actionName || action == PinAction.MovePins.actionName) {
                                // The same "create_new_folder" entry and 50-entry check as in
                                // folder editing, but creation opens the bottom sheet here.
                                if (folder.folderID == "create_new_folder") {
                                    if (pinViewModel.pinsList.value.size == 50) {
                                        ViewUtil.showToastMessageShort(
                                            activity,
                                            activity.getString(R.string.create_pin_folder_limit_reached)
                                        )
                                    } else {
                                        // The false argument opens the sheet for a new folder.
                                        // onEditClick instead passes true together with the
                                        // folder's title and ID.
                                        activity.showCreateFolderBottomSheet(false)
                                    }
                                } else {
                                    // The folder with ID "default" is labelled with the localized
                                    // pinned-chats string rather than its stored title. Picking it
                                    // sets folderTitle to that resource's text.
                                    val folderTitle = if (folder.folderID == "default") {
                                        activity.getString(R.string.chat_title_tab_pinnedactivity)
                                    } else {
                                        folder.folderTitle
                                    }
                                    // Stored on the activity before the branch below, because the
                                    // move dialog reads activity.folderTitle as its argument.
                                    activity.folderTitle = folderTitle
                                    if (action == PinAction.MovePins.actionName) {
                                        PinActionsHelper.showMovePinsDialog(activity, cliqUser, activity.folderTitle, selectedChatIDList?.size ?: 0) {
                                            activity.addChatsToFolder(folder, selectedChatIDList)
                                        }
                                    } else {
                                        activity.addChatsToFolder(folder, selectedChatIDList)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // Three outcomes are possible. A screen with no pins shows the empty view. A non-blank
            // query with no results shows the search-empty view. Otherwise the editor shows.
            // Because of trim, a query of only spaces counts as no search.
            PinAction.EditPins.actionName -> {
                if (activity.pinViewModel.isScreenEmpty.value) {
                    PinActionsEmptyScreen(
                        cliqUser,
                        9
                    )
                } else {
                    if (activity.pinViewModel.searchQuery.value.trim().isNotEmpty()
                        && activity.pinViewModel.isSearchResultEmpty.value) {
                        SearchEmptyScreen(
                            Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.cliqColors.surface.white1),
                            cliqUser
                        )
                    } else {
                        EditPinsScreen(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.cliqColors.surface.white1)
                                .padding(paddingValues),
                            context = activity,
                            adapter = activity.pinsEditAdapter!!,
                            pinViewModel = activity.pinViewModel,
                            onMovePins = remember(activity, cliqUser) {
                                {
                                    // Moving starts another PinActionsActivity in MovePins mode.
                                    // The current zuid and selection go as extras, and the reply
                                    // returns to this activity under request code 1001.
                                    val intent = Intent(activity, PinActionsActivity::class.java).apply {
                                        putExtra("currentuser", cliqUser.zuid)
                                        putExtra("pin_action", PinAction.MovePins.actionName)
                                        // toList makes a copy of the selection at click time, so
                                        // later changes to the selection do not alter what the
                                        // launched activity receives.
                                        putExtra("selected_chat_list", activity.pinViewModel.selectedChatIDList.value.toList().toTypedArray())
                                    }
                                    activity.startActivityForResult(intent, 1001)
                                }
                            },
                            onUnPin = remember(activity, cliqUser) {
                                {
                                    // The prompt shows the selected count. On confirm, removePin
                                    // is handed the current selection before clearSearch and
                                    // clearSelection run, so the IDs are read before the selection
                                    // is cleared.
                                    PinActionsHelper.showUnPinPrompt(
                                        activity,
                                        cliqUser,
                                        activity.pinViewModel.getSelectedChatIDCount()
                                    ) {
                                        activity.pinViewModel.removePin(
                                            activity.pinViewModel.selectedChatIDList.value
                                        )
                                        activity.clearSearch()
                                        activity.clearSelection()
                                    }
                                }
                            },
                            onScrollDirectionChanged = remember {
                                { value: Boolean -> isFabVisible.value = value }
                            }
                        )
                    }
                }
            }
            // Mirrors the pin-editing branch, but uses pinEditInsideFolderAdapter, which likewise
            // must be non-null, and passes the screen's first arguments by position.
            PinAction.EditInsideFolder.actionName -> {
                if (activity.pinViewModel.isScreenEmpty.value) {
                    PinActionsEmptyScreen(
                        cliqUser,
                        10
                    )
                } else {
                    if (activity.pinViewModel.searchQuery.value.trim().isNotEmpty()
                        && activity.pinViewModel.isSearchResultEmpty.value
                    ) {
                        SearchEmptyScreen(
                            Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.cliqColors.surface.white1),
                            cliqUser
                        )
                    } else {
                        EditInsideFolderScreen(
                            activity.pinViewModel,
                            Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.cliqColors.surface.white1)
                                .padding(paddingValues),
                            activity.pinEditInsideFolderAdapter!!,
                            onMovePins = remember(activity, cliqUser) {
                                {
                                    // Same move launch as in top-level pin editing: a snapshot of
                                    // the selection is sent with request code 1001.
                                    val intent = Intent(activity, PinActionsActivity::class.java).apply {
                                        putExtra("currentuser", cliqUser.zuid)
                                        putExtra("pin_action", PinAction.MovePins.actionName)
                                        putExtra("selected_chat_list", activity.pinViewModel.selectedChatIDList.value.toList().toTypedArray())
                                    }
                                    activity.startActivityForResult(intent, 1001)
                                }
                            },
                            onUnPin = remember(activity, cliqUser) {
                                {
                                    // Same unpin flow as above: the selection goes to removePin
                                    // first, then search and selection are cleared.
                                    PinActionsHelper.showUnPinPrompt(
                                        activity,
                                        cliqUser,
                                        activity.pinViewModel.getSelectedChatIDCount()
                                    ) {
                                        activity.pinViewModel.removePin(
                                            activity.pinViewModel.selectedChatIDList.value
                                        )
                                        activity.clearSearch()
                                        activity.clearSelection()
                                    }
                                }
                            },
                            onScrollDirectionChanged = remember {
                                { value: Boolean -> isFabVisible.value = value }
                            }
                        )
                    }
                }
            }
        }

        // Remembered across recompositions, it stops a second confirm tap from sending another
        // request while one is pending. The MutableState object is kept alongside the delegated
        // variable so it can be handed to the rename listener.
        val bottomSheetRequestInFlight = remember { mutableStateOf(false) }
        var isBottomSheetRequestInFlight by bottomSheetRequestInFlight
        // Always composed, whatever the action. Whether it shows is driven by
        // activity.isBottomSheetVisible, and the remove option appears only while bottomSheetMode
        // is 1.
        CreateFolderModalBottomSheet(
            isVisible = activity.isBottomSheetVisible.value,
            onDismiss = remember(activity) {
                { activity.isBottomSheetVisible.value = false }
            },
            initialText = activity.bottomSheetInitialText.value,
            showRemoveOption = activity.bottomSheetMode.intValue == 1,
            isRequestInFlight = isBottomSheetRequestInFlight,
            onFolderNameConfirm = remember(
                activity,
                action,
                selectedChatIDList
            ) {
                { titleVal ->
                    if (!isBottomSheetRequestInFlight) {
                        // The confirm lambda is cached by remember, yet it reads and writes this
                        // flag through the remembered state, so it always sees the current value.
                        // The flag is set before the request starts.
                        isBottomSheetRequestInFlight = true
                        // Mode 0 creates a folder from the typed title and mode 1 renames one.
                        when (activity.bottomSheetMode.intValue) {
                            // create a new folder
                            0 -> {
                                activity.folderTitle = titleVal
                                // Creates the folder with the selected chat IDs, which may be
                                // null, and the typed title. The success and failure callbacks
                                // both clear the in-flight flag.
                                activity.pinViewModel.createNewFolder(
                                    selectedChatIDList,
                                    titleVal,
                                    {
                                        isBottomSheetRequestInFlight = false
                                        activity.hideBottomSheet()
                                        // After success the sheet is hidden. Move and add each
                                        // show a success toast with the selected count, then
                                        // launch a delayed finish or a delayed navigate-back in
                                        // the activity's lifecycleScope. Editing folders only
                                        // shows a "created" toast.
                                        if (action == PinAction.MovePins.actionName) {
                                            activity.showSuccessToast(selectedChatIDList?.size)
                                            activity.lifecycleScope.launch {
                                                PinActionsActivityDelayedFinish(activity)()
                                            }
                                        } else if (action == PinAction.AddPins.actionName) {
                                            activity.showSuccessToast(selectedChatIDList?.size)
                                            activity.lifecycleScope.launch {
                                                PinActionsActivityDelayedNavigateBack(activity)()
                                            }
                                        } else if (action == PinAction.EditFolders.actionName) {
                                            ViewUtil.showToastMessageShort(
                                                activity,
                                                R.string.new_folder_created
                                            )
                                        }
                                    },
                                    {
                                        // On failure the sheet stays open, since hideBottomSheet
                                        // is not called. Clearing the flag lets the user confirm
                                        // again.
                                        isBottomSheetRequestInFlight = false
                                        ViewUtil.showToastMessageShort(
                                            activity,
                                            R.string.pin_folder_create_failure
                                        )
                                    }
                                )
                            }
                            // rename an existing folder
                            1 -> {
                                // Nothing in this block clears the in-flight flag for a rename.
                                // The listener gets the flag's state so it can clear it when the
                                // rename finishes.
                                val pinSuccessListener = PinActionsActivityPinSuccessListener(activity, bottomSheetRequestInFlight)
                                // Inside a folder, the rename targets activity.pinFolder.
                                // Elsewhere it targets the folder ID held in bottomSheetFolderId.
                                if (action == PinAction.EditInsideFolder.actionName) {
                                    activity.pinViewModel.renameFolder(
                                        activity.pinFolder,
                                        titleVal,
                                        pinSuccessListener
                                    )
                                } else {
                                    activity.pinViewModel.renameFolder(
                                        activity.bottomSheetFolderId.value,
                                        titleVal,
                                        pinSuccessListener
                                    )
                                }
                            }
                        }
                    }
                }
            },
        )
    }
}
