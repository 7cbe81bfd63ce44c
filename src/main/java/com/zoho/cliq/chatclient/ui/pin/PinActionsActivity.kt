/*
 * Runs a Compose screen for pin actions and picks its behaviour from the pin action string extra:
 * adding or moving chats into a folder, editing pins, editing folders, or editing chats inside one
 * folder. onCreate first copies the user's theme settings into Compose state. It then wires the
 * chosen mode's view model flows or LiveData into the matching adapter, and sets the content to
 * PinActionsScreen with a back handler. The view model holds selection, search and empty-screen
 * state, which the toolbar actions and the helper methods here read and reset. In folder-editing
 * mode, finish hands back the id of a moved folder as the activity result.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.EditPinsAdapter
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinFolderEditAdapter
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinsEditInsideFolderAdapter
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PinActionsActivity : BaseThemeActivity() {
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes. The same
     * instance is passed to every adapter and helper call, so they all share its selection and
     * search state.
     */
    internal val pinViewModel: PinViewModel by viewModels()

    /**
     * Theme defaults (theme 1, light, no app font, app color 1) apply only until onCreate
     * overwrites them from the user's settings; as Compose state, those writes recompose the
     * themed content.
     */
    private val themeId = mutableIntStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    private val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(
        getAppColor(1)))

    /**
     * Only the adapter for the current pin action is created and the others stay null, which is
     * why flow updates call them through ?.
     */
    internal var pinsEditAdapter: EditPinsAdapter? = null
    internal var pinFolderEditAdapter: PinFolderEditAdapter? = null
    internal var pinEditInsideFolderAdapter: PinsEditInsideFolderAdapter? = null
    /**
     * Set by the folder edit adapter's move callback; finish returns it in the result only when it
     * is non-null in EditFolders mode.
     */
    private var movedPinFolderID : String? = null

    /**
     * True while the folder create or rename bottom sheet is shown; showCreateFolderBottomSheet
     * sets it and hideBottomSheet clears it.
     */
    internal val isBottomSheetVisible: MutableState<Boolean> = mutableStateOf(false)
    // 1 = rename an existing folder, 0 = create a new folder
    internal val bottomSheetMode = mutableIntStateOf(0)
    /**
     * Prefilled text and target folder id for the bottom sheet; both are empty strings in create
     * mode and after hideBottomSheet.
     */
    internal val bottomSheetInitialText: MutableState<String> = mutableStateOf("")
    internal val bottomSheetFolderId: MutableState<String> = mutableStateOf("")

    /**
     * Read by showSuccessToast; reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var folderTitle: String
    /**
     * Assigned from pinFolderFlow in EditInsideFolder mode; the rename and delete toolbar actions
     * read it, so a folder must have arrived before they are used.
     */
    internal lateinit var pinFolder: PinFolder

    companion object {
        const val PIN_ACTION = "pin_action"
        const val SELECTED_CHAT_LIST = "selected_chat_list"
        const val FOLDER_TITLE = "folder_title"
        const val FOLDER_ID = "folder_id"
        /**
         * Matched in onActivityResult to recognise the result of the move-to-folder screen.
         */
        const val PIN_MOVE_TO_FOLDER_REQUEST_CODE = 1001
        private const val TAG = "12282"
    }

    override fun refreshTheme(isrecreate: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taking the user from the view model keeps the theme lookups and every adapter on the
        // same account.
        val user: CliqUser = pinViewModel.cliqUser

        themeId.value = ColorConstants.getThemeNo(user)
        isLightTheme.value = !ColorConstants.isDarkTheme(user)
        useAppFont.value = ThemeUtil.isAppFontEnabled(user)
        // Without a saved theme, themeColor becomes null and that null is what CliqM3Theme
        // receives.
        if(ThemeUtil.isThemeExist(user)){
            themeColor.value = HexToJetpackColor.getColor(
                ThemeUtil
                    .getThemeColor(user))
        } else {
            themeColor.value = null
        }

        val pinAction = intent.getStringExtra(PIN_ACTION)

        // A missing extra gives a count of 0; three ids give 3.
        val selectedChatList = intent.getStringArrayExtra(SELECTED_CHAT_LIST)
        val selectedChatIDList = selectedChatList?.toList()
        pinViewModel.updateSelectedChatsCount(selectedChatIDList?.size ?: 0)
        Log.d(TAG, "selected chat id's: ${selectedChatIDList}")
        Log.d(TAG, "selected chat count: ${selectedChatIDList?.size}")

        val folderId = intent.getStringExtra(FOLDER_ID)

        // Holds the folder name in EditInsideFolder mode and stays empty in every other mode.
        val title by lazy { mutableStateOf("") }

        if (pinAction == null) {
            finish()
        }

        // Add and move share one observer on the add-pins result, tied to this activity's
        // lifecycle.
        if (pinAction == PinAction.AddPins.actionName || pinAction == PinAction.MovePins.actionName) {
            // Called with false here and with true in EditFolders mode.
            pinViewModel.observePinTitles(false)
            Log.d(TAG, "observe add pins to folder called")
            // On success a move shows the plural "moved" message with the chat count, while an add
            // goes through showSuccessToast; a failure only logs. In both cases onPinsMoved runs
            // afterwards.
            pinViewModel.addPinsToFolderLiveData.observe(this) { isAdded ->
                if (isAdded) {
                    if(pinAction == PinAction.MovePins.actionName) {
                        if (selectedChatIDList != null) {
                            Log.d(TAG, "add pins to folder success")
                            ViewUtil.showToastMessage(
                                this, resources.getQuantityString(
                                    R.plurals.pinned_chats_moved,
                                    selectedChatIDList.size,
                                    selectedChatIDList.size
                                )
                            )
                        }
                    }
                    else {
                        showSuccessToast(selectedChatIDList?.size)
                    }
                } else {
                    Log.d(TAG, "add pins to folder failed")
                }
                // Launched in lifecycleScope, so it is cancelled if the activity is destroyed
                // first.
                lifecycleScope.launch {
                    pinViewModel.onPinsMoved(pinAction, this@PinActionsActivity)
                }
            }
        }
        else if (pinAction == PinAction.EditPins.actionName) {
            // Starts loading the pinned chats that filteredPins will emit to the adapter below.
            pinViewModel.getAllPinnedChatsWithCategory()
            pinsEditAdapter = EditPinsAdapter(user, this@PinActionsActivity, pinViewModel)
            lifecycleScope.launch {
                // collect suspends for as long as the flow lives, so each flow in onCreate gets
                // its own launch.
                pinViewModel.filteredPins.collect { list ->
                    pinsEditAdapter?.updateItemList(list)
                }
            }
        } else if (pinAction == PinAction.EditFolders.actionName) {
            pinViewModel.observePinTitles(true)
            // The first lambda opens the bottom sheet in rename mode, prefilled with the tapped
            // folder's title and id. The second lambda records a moved folder id for finish.
            pinFolderEditAdapter = PinFolderEditAdapter(user, this@PinActionsActivity,
                pinViewModel, { folder ->
                    showCreateFolderBottomSheet(true, folder.folderTitle, folder.folderID)
                }) { aMovedPinFolderID ->
                    movedPinFolderID = aMovedPinFolderID
                }

            lifecycleScope.launch {
                pinViewModel.pinsList.collect { list ->
                    pinFolderEditAdapter?.updateItemList(list)
                }
            }
        } else if (pinAction == PinAction.EditInsideFolder.actionName) {
            lifecycleScope.launch {
                pinViewModel.onEditInsideFolder(folderId, this@PinActionsActivity)
            }
            lifecycleScope.launch {
                // filterNotNull skips null emissions, so pinFolder and the title change only once
                // a real folder arrives; each later emission overwrites both.
                pinViewModel.pinFolderFlow.filterNotNull().collect { folder ->
                    pinFolder = folder
                    title.value = folder.folderTitle
                }
            }
            pinEditInsideFolderAdapter = PinsEditInsideFolderAdapter(user, this@PinActionsActivity, pinViewModel)
            lifecycleScope.launch {
                pinViewModel.filteredChats.collect { list ->
                    pinEditInsideFolderAdapter?.updateItemList(list)
                }
            }
        }

        setContent {
            val focusRequester = remember { FocusRequester() }
            var isLightStatusBar by remember { mutableStateOf(true) }
            // collectAsState recomposes this content whenever selection mode toggles;
            // isSearchActive is read through .value during composition.
            val isPinSelectionEnabled by pinViewModel.isPinSelectionEnabled.collectAsState()
            val isSearchActive = pinViewModel.isSearchActive.value

            // Keyed on isSearchActive, so the effect reruns on each change; focus is requested
            // only when search turns on, such as after the search icon is tapped.
            LaunchedEffect(isSearchActive) {
                if (isSearchActive) {
                    focusRequester.requestFocus()
                }
            }

            CliqM3Theme(getThemeColor().value, themeId.value, isLightTheme.value, useAppFont.value) {
                PinActionsScreen(activity = this, focusRequester = focusRequester,
                    pinAction = pinAction, title = title,
                    isPinSelectionEnabled = isPinSelectionEnabled,
                    isLightStatusBar = isLightStatusBar,
                    folderId = folderId, cliqUser = user,
                    selectedChatIDList = selectedChatIDList )
            }

            // remember runs its block only on the first composition, so the back callback is added
            // once and not on every recomposition. Because it is registered with this activity as
            // the lifecycle owner, the dispatcher removes it when the activity is destroyed.
            remember {
            onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back first leaves selection mode; only a second press, with nothing
                    // selected, closes the screen.
                    if (pinViewModel.isPinSelectionEnabled.value) {
                        clearSelection()
                    } else {
                        finish()
                    }
                }
            })
            }
        }
    }

    fun getThemeColor(): MutableState<Color?> = themeColor

    /**
     * Acts only on this request code with RESULT_OK. Missing data or a missing "pins_moved" extra
     * counts as false. When it is true, search and selection are fully reset so the list comes
     * back unfiltered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIN_MOVE_TO_FOLDER_REQUEST_CODE && resultCode == RESULT_OK) {
            val isPinMoved = data?.getBooleanExtra("pins_moved", false) ?: false
            Log.d(TAG, "is pin moved: $isPinMoved")
            if (isPinMoved) {
                clearSearch()
                pinViewModel.updateSearchQuery("")
                pinViewModel.clearSelectedChats()
                pinViewModel.clearSelectedFolders()
                pinViewModel.updatePinSelectionState(false)
                pinViewModel.updateSearchActiveState(false)
            }
        }
    }

    /**
     * Does nothing when the list is null; otherwise the add runs on the IO dispatcher and no
     * result is returned from here.
     */
    internal fun addChatsToFolder(folder: PinFolder, selectedChatIDList: List<String>?) {
        if (selectedChatIDList != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                pinViewModel.addPinsToFolder(folder.folderID, selectedChatIDList)
            }
        }
    }

    /**
     * The first format argument depends on the count. Size 1 passes (folderTitle, folderTitle) and
     * size 4 passes (4, folderTitle). A null size shows no toast.
     */
    internal fun showSuccessToast(selectedChatIDListSize: Int?) {
        if (selectedChatIDListSize != null) {
            ViewUtil.showToastMessageShort(
                this, resources.getQuantityString(
                    R.plurals.pinned_added_to_folder_success,
                    selectedChatIDListSize,
                    if (selectedChatIDListSize == 1) folderTitle else selectedChatIDListSize,
                    folderTitle
                )
            )
        }
    }

    /**
     * Builds the toolbar actions for the current mode. In EditPins and EditInsideFolder, selection
     * mode shows only a search icon while search is off; outside selection mode the mode's action
     * list is shown unless the screen is empty. Move and add show the search icon while search is
     * off, and any other action shows nothing.
     */
    @Composable
    fun RenderActions(pinAction: String?) {
        val isPinSelectionEnabled by pinViewModel.isPinSelectionEnabled.collectAsState()

        if (pinAction == PinAction.EditPins.actionName) {
            if (isPinSelectionEnabled) {
                if (!pinViewModel.isSearchActive.value) {
                    IconButton(onClick = {
                        pinViewModel.updateSearchActiveState(true)
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.pin_search_icon), contentDescription = "Search"
                        )
                    }
                }
            } else {
                if (!pinViewModel.isScreenEmpty.value) {
                    for (action in PinActionsHelper.getEditPinsActions()) {
                        // Matches each action by its string key; a key not listed here does
                        // nothing when tapped.
                        IconButton(onClick = {
                            when (action.first) {
                                "select" -> pinViewModel.updatePinSelectionState(true)
                                "folder" -> PinActionsHelper.navigateToEditFolders(this, pinViewModel.cliqUser.zuid)
                            }
                        }) {
                            Icon(
                                imageVector = action.second, contentDescription = action.first
                            )
                        }
                    }
                }
            }
        } else if (pinAction == PinAction.EditInsideFolder.actionName) {
            if (isPinSelectionEnabled) {
                if (!pinViewModel.isSearchActive.value) {
                    IconButton(onClick = {
                        pinViewModel.updateSearchActiveState(true)
                    }) {
                        Icon(
                            painter = painterResource(id = R.drawable.pin_search_icon), contentDescription = "Search"
                        )
                    }
                }
            } else {
                if (!pinViewModel.isScreenEmpty.value) {
                    for (action in PinActionsHelper.getEditPinInFolderActions()) {
                        IconButton(onClick = {
                            when (action.first) {
                                "select" -> {
                                    Log.d(TAG, "select icon clicked")
                                    pinViewModel.updatePinSelectionState(true)
                                }

                                "rename" -> {
                                    // Renaming reuses the bottom sheet, prefilled with the open
                                    // folder's current title and id.
                                    showCreateFolderBottomSheet(true, pinFolder.folderTitle, pinFolder.folderID)
                                }

                                "delete" -> PinActionsHelper.deletePinFolder(
                                    this, pinViewModel, pinViewModel.cliqUser, pinFolder
                                )
                            }
                        }) {
                            Icon(
                                imageVector = action.second, contentDescription = action.first
                            )
                        }
                    }
                }
            }
        } else if (pinAction == PinAction.MovePins.actionName || pinAction == PinAction.AddPins.actionName)
            // This if is the whole body of the brace-less else-if above.
            if(!pinViewModel.isSearchActive.value) {
                IconButton(onClick = {
                    pinViewModel.updateSearchActiveState(true)
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.pin_search_icon), contentDescription = "Search"
                    )
                }
            }
    }

    internal fun showCreateFolderBottomSheet(isRenameMode: Boolean = false, initialText: String = "", folderId: String = ""){
        Log.d(TAG, "show create folder bottom sheet called, isrename: $isRenameMode, initialtext: $initialText, folderid: ${folderId}")
        // Mode 1 means rename and 0 means create. The text and id are written before visibility
        // flips, so the sheet opens with the new values.
        bottomSheetMode.intValue = if (isRenameMode) 1 else 0
        bottomSheetInitialText.value = initialText
        bottomSheetFolderId.value = folderId
        isBottomSheetVisible.value = true
        Log.d(TAG, "after value set: ${bottomSheetInitialText.value}")
    }

    internal fun hideBottomSheet(){
        // Clearing the text and id stops the next opening from keeping stale values;
        // bottomSheetMode is left as it was.
        isBottomSheetVisible.value = false
        bottomSheetInitialText.value = ""
        bottomSheetFolderId.value = ""
    }

    internal fun clearSearch() {
        // Empties the query for chats, folders and pins together, so no list stays filtered by an
        // old search.
        pinViewModel.searchPinnedChats("")
        pinViewModel.searchFolders("")
        pinViewModel.searchPins("")
        pinViewModel.updateSearchQuery("")
    }

    /**
     * Also called by the back handler to leave selection mode without closing the screen.
     */
    internal fun clearSelection() {
        pinViewModel.clearSelectedChats()
        pinViewModel.clearSelectedFolders()
        pinViewModel.updatePinSelectionState(false)
        pinViewModel.updateSearchActiveState(false)
    }

    internal fun navigateBackToSource() {
        val intent = Intent(this, CliqSdk.getChatListingActivity())
        // With CLEAR_TOP and SINGLE_TOP, an existing chat listing instance in the task has the
        // activities above it cleared and receives this intent instead of a new instance being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    override fun finish() {
        val pinAction = intent.getStringExtra(PIN_ACTION)
        // A result is set only in EditFolders mode after a folder was moved; otherwise the caller
        // gets the default canceled result. It must be set before super.finish to be delivered.
        if (pinAction == PinAction.EditFolders.actionName) {
            if (movedPinFolderID != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("pin_folder_moved", true)
                resultIntent.putExtra("pin_folder_moved_id", movedPinFolderID)
                setResult(RESULT_OK, resultIntent)
            }
        }
        super.finish()
    }
}
