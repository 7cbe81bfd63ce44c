/*
 * Holds the state behind the pin screens: folders, pins, the chats in a folder, chat and folder
 * selections, search text, empty-screen flags and the create or rename folder bottom sheet. Each
 * load call runs in viewModelScope, reads from a PinRepository built lazily for the user resolved
 * in init, and pushes the results into LiveData through postValue or into StateFlows and Compose
 * states. Search writes _searchQueryStateFlow, which is combined with the chat list and the pin
 * items to produce filteredChats and filteredPins. The selection helpers depend on
 * getAllPinnedChatsWithCategory having filled pinsWithCategories first. In the same way,
 * renameFolder by ID depends on observePinTitles having filled pinsList.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.remote.pin.PinRepository
import com.zoho.cliq.chatclient.ui.pin.PinAction
import com.zoho.cliq.chatclient.ui.pin.PinActionsActivity
import com.zoho.cliq.chatclient.ui.pin.PinActionsActivityDelayedFinish
import com.zoho.cliq.chatclient.ui.pin.PinActionsActivityDelayedNavigateBack
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.PinSuccessListener

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PinViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    // Private job reference to manage coroutine lifecycle
    private var pinsJob: Job? = null
    /**
     * Assigned once in the init block below. Because that block runs during construction, the user
     * is set before pinRepo can first be read.
     */
    val cliqUser:CliqUser
    init {
        val zuid = savedStateHandle.get<String>("currentuser")
        Log.d("ZohoCliq","PinViewModel | init | zuid: $zuid")
        // A null or empty "currentuser" entry falls back to the no-argument getCurrentUser
        // overload.
        cliqUser = if (!zuid.isNullOrEmpty()){
             CommonUtil.getCurrentUser(CliqSdk.getAppContext() as Context,zuid)
        } else {
             CommonUtil.getCurrentUser()
        }
    }
    /**
     * Built on first use, so it always uses the cliqUser resolved in init.
     */
    internal val pinRepo: PinRepository by lazy {
        PinRepository(cliqUser)
    }

    /**
     * Both observePins, which posts the whole list, and observePinsInFolder, which posts a
     * one-element list, write the same backing LiveData, so observers see whichever posted last.
     */
    val pinLiveData:LiveData<List<Pin>> get() = pinsMutableLiveData
    /**
     * Filled with folder categories by getPinFoldersList.
     */
    internal val mutableLiveData by lazy {
        MutableLiveData<List<PinCategory>>()
    }
    internal val pinsMutableLiveData by lazy {
        MutableLiveData<List<Pin>>()
    }
    val liveData: LiveData<List<PinCategory>> get() = mutableLiveData

    internal val createFolderMutableLiveData by lazy {
        MutableLiveData<String>()
    }
    val createFolderLiveData: LiveData<String> get() = createFolderMutableLiveData
    /**
     * Receives the status returned by the repository in addPinsToFolder.
     */
    private val addPinsToFolderMutableLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val addPinsToFolderLiveData: LiveData<Boolean> get() = addPinsToFolderMutableLiveData
    // Get all chatIDs in a folder
    private val chatIDListMutableLiveData by lazy {
        MutableLiveData<List<String>>()
    }
    val chatIDLiveData: LiveData<List<String>> get() = chatIDListMutableLiveData
    // Get count of all chats in a folder
    private val chatIDCountMutableLiveData by lazy {
        MutableLiveData<Int>()
    }
    val chatIDCountLiveData: LiveData<Int> get() = chatIDCountMutableLiveData

    /**
     * Toggled only through updateSearchActiveState.
     */
    private val _isSearchActive = mutableStateOf(false)
    val isSearchActive: State<Boolean> = _isSearchActive
    /**
     * Filled by observePinTitles. renameFolder(folderID, ...) reads it to find the folder that
     * follows the one being renamed.
     */
    internal val _mutablePinsList = MutableStateFlow<List<PinFolder>>(emptyList())
    val pinsList: StateFlow<List<PinFolder>> = _mutablePinsList.asStateFlow()


    internal val _mutablePinChatList = MutableStateFlow<List<Chat>>(emptyList())
    /**
     * Exposes the MutableStateFlow itself, not a read-only view, so holders of this property can
     * also assign it.
     */
    val pinChatList = _mutablePinChatList
    private val _selectedFolderID = mutableStateOf<String?>(null)
    val selectedFolderID: State<String?> = _selectedFolderID

    private val _selectedChatsCount = mutableIntStateOf(0)
    val selectedChatsCount: State<Int> = _selectedChatsCount

    internal val _pinFolderFlow = MutableStateFlow<PinFolder?>(null)
    val pinFolderFlow: StateFlow<PinFolder?> = _pinFolderFlow

    private val _isPinSelectionEnabled = MutableStateFlow(false)
    val isPinSelectionEnabled: StateFlow<Boolean> = _isPinSelectionEnabled.asStateFlow()
    /**
     * Every update assigns a new list copy instead of mutating the current one. StateFlow only
     * emits when the new value differs by equals from the old one, and a fresh list guarantees a
     * new value.
     */
    private val _selectedChatIDList = MutableStateFlow<MutableList<String>>(arrayListOf())
    val selectedChatIDList: StateFlow<MutableList<String>> = _selectedChatIDList.asStateFlow()


    /**
     * Written by searchFolders and updateSearchQuery. It does not feed filteredChats or
     * filteredPins, which read _searchQueryStateFlow instead.
     */
    private val _searchQuery = mutableStateOf("")
    val searchQuery: MutableState<String> = _searchQuery

    /**
     * Lazy defers the combine until after construction, so _searchQueryStateFlow, declared further
     * down, is already initialized. A blank query passes the whole list through. Otherwise only
     * chats whose title contains the query, ignoring case, are kept, and null titles are dropped.
     * For example, "des" keeps "Design". The combine stays active for 5 seconds after the last
     * subscriber leaves and starts from an empty list.
     */
    val filteredChats: StateFlow<List<Chat>> by lazy {
        combine(
            _mutablePinChatList,
            _searchQueryStateFlow) { chats, query ->
                if (query.isBlank()) chats
                else chats.filter { it.title?.contains(query, ignoreCase = true) == true }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList()
            )
    }

    private val _searchQueryStateFlow = MutableStateFlow("")

    internal val _pinsWithCategories = MutableStateFlow<List<PinItem>>(emptyList())
    val pinsWithCategories: StateFlow<List<PinItem>> = _pinsWithCategories.asStateFlow()

    // Filter pins based on search query
    val filteredPins: StateFlow<List<PinItem>> by lazy {
        // A non-blank query keeps only PinItem.Pin entries, so every header is dropped. For
        // example, "ops" applied to [Header, Pin "DevOps", Pin "Sales"] yields [Pin "DevOps"].
        combine(
            _pinsWithCategories,
            _searchQueryStateFlow) { pins, query ->
                if (query.isBlank()) pins
                else pins.filter { it is PinItem.Pin && it.chatTitle?.contains(query, ignoreCase = true) == true }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList()
            )
    }

    // Holds folders selected in edit mode (for tracking selection states)
    private val _selectedFolderIDList = MutableStateFlow<MutableList<String>>(arrayListOf())
    val selectedFolderIDList: StateFlow<MutableList<String>> = _selectedFolderIDList.asStateFlow()

    /**
     * Filled by loadFoldersWithUnreadCount with ignoreMyPins = true.
     */
    internal val _foldersWithUnreadCount = MutableStateFlow<List<PinFolder>>(emptyList())
    val foldersWithUnreadCount: StateFlow<List<PinFolder>> = _foldersWithUnreadCount.asStateFlow()

    /**
     * Filled by loadAllFoldersWithUnreadCount with ignoreMyPins = false.
     */
    internal val _allFoldersWithUnreadCount = MutableStateFlow<List<PinFolder>>(emptyList())
    val allFoldersWithUnreadCount: StateFlow<List<PinFolder>> = _allFoldersWithUnreadCount.asStateFlow()

    // Track empty state in UI (pins list is empty)
    private val _isScreenEmpty = mutableStateOf(false)
    val isScreenEmpty: State<Boolean> = _isScreenEmpty

    // Track empty state in search result items (when search does not match any items)
    private val _isSearchItemsEmpty = mutableStateOf(false)
    val isSearchResultEmpty: State<Boolean> = _isSearchItemsEmpty

    init {
        Log.d("ZohoCliq", "PinViewModel | init |  ${hashCode()}")
    }

    private val _isBottomSheetVisible = mutableStateOf<Boolean>(false)
    val isBottomSheetVisible: State<Boolean> = _isBottomSheetVisible

    /**
     * 0 means create and 1 means rename, as set by showCreateFolderBottomSheet.
     */
    private val _bottomSheetMode = mutableIntStateOf(0)
    val bottomSheetMode: State<Int> = _bottomSheetMode

    private val _bottomSheetInitialText = mutableStateOf("")
    val bottomSheetInitialText: State<String> = _bottomSheetInitialText

    private val _bottomSheetFolderId = mutableStateOf("")
    val bottomSheetFolderID: State<String> = _bottomSheetFolderId


    /**
     * Starts collecting pin data (folders and pins) from the repository.
     * Cancels any previous collection job.
     */
    fun observePins(){
        // Cancelling first leaves only one collector posting into pinsMutableLiveData.
        pinsJob?.cancel()
        pinsJob = viewModelScope.launch {
            // The catch operator logs the error and completes the flow, so updates stop until
            // observePins is called again.
            pinRepo.getPins()
                .catch { error -> Log.e("ZohoCliq", "PinViewModel | observePins | ${error.message}") }
                .collect { pins -> pinsMutableLiveData.postValue(pins) }
        }
    }

    fun observePinTitles(ignoreMyPinsFolder:Boolean){
        // No job is kept here, so each call starts another collector that runs until the view
        // model is cleared.
        viewModelScope.launch {
            pinRepo.observePinTitles().collect { folders ->
                _mutablePinsList.value = if (ignoreMyPinsFolder) {
                    // With ignoreMyPinsFolder set, folders whose folderID is null or empty are
                    // dropped.
                    folders.filterNot { it.folderID.isNullOrEmpty() }
                } else {
                    folders
                }
            }
        }
    }


    /**
     * Cancels pin collection coroutine job, useful to stop listening when no longer needed.
     */
    fun cancelPinsJob() = pinsJob?.cancel()

    /**
     * Runs on the caller's thread and uses the user passed in, not this view model's cliqUser.
     */
    fun getPinsListSync(cliqUser:CliqUser) = pinRepo.getPinsListSync(cliqUser)

    fun getPins(){
        viewModelScope.launch(Dispatchers.IO) {
            // The return value is discarded, so only the repository's own side effects remain.
            pinRepo.getPinnedFolders()
        }
    }
    fun observePinsInFolder(folderID:String){
        viewModelScope.launch {
            // filterNotNull skips null emissions. Each pin that arrives replaces pinLiveData's
            // contents with a single-element list.
            val folder = pinRepo.getPinsByCategoryID(folderID).filterNotNull()
            folder.collect { pin -> pinsMutableLiveData.postValue(listOf(pin)) }
        }
    }

    fun getPinFromFolder(categoryID: String): LiveData<Pin> {

        // Each call builds a new LiveData. asLiveData collects on Dispatchers.IO only while that
        // LiveData has active observers.
        return pinRepo.getPinsByCategoryID(categoryID).filterNotNull()
            .catch { error -> Log.e("ZohoCliq", "PinViewModel | getPinFromFolder | ${error.message}") }
            .asLiveData(Dispatchers.IO)
    }


    suspend fun getChatsInPinFolder(folderID: String): List<String> = pinRepo.getChatsInPinFolder(folderID)
    fun getChatsInPinFolderNonSus(folderID: String): List<String> = pinRepo.getChatsInPinFolderNonSus(folderID)

    fun removePin(chatID:String, pinSuccessListener: PinSuccessListener? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            pinRepo.removePin(chatID, pinSuccessListener = pinSuccessListener)
        }
    }

    fun removePin(chatIDList: List<String>){
        viewModelScope.launch(Dispatchers.IO) {
            // The chats are removed one after another in the same coroutine, and no listener is
            // notified.
            chatIDList.forEach { chatID ->
                pinRepo.removePin(chatID, pinSuccessListener = null)
            }
        }
    }

    fun reOrderPin(pinReOrder:PinReOrder,categoryID: String){
        viewModelScope.launch(Dispatchers.IO) {
            pinRepo.reOrderPin(pinReOrder,categoryID)
        }
    }

    fun reOrderPin(chatID:String,pinAboveID:String?,categoryID: String,pinSuccessListener: PinSuccessListener){
        viewModelScope.launch(Dispatchers.IO) {
            // The timestamp comes from PinDataHelper for this view model's user.
            val reorder = PinReOrder(chatID, pinAboveID, PinDataHelper.getPinLastModifiedTime(cliqUser))
            pinRepo.reOrderPin(reorder, categoryID, pinSuccessListener)
        }
    }
    fun renamePin(categoryID: String,pinTitleUpdate: PinTitleUpdate,pinSuccessListener: PinSuccessListener){
        viewModelScope.launch(Dispatchers.IO) {
            val response = pinRepo.renamePinFolder(pinTitleUpdate,categoryID)
            // The listener is called on the IO coroutine, not the main thread.
            pinSuccessListener.onPinActionSuccess(response)
        }
    }

    fun renameFolder(folder:PinFolder,newTitle:String,pinSuccessListener: PinSuccessListener) {
        // Launched on viewModelScope's default main dispatcher. A null symbol becomes an empty
        // string, and the above-folder field is sent as an empty string.
        viewModelScope.launch {
            val pinTitleUpdate = PinTitleUpdate(
                newTitle, folder.symbol ?: "",
                PinDataHelper.getPinLastModifiedTime(cliqUser), "")
            val response = pinRepo.renamePinFolder(pinTitleUpdate, folder.folderID)
            pinSuccessListener.onPinActionSuccess(response)
        }
    }

    fun renameFolder(folderID:String,newTitle:String,pinSuccessListener: PinSuccessListener) {
        // Precondition: folderID must be present in pinsList. Otherwise indexOfFirst returns -1
        // and indexing with it throws.
        var currentIndex = pinsList.value.indexOfFirst { it.folderID == folderID }
        val title = pinsList.value[currentIndex].symbol
        // The next folder in the list is sent as the "above" ID, and the last folder sends an
        // empty string. For example, with [A, B, C], renaming B sends C and renaming C sends "".
        val aboveFolderID = if (currentIndex != pinsList.value.size - 1) {
            pinsList.value[currentIndex + 1].folderID
        } else {
            ""
        }
        renamePin(
            folderID,
            PinTitleUpdate(
                newTitle, title ?: "",
                PinDataHelper.getPinLastModifiedTime(cliqUser), aboveFolderID),
            pinSuccessListener
        )
    }

    fun getPinFoldersList(){
        viewModelScope.launch {
            val folderList = pinRepo.getPinFoldersList()
            // Every category list emitted by the repository is posted to liveData.
            folderList.collect { categories -> mutableLiveData.postValue(categories) }
        }
    }

    fun pinCategoryToBeRemoved(categoryID:String,doUnPinAll:Boolean,pinSuccessListener: PinSuccessListener){
        viewModelScope.launch(Dispatchers.IO) {
            // doUnPinAll is passed straight to the repository together with the listener.
            pinRepo.deletePinCategory(categoryID,doUnPinAll, pinSuccessListener = pinSuccessListener)
        }
    }

    fun createPinFolder(chatIDList:List<String>){
        viewModelScope.launch(Dispatchers.IO) {
            // Hands over this view model and the scope of the coroutine just launched on IO.
            createPinFolderCoroutine(chatIDList, this@PinViewModel, this)
        }
    }
    fun createNewFolder(
        chatIDList: List<String>?,
        folderName: String,
        onCreateFolderSuccess: () -> Unit,
        onCreateFolderFailed: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val folderID = pinRepo.createPinFolder(PinCreateCategory(folderName, chatIDList = chatIDList))
            // A null or an empty ID both count as failure. Both callbacks run on the IO coroutine.
            if (folderID.isNullOrEmpty()) {
                onCreateFolderFailed()
            } else {
                onCreateFolderSuccess()
            }
        }

    }

    fun addPinsToFolder(categoryID: String,chatIDList:List<String>){
        viewModelScope.launch(Dispatchers.IO) {
            // The chats to add are sent together with the last-modified pin time for cliqUser.
            val pinFolderUpdate = PinFolderUpdate(chatIDList, PinDataHelper.getPinLastModifiedTime(cliqUser))
            val status = pinRepo.addPinsToFolder(categoryID,pinFolderUpdate)
            addPinsToFolderMutableLiveData.postValue(status)
        }
    }

    /**
     * After pins were added to a folder: a move returns pins_moved to the screen that asked, an
     * add goes back to the chat listing.
     */
    suspend fun onPinsMoved(pinAction: String?, activity: PinActionsActivity) {
        // Any value other than the MovePins action name, null included, takes the navigate-back
        // branch.
        if (pinAction == PinAction.MovePins.actionName) {
            PinActionsActivityDelayedFinish(activity)()
        } else {
            PinActionsActivityDelayedNavigateBack(activity)()
        }
    }

    /**
     * Feeds pinFolderFlow and the folder's chat list from the stored folder; without a folder
     * ID there is nothing to edit and the screen closes.
     */
    suspend fun onEditInsideFolder(folderID: String?, activity: PinActionsActivity) {
        if (folderID == null) {
            activity.finish()
            return
        }
        // collect suspends the caller for as long as the repository flow keeps emitting. Every
        // folder it emits goes to PinFolderChatsCollector, which receives this view model.
        pinRepo.getPinsByCategoryID(folderID).collect(PinFolderChatsCollector(this))
    }

    fun getChatIDsInPin(categoryID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Fetch chatIDS
            chatIDListMutableLiveData.postValue(pinRepo.getchatIDsInFolder(categoryID))
        }
    }
    fun getChatIDCountInFolder(categoryID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The count is read from the repository, unlike getChatsCountInFolder below, which
            // counts the local list.
            val count = pinRepo.getChatsCountInFolder(categoryID)
            chatIDCountMutableLiveData.postValue(count)
        }
    }

    fun updateSelectedFolderID(folderID: String) {
        _selectedFolderID.value = folderID
    }

    fun updateSelectedChatsCount(count: Int) {
        _selectedChatsCount.intValue = count
    }

    fun updatePinSelectionState(isEnabled: Boolean) {
        _isPinSelectionEnabled.value = isEnabled
    }

    fun clearSelectedChats() {
        _selectedChatIDList.value = mutableListOf()
    }
    fun clearSelectedFolders() {
        _selectedFolderIDList.value = mutableListOf()
    }

    fun updateSelectedChatID(
        chatID: String,
        categoryID: String,
        forceAdd: Boolean
    ) {
        // A forced add inserts the chat only if it is absent and leaves the folder selection
        // unchanged.
        if (forceAdd){
            _selectedChatIDList.value = _selectedChatIDList.value.toMutableList().apply {
                if (!contains(chatID)) add(chatID)
            }

        } else {

            // A toggle is followed by re-syncing the folder selection. For example, if folder F
            // holds chats a and b and [a] is selected, toggling b gives [a, b] and adds F.
            // Toggling a next gives [b] and removes F.
            _selectedChatIDList.value = _selectedChatIDList.value.toMutableList().apply {
                if (contains(chatID)) remove(chatID) else add(chatID)
            }

            // Check if all pins in this category are now selected
            if (areAllPinsSelectedInCategory(categoryID)) {
                // If all pins in category are selected, add category to selectedFolderIDs
                if (!_selectedFolderIDList.value.contains(categoryID)) {
                    _selectedFolderIDList.value = _selectedFolderIDList.value.toMutableList().apply { add(categoryID) }
                }
            } else {
                // If not all pins are selected, remove category from selectedFolderIDs
                if (_selectedFolderIDList.value.contains(categoryID)) {
                    _selectedFolderIDList.value = _selectedFolderIDList.value.toMutableList().apply { remove(categoryID) }
                }
            }
        }
    }

    fun updateFolderIDList(folderID: String) {

    }

    fun updateSelectedFolderIDInEditPins(folderID: String) {
        // Toggles only the folder. The chat selection is not changed.
        _selectedFolderIDList.value = _selectedFolderIDList.value.toMutableList().apply {
            if (contains(folderID)) remove(folderID) else add(folderID)
        }
    }

    fun updateSelectedChatID(chatID: String) {
        _selectedChatIDList.value = _selectedChatIDList.value.toMutableList().apply {
            if (contains(chatID)) remove(chatID) else add(chatID)
        }

    }


    /**
     * Reads the local pinsWithCategories snapshot, so it is only meaningful after
     * getAllPinnedChatsWithCategory has emitted. Pins with a null chatID are ignored.
     */
    fun areAllPinsSelectedInCategory(categoryID: String): Boolean {
        // Get all pins by category ID with non-null chat IDs
        val pinnedChats = pinsWithCategories.value
            .filterIsInstance<PinItem.Pin>()
            .filter { it.pinCategoryID == categoryID }
            .mapNotNull { it.chatID }

        // A category with no known pins counts as fully selected, so toggling a chat there adds
        // the category to the selection.
        if (pinnedChats.isEmpty()) return true

        return pinnedChats.all { chatID ->
            _selectedChatIDList.value.contains(chatID)
        }
    }

    fun reOrderPinFolder(cliqUser: CliqUser,aboveFolderID: String?,folderID:String,pinSuccessListener: PinSuccessListener){
        viewModelScope.launch(Dispatchers.IO) {
            // The timestamp uses the user passed in, not this view model's cliqUser.
            val pinFolderReorder = PinFolderReorder(aboveFolderID,PinDataHelper.getPinLastModifiedTime(cliqUser))
            pinRepo.reOrderPinFolder(folderID,pinFolderReorder,pinSuccessListener)
        }
    }
