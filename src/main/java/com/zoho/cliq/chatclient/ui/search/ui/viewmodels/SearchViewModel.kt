/*
 * Drives the global search screen: it holds the query text, the filter chips, the tab list and the
 * UI flags that the screen observes as Compose state and StateFlows. The init block builds the
 * supported tab list and one category model per tab in tabsMap, then starts collectors for
 * frequent contacts, recent searches, the search key and the chips. Each new query is passed to
 * every tab model with a timestamp, and every change to the query or the active chips recomputes
 * which chip types can still be added. The chip editing methods rewrite _activeSearchChips and
 * _editingChip, and a lazily started collector turns the editing state into helper data.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isBotsEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.BaseViewModel
import com.zoho.cliq.chatclient.ui.search.data.ChipCount
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.composables.ChipData
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import com.zoho.cliq.chatclient.ui.search.ui.models.AdvancedSearchCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.BotsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.DepartmentsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.MessagesCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.SearchCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.UsersCategoryModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.Event
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * The implementation of ViewModel class for dealing with Global Search
 * This module has following functionalities
 *     -> Process search key and search through appropriate repository method
 *     -> Manages data shown in SearchScreen
 *     -> Process user interactions in SearchScreen
 */

class SearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val globalSearchRepository: GlobalSearchRepository,
    internal val contactsRepository: ContactsRepository,
) : BaseViewModel() {

    //region variables

    //current user for the ViewModel which will be one of the signed in accounts
    val cliqUser: CliqUser = if (savedStateHandle.get<String>("currentuser")
            .isNullOrEmpty()
    ) CommonUtil.getCurrentUser() else CommonUtil.getCurrentUser(
        CliqSdk.getAppContext(), savedStateHandle.get("currentuser")
    )

    private var ownUserNameIndicator: String? = null

    /**
     * Internal so that module code outside this class can write it, while frequentContacts gives
     * the screen read-only access.
     */
    internal val _frequentContacts = mutableStateOf(emptyList<Contact>())
    private val _recentSearchList: MutableState<List<RecentSearch>> = mutableStateOf(emptyList())
    /**
     * Written only by searchTabTypeChanged, so it holds the last tab the screen reported.
     */
    private val _currentSearchTabType = mutableStateOf(SearchTabsType.All)

    //State list of frequent contacts for the current user
    val frequentContacts: State<List<Contact>> = _frequentContacts
    val recentSearchList: State<List<RecentSearch>> = _recentSearchList


    private val _showTabs = MutableStateFlow(false)
    val showTabs = _showTabs.asStateFlow()

    private val _showBottomChipsBar = MutableStateFlow(true)
    val showBottomChipsBar = _showBottomChipsBar.asStateFlow()

    private val _showTopChipsBar = MutableStateFlow(false)
    val showTopChipsBar = _showTopChipsBar.asStateFlow()

    /**
     * Starts as null, so observers can tell that no hide request has happened yet.
     */
    private val _hideKeyBoard = MutableStateFlow<Boolean?>(null)
    val keyboardHide = _hideKeyBoard.asStateFlow()

    /**
     * Flips the flag instead of setting true because a StateFlow drops a value equal to its
     * current one, so a fixed value would only be seen once; observers should react to any change.
     */
    fun hideKeyboard() {
        _hideKeyBoard.value = !ZCUtil.getBoolean(keyboardHide.value)
    }

    /**
     *
     * Show/Hide bottom search panel based on given [isShow] boolean
     *
     */
    fun showBottomChipBar(isShow: Boolean) = kotlin.run {
        _showBottomChipsBar.value = isShow
    }

    /**
     *
     * Show/Hide top search panel based on given [isShow] boolean
     *
     */
    fun showTopChipsBar(isShow: Boolean) = kotlin.run {
        _showTopChipsBar.value = isShow
    }

    /**
     *
     * Show/Hide Search TAB based on given [isShow] boolean
     *
     */
    fun showTabs(isShow: Boolean) = kotlin.run {
        _showTabs.value = isShow
    }

    /**
     * Reads the Messages tab model on every access and casts it without a check; init always puts
     * a MessagesCategoryModel under that id, so the cast holds once construction is finished.
     */
    val includeFileContent: StateFlow<Boolean>
        get() {
            return (tabsMap[SearchTabsType.Messages.getId()] as MessagesCategoryModel).includeFileContent
        }
    val includeAllowedChannel: StateFlow<Boolean>
        get() {
            return (tabsMap[SearchTabsType.Messages.getId()] as MessagesCategoryModel).includeAllowedChannel
        }

    /**
     * Evaluated once at construction; true when any one of the three checks holds, and it does not
     * follow later changes.
     */
    val avoidZiaSearch =
        FlavorConfigUtil.isNicWhiteLabelled() || NetworkUtil.isNetworkUserId(cliqUser.zuid) || ChatServiceUtil.isCharmUser()

    /**
     * Its presenceMap collects the temporary presence entries that the presence manager callback
     * delivers, keyed by zuid.
     */
    val allCategoryResult = AllCategoryResult.default

    val filterJobs = ArrayList<Deferred<*>>()

    //Map of tab id to the search category model of that tab
    private val tabsMap = hashMapOf<Int, SearchCategoryModel<out BaseSearch>>()

    /**
     * A var because init may insert the HashTag chip at index 4, between LinkHas and After. It is
     * the source list that filterAvailableSearchChips trims on each run.
     */
    private var searchTypes: List<ChipData> = listOf(
        ChipData(
            TagFilters.From.localizedName.getStringValue(),
            TagFilters.From.indicativeIconRes,
            TagFilters.From.typeValue
        ),
        ChipData(
            TagFilters.On.localizedName.getStringValue(),
            TagFilters.On.indicativeIconRes,
            TagFilters.On.typeValue
        ),
        ChipData(
            TagFilters.FileNameHas.localizedName.getStringValue(),
            TagFilters.FileNameHas.indicativeIconRes,
            TagFilters.FileNameHas.typeValue
        ),
        ChipData(
            TagFilters.LinkHas.localizedName.getStringValue(),
            TagFilters.LinkHas.indicativeIconRes,
            TagFilters.LinkHas.typeValue
        ),
        ChipData(
            TagFilters.After.localizedName.getStringValue(),
            TagFilters.After.indicativeIconRes,
            TagFilters.After.typeValue
        ),
        ChipData(
            TagFilters.To.localizedName.getStringValue(),
            TagFilters.To.indicativeIconRes,
            TagFilters.To.typeValue
        ),
        ChipData(
            TagFilters.In.localizedName.getStringValue(),
            TagFilters.In.indicativeIconRes,
            TagFilters.In.typeValue
        ),
        ChipData(
            TagFilters.Before.localizedName.getStringValue(),
            TagFilters.Before.indicativeIconRes,
            TagFilters.Before.typeValue
        ),
        ChipData(
            TagFilters.FileHas.localizedName.getStringValue(),
            TagFilters.FileHas.indicativeIconRes,
            TagFilters.FileHas.typeValue
        ),
        ChipData(
            TagFilters.FileObject.localizedName.getStringValue(),
            TagFilters.FileObject.indicativeIconRes,
            TagFilters.FileObject.typeValue
        )
    )
    /**
     * Created before the init block runs, so it first holds the list without HashTag. The combine
     * in observeSearchKeyAndChipFilterStream emits right away and replaces it with the filtered
     * full list.
     */
    private val _availableSearchTypes = MutableStateFlow(searchTypes)
    val availableSearchTypesChips = _availableSearchTypes.asStateFlow()

    /**
     * Collected with collectLatest in init, so a new limit cancels a load still in progress and
     * starts a new one; setting the current value again triggers nothing.
     */
    private val frequentContactsLimit = MutableStateFlow(10)

    /**
     * Written by updateSearchResult and recentTagsToSearchChips; both the per-tab search collector
     * and the chip filter collector read it.
     */
    internal val _searchKeyStream = MutableStateFlow("")
    val searchKey = _searchKeyStream.asStateFlow()

    /**
     * Set from HashTag chip text and reset to empty by the chip filter whenever no HashTag chip is
     * active.
     */
    internal val _highLightSearchText = MutableStateFlow("")
    val highLightSearchText = _highLightSearchText.asStateFlow()

    /**
     * Holds the latest chip filter run, so a new run can cancel one still pending.
     */
    private var searchChipFilterJob: Job? = null
    /**
     * Set once by getEditingChipHelperData and never reset to null here, so the helper data
     * collector starts at most once per ViewModel.
     */
    private var chipHelperDataJob: Job? = null

    internal val _activeSearchChips = MutableStateFlow<List<EditableChipData>>(emptyList())
    val activeSearchChips = _activeSearchChips.asStateFlow()

    /**
     * Created only on first access, using viewModelScope, so its coroutines end when the ViewModel
     * is cleared.
     */
    val advancedSearchCategoryModel: AdvancedSearchCategoryModel by lazy {
        AdvancedSearchCategoryModel(
            viewModelScope,
            globalSearchRepository,
            cliqUser
        )
    }

    /**
     * Assigned once in init. Its order sets the pager positions that
     * updateSearchTabPositionInPager and updateSearchTabPositionByTabId work with.
     */
    val supportedTabs : List<SearchTabsType>

    /**
     * The callback turns the presence list into a map keyed by zuid and pushes it to the Users and
     * Chats tab models, the All results and the chip helper models. The safe casts skip tabs that
     * have no model of that type. Touching chipHelperData here creates it if it does not exist
     * yet.
     */
    private val temporaryUserPresenceManager = TemporaryUserPresenceManager(
        { cliqUser },
        contactsRepository,
        viewModelScope,
    ) { temporaryUserPresenceMap ->
        val map = temporaryUserPresenceMap.associateBy { it.zuid }
        (tabsMap[SearchTabsType.Users.getId()] as? UsersCategoryModel)?.updateTemporaryPresence(
            map
        )
        (tabsMap[SearchTabsType.Chats.getId()] as? ChatsCategoryModel)?.updateTemporaryPresence(
            map
        )
        allCategoryResult.presenceMap.putAll(map)
        chipHelperData.userAndBotsCategoryModel.updateTemporaryPresence(map)
        chipHelperData.chatsCategoryModel.updateTemporaryPresence(map)
    }

    // region search chip editing data

    /**
     *
     * Flow of [EditableChipData] which is in editing state (updated when user taps the chip or when a new chip is edited)
     *
     */
    internal val _editingChip = MutableStateFlow<EditableChipData?>(null)
    /**
     * Holds a copy of the chip with isEditing set; the same chip is also swapped into
     * _activeSearchChips.
     */
    val editingChip = _editingChip.asStateFlow()

    private val _editingChipText = MutableStateFlow<String>("")
    val editingChipText = _editingChipText.asStateFlow()

    /**
     * Lazy, so it is built on first use, which may come from setOwnUserNameIndicator, the presence
     * callback or the editing helper collector.
     */
    val chipHelperData: ChipHelperData by lazy {
        ChipHelperData(
            viewModelScope,
            globalSearchRepository,
            cliqUser
        )
    }

    // endregion


    private var searchKeyUpdateStarted = false


    /**
     * Builds the supported tabs and their category models
     * and starts observing the search key and chip streams
     */
    init{
        // Logs once per ViewModel creation, before any tab or collector is set up.
        GlobalSearchRepoImpl.addSearchLog("SearchViewModel_init", null)

        val cliqUserClientConfigurations =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        if (cliqUserClientConfigurations.isLevel4LogsEnabled) {
            PNSEvent.log(
                cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.SEARCH_VIEW_MODEL, LogPurposes.INIT
                )
            )
        }

        // Adds the HashTag chip type only when the client configuration enables hashtags;
        // otherwise the list keeps its ten types.
        if (cliqUserClientConfigurations.isHashTagsEnabled){
            searchTypes = searchTypes.toMutableList().apply {
                add(
                    4, ChipData(
                    TagFilters.HashTag.localizedName.getStringValue(),
                    TagFilters.HashTag.indicativeIconRes,
                    TagFilters.HashTag.typeValue
                ))
            }
        }

        // Channels and Threads depend on the same module and permission check, and Bots on its
        // own. For example, with channels off and bots on, the tabs are All, Users, Chats, Bots,
        // Departments and Messages, so Messages sits at position 5.
        supportedTabs = listOf<SearchTabsType>().toMutableList().apply {
            add(SearchTabsType.All)
            add(SearchTabsType.Users)
            if (cliqUserClientConfigurations.moduleConfig.isChannelEnabled() && UserPermissionUtils.isAllowChannelModule(cliqUser)) {
                add(SearchTabsType.Channels)
            }
            add(SearchTabsType.Chats)
            if (cliqUserClientConfigurations.moduleConfig.isBotsEnabled() && UserPermissionUtils.isAllowBOTModule()) {
                add(SearchTabsType.Bots)
            }
            add(SearchTabsType.Departments)
            if (cliqUserClientConfigurations.moduleConfig.isChannelEnabled() && UserPermissionUtils.isAllowChannelModule(cliqUser)) {
                add(SearchTabsType.Threads)
            }
            add(SearchTabsType.Messages)

        }




        // Runs on IO for the whole ViewModel lifetime and reloads whenever frequentContactsLimit
        // changes.
        viewModelScope.launch(Dispatchers.IO){
            frequentContactsLimit.collectLatest { limit ->
                loadFrequentContacts(limit, cliqUserClientConfigurations)
            }
        }

        // Mirrors the repository's recent searches into Compose state. clearAllRecentSearch also
        // writes this state directly.
        viewModelScope.launch(Dispatchers.IO) {
            globalSearchRepository.getTopRecentSearches(cliqUser).collectLatest { recentSearches ->
                _recentSearchList.value = recentSearches
            }
        }

        // The All tab uses a ChatsCategoryModel marked with type All, and its global search starts
        // at once, before any query is typed.
        tabsMap[SearchTabsType.All.getId()] =
            ChatsCategoryModel(viewModelScope, globalSearchRepository, cliqUser,  type = SearchTabsType.All)
        (tabsMap[SearchTabsType.All.getId()] as ChatsCategoryModel).getGlobalSearch()

        tabsMap[SearchTabsType.Users.getId()] =
            UsersCategoryModel(
                viewModelScope,
                globalSearchRepository,
                cliqUser = cliqUser
            )

        // Tab models here depend only on the module config, whereas supportedTabs also checks user
        // permissions.
        val clientSyncConfiguration =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

        if(clientSyncConfiguration.moduleConfig.isChannelEnabled()){
            tabsMap[SearchTabsType.Channels.getId()] =
                ChannelsCategoryModel(
                    viewModelScope,
                    globalSearchRepository,
                    cliqUser = cliqUser
                )
        }

        tabsMap[SearchTabsType.Chats.getId()] =
            ChatsCategoryModel(
                viewModelScope,
                globalSearchRepository,
                cliqUser = cliqUser
            )
        if(clientSyncConfiguration.moduleConfig.isBotsEnabled()){
            tabsMap[SearchTabsType.Bots.getId()] =
                BotsCategoryModel(
                    viewModelScope,
                    globalSearchRepository,
                    cliqUser = cliqUser
                )
        }

        tabsMap[SearchTabsType.Departments.getId()] =
            DepartmentsCategoryModel(
                viewModelScope,
                globalSearchRepository,
                cliqUser = cliqUser
            )

        tabsMap[SearchTabsType.Threads.getId()] =
            ThreadsCategoryModel(
                viewModelScope,
                globalSearchRepository,
                cliqUser = cliqUser
            )
        tabsMap[SearchTabsType.Messages.getId()] =
            MessagesCategoryModel(
                viewModelScope,
                globalSearchRepository,
                cliqUser = cliqUser
            )

        // Must run after tabsMap is filled, because the search key collector sends each query to
        // every model in the map.
        observeSearchKeyAndChipFilterStream()
    }

    private fun observeSearchKeyAndChipFilterStream() {
        // Both collectors run as child coroutines of one IO job, so they stop together when
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            var lastSearchTime = System.currentTimeMillis()
            async {
                // Ignores every value until updateSearchResult or recentTagsToSearchChips sets
                // searchKeyUpdateStarted, so the initial empty key does not start a search.
                // collectLatest cancels a handler that is still running when a newer key arrives.
                searchKey.collectLatest { searchString ->
                    if (!searchKeyUpdateStarted) return@collectLatest
                    val queryTime = System.currentTimeMillis()
                    lastSearchTime = queryTime
                    // Every model, including the All model, gets the same query and timestamp.
                    tabsMap.values.forEach { it.onSearchQueryChanged(searchString, queryTime) }
                }
            }
            async {
                // Not gated by searchKeyUpdateStarted. combine emits as soon as both StateFlows
                // have a value, so the available chip list is computed once at startup and again
                // on each change to the key or the chips.
                searchKey.combine(activeSearchChips) { searchQuery, chips ->
                    searchQuery to chips
                }.collectLatest { (searchQuery, chips) ->
                    lastSearchTime = System.currentTimeMillis()
                    filterAvailableSearchChips(chips, searchQuery)
                }
            }
        }
    }

    /**
     * Recomputes the chip types that can still be added, based on the active [chips] and [searchString]
     */
    private fun filterAvailableSearchChips(chips: List<EditableChipData>, searchString: String) {
        // Cancelling the previous run means only the newest query and chip set can write
        // _availableSearchTypes.
        searchChipFilterJob?.cancel()
        searchChipFilterJob = viewModelScope.launch(Dispatchers.IO) {
            val chipCount = ChipCount()
            var filteredSearchChips = searchTypes
            // Counts active chips per filter type; a chip type without a branch, such as
            // FileObject, is not counted and so never limits the list.
            chips.forEach {
                when (it.chipType) {
                    TagFilters.From.typeValue -> chipCount.fromCount++
                    TagFilters.To.typeValue -> chipCount.toCount++
                    TagFilters.In.typeValue -> chipCount.inCount++
                    TagFilters.After.typeValue -> chipCount.afterCount++
                    TagFilters.Before.typeValue -> chipCount.beforeCount++
                    TagFilters.On.typeValue -> chipCount.onCount++
                    TagFilters.FileNameHas.typeValue -> chipCount.fileNameHasCount++
                    TagFilters.FileHas.typeValue -> chipCount.fileHasCount++
                    TagFilters.LinkHas.typeValue -> chipCount.linkHasCount++
                    TagFilters.HashTag.typeValue -> chipCount.hashTagsCount++
                }
            }
            // Clears the highlight once no HashTag chip is active, for example after the last one
            // is removed.
            if (chipCount.hashTagsCount == 0) {
                _highLightSearchText.value = ""
            }
            // A type is dropped only when its count is greater than 4, so with four From chips
            // From is still offered and a fifth removes it.
            if (chipCount.fromCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.From.typeValue)
            }
            if (chipCount.toCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.To.typeValue)
            }
            if (chipCount.inCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.In.typeValue)
            }
            // a date can be given either as a range (after/before) or as a single day (on)
            if (chipCount.afterCount > 0 || chipCount.onCount > 0) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.After.typeValue)
            }
            if (chipCount.beforeCount > 0 || chipCount.onCount > 0) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.Before.typeValue)
            }
            if (chipCount.onCount > 0 || chipCount.afterCount > 0 || chipCount.beforeCount > 0) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.On.typeValue)
            }
            if (chipCount.fileNameHasCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.FileNameHas.typeValue)
            }
            if (chipCount.fileHasCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.FileHas.typeValue)
            }
            if (chipCount.linkHasCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.LinkHas.typeValue)
            }
            if (chipCount.hashTagsCount > 4) {
                filteredSearchChips = removeChipType(filteredSearchChips, TagFilters.HashTag.typeValue)
            }
            // The text filter runs last: it keeps types whose localized title contains the main
            // search key, ignoring case, so an empty key keeps every remaining type.
            _availableSearchTypes.value = filterSearchTypes(filteredSearchChips, searchString)
        }
    }

    /**
     * Returns a new list and leaves the input unchanged.
     */
    private suspend fun removeChipType(
        filteredSearchChips: List<ChipData>,
        chipType: Int
    ): List<ChipData> {
        return withContext(Dispatchers.IO) {
            filteredSearchChips.filterNot { it.chipType == chipType }
        }
    }

    private suspend fun filterSearchTypes(
        filteredSearchChips: List<ChipData>,
        searchStr: String
    ): List<ChipData> {
        return withContext(Dispatchers.IO) {
            filteredSearchChips.filter { it.title.contains(searchStr, ignoreCase = true) }
        }
    }

    /**
     * Starts at 0, the first entry of supportedTabs, which init always sets to All.
     */
    private val _searchTabPositionInPager: MutableStateFlow<Int> by lazy {
        MutableStateFlow(0)
    }
    val searchTabPositionInPager: StateFlow<Int> by lazy {
        _searchTabPositionInPager.asStateFlow()
    }

    /**
     * Rejects positions at or past the tab count; a negative position is not checked here.
     */
    fun updateSearchTabPositionInPager(position: Int) {
        if (position >= supportedTabs.size) {
            throw IllegalArgumentException("Position value :$position is higher than tabSize : ${supportedTabs.size}")
        }
        _searchTabPositionInPager.value = position
    }

    /**
     * Linear search by tab id. An id absent from supportedTabs, such as Bots when that module is
     * off, throws instead of leaving the position unchanged.
     */
    fun updateSearchTabPositionByTabId(id: Int) {
        for (i in supportedTabs.indices) {
            if (supportedTabs[i].getId() == id) {
                _searchTabPositionInPager.value = i
                return
            }
        }
        throw IllegalArgumentException("Unsupported tabId : $id")
    }

    /**
     * Results arrive through the callback given to temporaryUserPresenceManager, not through a
     * return value.
     */
    fun fetchPresenceRequiredZuids(presenceRequiredZuids: Set<String>) {
        temporaryUserPresenceManager.fetchPresence(presenceRequiredZuids)
    }

    //region Helper methods

    /**
     * Method to update the tab with provided [searchTabsType]
     */
    fun searchTabTypeChanged(searchTabsType: SearchTabsType) {
        // Switching to any tab other than All toggles the keyboard flag, and the bottom chip bar
        // stays visible only on All.
        if (searchTabsType != SearchTabsType.All)
            hideKeyboard()
        _currentSearchTabType.value = searchTabsType
        GlobalSearchRepoImpl.addSearchLog("searchTabTypeChanged_currentTabId_" + searchTabsType.getId(), null)
        _showBottomChipsBar.value = searchTabsType == SearchTabsType.All
    }

    /**
     * Method where [searchStr] can be passed to search in list of data
     */
    fun updateSearchResult(
        searchStr: String
    ) {
        // The flag is set before the key is written, so the collector in
        // observeSearchKeyAndChipFilterStream does not skip this value. It is never reset to false
        // here.
        searchKeyUpdateStarted = true
        _searchKeyStream.value = searchStr
    }

    /**
     * Method is to retrieve the current tab Data
     */
    fun getCurrentTabData(tabId: Int): SearchCategoryModel<out BaseSearch>? {
        // Returns null for ids that have no model, such as Channels or Bots when the module is
        // disabled.
        return tabsMap[tabId]
    }

    // region search chips actions

    /**
     *
     * Appends [chips] to the active chips, so that searching continues with the new list of chips ([_activeSearchChips])
     *
     */
    fun startSearchWithChips(chips: List<EditableChipData>) {
        viewModelScope.launch {
            // Appends rather than replaces; the new list also triggers the chip filter collector.
            _activeSearchChips.value = activeSearchChips.value + chips
        }
    }

    /**
     *
     * Removes the chips in editing state from active chips and clears the editing chip
     *
     */
    private suspend fun clearEditingAndReturnChips(): List<EditableChipData> {
        // Only builds the list and clears _editingChip; the caller has to write the result to
        // _activeSearchChips.
        return withContext(Dispatchers.IO) {
            val temp = _activeSearchChips.value.toMutableList()
            temp.removeAll { it.isEditing }
            _editingChip.value = null
            temp
        }
    }

    /**
     *
     * Start editing a chip or start editing chip text
     *
     */
    fun onSearchChipEditing(chip: EditableChipData? = null, editingText: String = "") {
        // With a null chip the editing chip is cleared. With a different chip, the chip is
        // replaced in the active list by an editing copy, so the two flows show the same chip. The
        // helper collector starts on the first call only.
        viewModelScope.launch {
            _editingChipText.value = editingText
            if (chip != editingChip.value) {
                _editingChip.value = chip?.copy(isEditing = true)
                if (chip != null && editingChip.value != null)
                    _activeSearchChips.value = replaceSearchChip(chip, editingChip.value!!)
            }
            if (chipHelperDataJob == null)
                getEditingChipHelperData()
        }
    }

    /**
     *
     * Update [oldChip] to [newChip] in active chips
     *
     */
    fun onEditSearchChip(oldChip: EditableChipData, newChip: EditableChipData) {
        // apply sets isCreated on the caller's newChip object itself, not on a copy, before it
        // replaces oldChip.
        viewModelScope.launch {
            _activeSearchChips.value = replaceSearchChip(oldChip, newChip.apply {
                isCreated = false
            })
            _editingChip.value = null
            // Editing a HashTag chip also makes its text the highlight; clearing it is left to the
            // chip filter.
            if(newChip.chipType==TagFilters.HashTag.typeValue){
                _highLightSearchText.value = newChip.chipSearchString
            }
        }
    }

    fun setHighLightText(text: String) {
        _highLightSearchText.value = text
    }

    /**
     * Finds oldChip by equality; when it is missing, the returned copy equals the current list.
     */
    private suspend fun replaceSearchChip(
        oldChip: EditableChipData,
        newChip: EditableChipData
    ): List<EditableChipData> {
        return withContext(Dispatchers.IO) {
            val index = _activeSearchChips.value.indexOf(oldChip)
            val temp = _activeSearchChips.value.toMutableList()
            if (index != -1)
                temp[index] = newChip
            temp
        }
    }

    /**
     *
     * Removes the last chip in active chips list. If chip is in editing mode it removes the chip completely else start editing the last chip.
     *
     */
    fun removeLastSearchChip() {
        // Works like backspace: the first call puts the last chip into editing with its text, and
        // a second call on that now editing chip removes it. Does nothing when there are no chips.
        viewModelScope.launch {
            activeSearchChips.value.lastOrNull()?.let {
                if (it.isEditing) {
                    removeSearchChip(it)
                } else {
                    onSearchChipEditing(it, it.chipSearchString)
                }
            }
        }
    }

    /**
     * Clears the editing chip as well, so no editing state points at a chip that is gone.
     */
    fun clearSearchChips() {
        viewModelScope.launch {
            _editingChip.value = null
            _activeSearchChips.value = emptyList()
        }
    }

    private fun getEditingChipHelperData() {
        chipHelperDataJob = viewModelScope.launch {
            // Any change to the editing chip, its text or the active chips cancels the previous
            // collection and runs a new EditingChipHelperDataCollector on the latest triple.
            combine(editingChip, editingChipText, activeSearchChips) { chip, chipText, activeChips ->
                Triple(chip, chipText, activeChips)
            }.collectLatest { (chip, chipText, activeChips) ->
                EditingChipHelperDataCollector(this@SearchViewModel).collect(Triple(chip, chipText, activeChips))
            }
        }
    }

    /**
     * Also passes the text to the users and bots helper model, which creates chipHelperData if it
     * does not exist yet.
     */
    fun setOwnUserNameIndicator(youText: String) {
        ownUserNameIndicator = youText
        chipHelperData.userAndBotsCategoryModel.ownUserNameIndicator = youText
    }

    /**
     * When offline, neither callback runs; a toast is posted instead. When online, onSuccess or
     * onFailure is called on an IO thread, so callers that update UI must switch threads
     * themselves.
     */
    fun removeFrequentContacts(
        zuid: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        if (ChatServiceUtil.isNetworkAvailable()) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = contactsRepository.removeFromFrequentContact(cliqUser, zuid)
                if (result.isSuccess) {
                    onSuccess()
                } else {
                    onFailure()
                }
            }
        } else {
            _toastNotifierOld.postValue(
                Event(
                    UiText.StringResource(
                        R.string.check_connection_and_retry
                    )
                ))
        }
    }

    fun updateFrequentContactsLimit(limit: Int) {
        frequentContactsLimit.value = limit
    }

    /**
     * Empties the local list first, so the screen clears before the repository call finishes.
     */
    fun clearAllRecentSearch() {
        viewModelScope.launch(Dispatchers.IO) {
            _recentSearchList.value = listOf()
            globalSearchRepository.clearRecentSearch(cliqUser)
        }
    }

    /**
     * A null chatId makes this a no-op.
     */
    fun clearRecentChatSearch(chatId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            chatId?.let { globalSearchRepository.clearRecentChatSearch(cliqUser, it) }
        }
    }

    fun clearRecentTagSearch(tagSearch: List<SearchData>) {
        viewModelScope.launch(Dispatchers.IO) {
            globalSearchRepository.clearRecentTagSearch(cliqUser, tagSearch)
        }
    }

    /**
     * Null arguments leave the matching flag unchanged; throws if the Messages model is missing,
     * which init prevents.
     */
    fun updateFilterState(includeFileContent: Boolean?=null, includeAllowedChannel: Boolean?=null) {
        (tabsMap[SearchTabsType.Messages.getId()] as MessagesCategoryModel).also { model ->
            includeFileContent?.let {  model.includeFileContent.value = it }
            includeAllowedChannel?.let {  model.includeAllowedChannel.value = it }
        }
    }

    fun updateSearchToRecent(baseSearch: BaseSearch) {
        viewModelScope.launch(Dispatchers.IO) {
            globalSearchRepository.insertRecentChatSearch(cliqUser, baseSearch)
        }
    }

    /**
     * first is the search text and second the chips. The chips replace the active list instead of
     * being appended. The key is always written, but an empty text does not enable searching, so
     * the collector ignores it unless an earlier call already set the flag.
     */
    fun recentTagsToSearchChips(tagSearch: List<SearchData>) {
        viewModelScope.launch {
            val chips = getChipsFromSearchDatum(tagSearch, this@SearchViewModel)
            _activeSearchChips.value = chips.second
            if(chips.first.isNotEmpty()) searchKeyUpdateStarted = true
            _searchKeyStream.value = chips.first
        }
    }

    //endregion
}
