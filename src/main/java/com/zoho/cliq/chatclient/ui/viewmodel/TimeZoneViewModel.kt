/*
 * Holds the state for a timezone picker: a result with the list of zones, the selected zone backed
 * by the saved-state handle, a search filter and a dialog visibility flow. On creation it starts a
 * fetch, clears a short loading flag after 200 ms, and on the IO dispatcher builds the zone list,
 * seeding the selection from the user's default when none was saved. searchTimeZone filters the
 * list cached by that build, so a search made before it finishes matches nothing.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.ktx.postValue
import com.zoho.cliq.chatclient.ui.util.TimeZoneDialogVisibilityState
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TimeZoneViewModel @Inject constructor(private val state: SavedStateHandle) : ViewModel() {
    /**
     * Read once at construction; every data-source call in this model uses this user.
     */
    private val cliqUser = CommonUtil.getCurrentUser()
    /**
     * Starts as loading with no data; init and searchTimeZone replace it with a success or an
     * empty state.
     */
    private val _timezoneData by lazy { mutableStateOf<Result<List<Timezone>?>>(Result.loading(null)) }
    /**
     * Cleared by a fixed 200 ms timer, not by the list load finishing.
     */
    val isTimezoneLoadingState = mutableStateOf<Boolean>(true)
    val timezoneData: State<Result<List<Timezone>?>> = _timezoneData
    /**
     * Unfiltered list from init; searches filter this rather than the shown result, so successive
     * searches never narrow each other.
     */
    private var timezones = listOf<Timezone>()
    /**
     * Restored from the "timeZone" key so a selection survives recreation; null when nothing was
     * saved yet.
     */
    private val _selectedTimezone = mutableStateOf<Timezone?>(state.get("timeZone"))
    val selectedTimezone: State<Timezone?> = _selectedTimezone

    init {
        viewModelScope.launch {
            TimeZoneDataSource.fetchTimeZone(cliqUser) {
            }
        }
        viewModelScope.launch {
            delay(200)
            isTimezoneLoadingState.value = false
        }
        viewModelScope.launch(Dispatchers.IO) {
            _timezoneData.postValue(Result.loading(null))
            val list = arrayListOf<Timezone>()
            // Stays false when the selection was restored, so a restored zone is prepended only if
            // the fetched list lacks it.
            var isDefault = false
            if (_selectedTimezone.value == null) {
                val defaultTimeZoneAndIsSystemDefaultPair =
                    TimeZoneDataSource.getDefaultTimeZoneAndIsSystemDefaultPair(cliqUser)
                isDefault = defaultTimeZoneAndIsSystemDefaultPair.first
                // Saving the default means a recreated model skips this branch and reuses it.
                state["timeZone"] = defaultTimeZoneAndIsSystemDefaultPair.second
                _selectedTimezone.value = defaultTimeZoneAndIsSystemDefaultPair.second
            }
            // A system-default zone is placed at the head of the list, ahead of the fetched zones.
            // Any other selected zone is added only when the fetched list does not contain it.
            if (isDefault || TimeZoneDataSource.getTimeZones(cliqUser, _selectedTimezone.value)
                    .none { it.id == _selectedTimezone.value?.id }
            ) {
                _selectedTimezone.value?.let {
                    list.add(it)
                }
            }
            // For example, selected zone X with fetched zones [A, B] gives [X, A, B].
            list.addAll(TimeZoneDataSource.getTimeZones(cliqUser, _selectedTimezone.value))
            // Cached here so searchTimeZone has the full list to filter.
            timezones = list
            if (list.isNotEmpty()) {
                _timezoneData.postValue(
                    Result.success(
                        list
                    )
                )
            } else {
                _timezoneData.postValue(
                    Result.emptyState(
                        com.zoho.cliq.chatclient.UiText.DynamicString(
                            "No timezones found"
                        )
                    )
                )
            }
        }
    }

    /**
     * Only the in-memory selection changes; the saved "timeZone" key keeps the value written
     * during init.
     */
    fun updateTimezoneSelection(timezone: Timezone) {
        _selectedTimezone.value = timezone
    }

    var searchKey: String? = null
    private var searchTimeZoneJob: Job? = null
    fun searchTimeZone(searchKey: String) {
        // Cancelling the earlier search stops a slower, older filter from overwriting results for
        // the newer key.
        searchTimeZoneJob?.cancel()
        searchTimeZoneJob = viewModelScope.launch(Dispatchers.IO) {
            // A case-insensitive match on any of four fields keeps the zone; an empty key matches
            // every zone, since any string contains "".
            val list = timezones.filter {
                it.label.contains(
                    searchKey, ignoreCase = true
                ) || it.offset.contains(
                    searchKey, ignoreCase = true
                ) || it.id.contains(
                    searchKey, ignoreCase = true
                ) || it.name.contains(
                    searchKey, ignoreCase = true
                )
            }
            // An empty match shows the search-specific message rather than the one used when no
            // zones load.
            _timezoneData.value = if (list.isEmpty()) Result.emptyState(
                UiText.DynamicString(
                    "No results found for the search."
                ), true
            ) else Result.success(list)
        }
    }

    /**
     * Starts Hidden; the three methods below set Visible, Dismissed or Hidden directly, with no
     * checks on order.
     */
    private val _dialogState =
        MutableStateFlow<TimeZoneDialogVisibilityState>(TimeZoneDialogVisibilityState.Hidden)

    val dialogState: StateFlow<TimeZoneDialogVisibilityState> = _dialogState

    fun showDialog() {
        _dialogState.value = TimeZoneDialogVisibilityState.Visible
    }

    fun dismissDialog() {
        _dialogState.value = TimeZoneDialogVisibilityState.Dismissed
    }

    fun hideDialog() {
        _dialogState.value = TimeZoneDialogVisibilityState.Hidden
    }
}