/********************************SEARCH FUNCTIONALITY*****************************/
    fun searchPinnedChats(query: String) {
        _searchQueryStateFlow.value = query
    }
    fun searchPins(query: String) {
        _searchQueryStateFlow.value = query
    }

    fun searchFolders(query: String) {
        // Writes the same Compose state as updateSearchQuery.
        _searchQuery.value = query
    }



    /**
     * Both getters read the current selection list at the moment of the call.
     */
    fun getSelectedChatIDCount() = _selectedChatIDList.value.size
    fun getSelectedChatIDs() = _selectedChatIDList.value

    fun getAllPinnedChatsWithCategory() {
        viewModelScope.launch{
            // Each call starts another collector, and every emission replaces the whole list.
            pinRepo.getAllPinnedChatsWithCategory().collect { items -> _pinsWithCategories.value = items }
        }
    }

    fun findHeaderPosition(folderID: String): Int {
        // Returns -1 when no header for the folder is in the list.
        return pinsWithCategories.value.indexOfFirst {
            it is PinItem.Header && it.folderID == folderID
        }
    }

    fun getChatsCountInFolder(folderID: String): Int {
        // Counts only PinItem.Pin entries in the local list whose category matches, so headers are
        // never counted.
        return pinsWithCategories.value.filterIsInstance<PinItem.Pin>().count() {it.pinCategoryID == folderID }
    }


    fun updateSearchActiveState(isActive: Boolean) {
        _isSearchActive.value = isActive
    }
    
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun loadFoldersWithUnreadCount() {
        viewModelScope.launch {
            // Folders are loaded with ignoreMyPins = true.
            pinRepo.getListOfFoldersWithUnreadCount(
                ignoreMyPins = true
            )
                .collect { folders -> _foldersWithUnreadCount.value = folders }
        }
    }

    fun loadAllFoldersWithUnreadCount() {
        viewModelScope.launch {
            // The same source as above, with ignoreMyPins = false.
            pinRepo.getListOfFoldersWithUnreadCount(
                ignoreMyPins = false
            )
                .collect { folders -> _allFoldersWithUnreadCount.value = folders }
        }
    }

    suspend fun getPinFolderByID(folderID: String) = pinRepo.getPinFolderByID(folderID)

    fun updateIsFolderListEmpty(isEmpty: Boolean) {
        // Sets the flag exposed as isScreenEmpty.
        _isScreenEmpty.value = isEmpty
    }

    fun updateIsSearchItemsEmpty(isEmpty: Boolean) {
        _isSearchItemsEmpty.value = isEmpty
    }

    fun fetchPinChatsNotInDB(){
        viewModelScope.launch(Dispatchers.IO) {
            val pinChats = pinRepo.getPinChatsThatDoesNotExist()
            // No request is made when nothing is missing. Otherwise the IDs are joined with
            // commas, so ["c1", "c2"] becomes "c1,c2".
            if (pinChats.isNotEmpty()){
                val chatIds = pinChats.joinToString(",")
                ChatHistoryUtil.fetchChatsByChatIds(cliqUser, chatIds)
            }
        }
    }

    /**
     * Show the create new folder bottom sheet
     */
    fun showCreateFolderBottomSheet(isRenameMode: Boolean = false, initialText: String = "", folderId: String = "") {
        // Mode, text and folder ID are set before visibility, so the sheet opens with the new
        // values already in place.
        _bottomSheetMode.intValue = if (isRenameMode) 1 else 0
        _bottomSheetInitialText.value = initialText
        _bottomSheetFolderId.value = folderId
        _isBottomSheetVisible.value = true
    }

    fun hideCreateNewFolderBottomSheet() {
        // Resets the text and folder ID but keeps bottomSheetMode as it was.
        _isBottomSheetVisible.value = false
        _bottomSheetInitialText.value = ""
        _bottomSheetFolderId.value = ""
    }

    /**
     * Update the bottom sheet visibility state
     */
    fun updateCreateNewFolderBottomSheetVisibility(isVisible: Boolean) {
        // Changes only visibility. The initial text and folder ID are kept.
        _isBottomSheetVisible.value = isVisible
    }
}
