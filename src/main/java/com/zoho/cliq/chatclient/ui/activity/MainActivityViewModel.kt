/*
 * Keeps screen-wide values in Compose state and StateFlows, shared through the activity-scoped
 * view model by the chat list's fragments and composables. Construction applies the signed-in
 * user's theme. flowOfOngoingMeetingsList and observeUnReadCount start collectors in
 * viewModelScope that keep the meeting list and the unread count current until the view model is
 * cleared. updateChatFilter changes the title and restarts the count, while the selected filter id
 * and the chosen pin action are set directly on their flows.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.domain.usecase.GetOngoingCallsUseCase
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.contacts.data.ContactRepositoryImpl
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.main.MainActivityRepository
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import com.zoho.cliq.chatclient.status.domain.StatusRepository
import com.zoho.cliq.chatclient.ui.DropDownItem
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.pin.Filters
import com.zoho.cliq.chatclient.ui.pin.PinAction
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * State shared by the chat list screen and its parts (the chat list fragment, the pins row, the
 * call band, the calls tab): theme, chat filters, pins, unread count and ongoing meetings.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val statusRepository: StatusRepository,
    private val remoteWorkRepository: RemoteWorkRepository,
    private val contactsRepository: ContactRepositoryImpl,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Compose state for the theme; these keep their defaults until applyTheme runs in init.
     */
    val themeColor: MutableState<Color?> = mutableStateOf(null)
    val themeId = mutableIntStateOf(1)
    val isLightTheme = mutableStateOf(true)
    val useAppFont = mutableStateOf(false)

    /** The pins of the chat list, posted by the chat list fragment from its PinViewModel. */
    var pinList: List<Pin>? = null

    private val _ongoingMeetingList = MutableStateFlow<List<OngoingCall>>(emptyList())
    val ongoingMeetingList: StateFlow<List<OngoingCall>> = _ongoingMeetingList.asStateFlow()
    /**
     * Lets flowOfOngoingMeetingsList start only one collector while one is active.
     */
    private var ongoingMeetingsJob: Job? = null

    /** Changes (to the time of the change) whenever the ongoing calls change. */
    private val _callStateChange = MutableStateFlow(0L)
    val callStateChange: StateFlow<Long> = _callStateChange.asStateFlow()

    /**
     * Flags for the call band; this class sets only their starting values (shown, no loader).
     */
    val showCallBand = MutableStateFlow(true)
    val showBandLoader = MutableStateFlow(false)

    /**
     * The dropdown offers these six filters in this order, titled by each filter's name.
     */
    val chatFilters = mutableStateOf(
        listOf(
            ChatFilter.AllChats, ChatFilter.DMs, ChatFilter.Channels, ChatFilter.GroupChats,
            ChatFilter.ThreadChats, ChatFilter.Muted
        ).map { DropDownItem(title = it.filterName) }
    )

    /**
     * Starts at the all-chats filter id; only updateSelectedFilter changes it.
     */
    private val _selectedFilterStateFlow = MutableStateFlow(Filters.AllChats.id)
    val selectedFilterStateFlow: StateFlow<String> = _selectedFilterStateFlow.asStateFlow()

    /** The title of the selected chat type with the unread count shown beside it. */
    val chatTypeTitleWithUnReadCount = mutableStateOf(ChatFilter.AllChats.filterName to 0)

    private val _pinActionSelected = MutableStateFlow<Pair<PinAction, PinFolder>?>(null)
    val pinActionSelected: StateFlow<Pair<PinAction, PinFolder>?> = _pinActionSelected.asStateFlow()

    /**
     * The running unread-count collector; observeUnReadCount cancels it before starting a new one.
     */
    private var unreadCountJob: Job? = null

    init {
        // Without a signed-in user the defaults above stand.
        CommonUtil.getCurrentUser()?.let { applyTheme(it) }
    }

    private fun applyTheme(cliqUser: CliqUser) {
        themeId.intValue = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Without a stored theme, themeColor stays null.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(
            ThemeUtil.getThemeColor(cliqUser)
        ) else null
    }

    /** Starts following the ongoing meetings of the database into [ongoingMeetingList] (once). */
    fun flowOfOngoingMeetingsList() {
        // A call while the collector is active does nothing; once the job has ended, a new call
        // starts a fresh collector.
        if (ongoingMeetingsJob?.isActive == true) return
        val getOngoingCalls = GetOngoingCallsUseCase(CallsRepository(CallsLocalDataSource()))
        ongoingMeetingsJob = viewModelScope.launch {
            getOngoingCalls().collect { calls ->
                _ongoingMeetingList.value = calls
                // A StateFlow drops a value equal to its current one, so an unchanged list would
                // not notify anyone; the new timestamp makes callStateChange emit on every update.
                _callStateChange.value = System.currentTimeMillis()
            }
        }
    }

    /** Follows the number of unread chats and threads of [cliqUser] into [chatTypeTitleWithUnReadCount]. */
    fun observeUnReadCount(cliqUser: CliqUser) {
        // Cancelling first keeps two collectors from writing the title's count one after the
        // other.
        unreadCountJob?.cancel()
        val repository = MainActivityRepository()
        unreadCountJob = viewModelScope.launch {
            repository.getUnreadChatCountFromDB(cliqUser)
                .combine(repository.getUnreadThreadCountFromDB(cliqUser)) { chats, threads -> chats + threads }
                .collect { count ->
                    chatTypeTitleWithUnReadCount.value = chatTypeTitleWithUnReadCount.value.first to count
                }
        }
    }

    /**
     * Does the same as observeUnReadCount.
     */
    fun getUnreadCountBasedOnChatCategories(cliqUser: CliqUser) = observeUnReadCount(cliqUser)

    fun updateSelectedFilter(filterId: String) {
        _selectedFilterStateFlow.value = filterId
    }

    fun updateChatFilter(chatFilter: ChatFilter, cliqUser: CliqUser) {
        // The new title shows with the old count until the restarted collector emits the new one.
        chatTypeTitleWithUnReadCount.value = chatFilter.filterName to chatTypeTitleWithUnReadCount.value.second
        observeUnReadCount(cliqUser)
    }

    fun updatePinActionsSelected(pinAction: Pair<PinAction, PinFolder>) {
        // The last chosen action replaces the one before; collectors of pinActionSelected see each
        // new pair.
        _pinActionSelected.value = pinAction
    }
}
