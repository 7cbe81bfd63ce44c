package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.conversationSummary.dataSource.ConversationSummaryRepository
import com.zoho.cliq.chatclient.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ConversationSummaryViewModel constructor(
    val cliqUser: CliqUser,
    val chatID: String
) : ViewModel() {
    companion object {

        /**
         * Shared by every instance. Set by getInstance and read in init, so whichever getInstance
         * call ran last decides whether a newly built instance fetches at once.
         */
        var shouldCallInit = false
        fun getInstance(cliqUser: CliqUser, chatID: String, shouldCallInit: Boolean = false): ViewModelProvider.Factory {
            this.shouldCallInit=shouldCallInit;
            return viewModelFactory {
                initializer {
                    ConversationSummaryViewModel(cliqUser,chatID)
                }
            }
        }
    }

    private val conversationSummaryRepository = ConversationSummaryRepository()
    private var usersList = mutableListOf<String>()

    /**
     * The initial selection is ThirtyDays. The option list is always the default three day
     * options.
     */
    private val _daysState:MutableState<ConfigurationDetails> = mutableStateOf(
        value = ConfigurationDetails(DaysConfigurationOptions.ThirtyDays(), SummaryConfigurationOptions().defaultDaysConfiguration)
    )
    val days:State<ConfigurationDetails> get() = _daysState

    private val _userSelectionState:MutableState<ConfigurationDetails> = mutableStateOf(
        value = ConfigurationDetails(
            UserConfigurationOptions.All(),
            SummaryConfigurationOptions().defaultUserConfiguration
        )
    )
    val usersSelection:State<ConfigurationDetails> get() = _userSelectionState



    private val _summaryState by lazy { mutableStateOf<Boolean>(false) }
    private val _isThumbsUpSelected by lazy{ mutableStateOf<Boolean?>(null) }
    /**
     * Kept apart from _daysState. updateSelectedDays does not change it, and only
     * updateNumberOfDays writes it.
     */
    private val _numOfDays by lazy { mutableStateOf<Int>(DaysConfigurationOptions.ThirtyDays().days) }
    private val _summaryConfigurationState by lazy { mutableStateOf<Boolean>(false) }
    /**
     * Starts true, so the loader shows before any fetch has finished.
     */
    private val _summaryLoaderState by lazy { mutableStateOf<Boolean>(true) }
    private val _summaryFailedState by lazy { mutableStateOf<Boolean>(false) }
    private val _summaryFeedbackState by lazy{ mutableStateOf<Boolean>(false) }
    private val _noSummary by lazy { mutableStateOf<Boolean>(false) }
    private val _summaryString by lazy { mutableStateOf<String?>(null) }



    private val _summaryMutableLiveData = MutableLiveData<Result<String?>>()
    val summaryObserver:LiveData<Result<String?>> get() =_summaryMutableLiveData

    private var summaryJob: Job? = null

    fun generateSummary(
        cliqUser: CliqUser,
        chatID: String
    ) {
        // Set synchronously on the calling thread. The results below use postValue because they
        // are produced on the IO dispatcher.
        _summaryMutableLiveData.value = Result.loading()
        summaryLoading()
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch(Dispatchers.IO) {
            // The day selection and user ids are read when the coroutine runs, so a selection
            // changed in between is used. The cast holds only while _daysState is given
            // DaysConfigurationOptions selections, as in its initial value and updateSelectedDays.
            val selectedOption = _daysState.value.selectedOption
            val responseMap = conversationSummaryRepository.fetchConversationSummary(
                cliqUser,
                chatID,
                (selectedOption as DaysConfigurationOptions).days,
                usersList.toTypedArray()
            )
            ensureActive()

            if (responseMap.first) {
                // If first is true but second is null, the request is shown as a failure.
                responseMap.second?.let { summary ->
                    summarySuccess(summary)
                    _summaryMutableLiveData.postValue(Result.success(summary))
                } ?: run {
                    summaryError()
                    _summaryMutableLiveData.postValue(Result.error(UiText.nothing))
                }

            } else if (responseMap.second == "operation_failed") {
                summaryError()
                _summaryMutableLiveData.postValue(Result.error(UiText.nothing))
            } else if (responseMap.second == "no_messages_available_to_summarise") {
                showNoSummary()
                // Posted as an error, but with a message resource, so observers can show text
                // instead of a bare failure.
                _summaryMutableLiveData.postValue(Result.error(UiText.StringResource(R.string.no_summary)))
            }else{
                // Any other error response is shown as a failure
                summaryError()
                _summaryMutableLiveData.postValue(Result.error(UiText.nothing))
            }


        }
    }

    /*
    * updateSelectedDays and updateSharedState replace the previously selected option
    * with the new selection
    * */

    /**
     * This function is to update the selected day state
     * @param config -> [DaysConfigurationOptions]
     */
    fun updateSelectedDays(config: DaysConfigurationOptions) {
        // The whole ConfigurationDetails is replaced, not mutated, so the state write notifies
        // readers.
        ConfigurationDetails(config, SummaryConfigurationOptions().defaultDaysConfiguration).let{
            _daysState.value = it
        }
    }

    /**
     * This function is to update the user selection state
     * @param config -> [UserConfigurationOptions]
     */
    fun updateSharedState(config: UserConfigurationOptions) {
        ConfigurationDetails(config, SummaryConfigurationOptions().defaultUserConfiguration).let {
            _userSelectionState.value = it
        }
    }







    private val _selectedUserList: SnapshotStateMap<String, String> by lazy { mutableStateMapOf() }
    /**
     * Exposes the same map instance, not a copy. Use getSelectedUserMap for a snapshot.
     */
    val selectedUserList: SnapshotStateMap<String, String> by lazy { _selectedUserList }

    val doShowSummaryLoader by lazy { _summaryLoaderState }
    val doShowSummaryFailed by lazy { _summaryFailedState }
    val doShowSummary by lazy { _summaryState }
    val doShowFeedback by lazy { _summaryFeedbackState }
    val doShowConfiguration by lazy { _summaryConfigurationState }
    val isThumbsUpSelected by lazy { _isThumbsUpSelected }
    val showNoSummary by lazy { _noSummary }
    val numberOfDays by lazy { _numOfDays }
    val summaryString by lazy { _summaryString }

    /** Whether the summary's AI disclaimer is up; the summary list clears it when it shows its own. */
    val isBannerShown = mutableStateOf(false)

    /**
     * Must stay below the property declarations. Properties initialise in order, and
     * generateSummary needs the repository, usersList and LiveData to exist.
     */
    init {
        if(shouldCallInit){
            generateSummary(cliqUser, chatID)
        }

    }


    /**
     * Replaces the selected user list with the entries of the given map
     * @param map -> map keyed by zuid
     */
    fun addUser(map: Map<*, *>) {
        // Replaces rather than merges. Every key and value must be a String, or the casts throw
        // ClassCastException.
        _selectedUserList.clear()
        usersList.clear()
        for ((k, v) in map) {
            _selectedUserList[k as String] = v as String
        }
        // usersList is rebuilt from the stored keys, so both collections hold the same ids.
        for (user in _selectedUserList.keys) usersList.add(user)
    }

    /**
     * Used to get all the selected users.
     * @return Returns a Map<String,String> which is a copy of the selected user list
     */
    fun getSelectedUserMap():Map<String,String>{
        val map:MutableMap<String,String> = mutableMapOf()
        _selectedUserList.entries.forEach {
            map[it.key] = it.value
        }
        return map
    }

    /**
     * Used to remove a user from the selected users
     * @param zuid -> zuid of the user which needs to be removed
     */
    fun removeUser(zuid: String) {
        if (_selectedUserList.containsKey(zuid)) {
            _selectedUserList.remove(zuid)
        }
        // Removed from both collections to keep usersList matching the map's keys.
        if (usersList.contains(zuid)) usersList.remove(zuid)
    }




    /**
     * to clear the selected user list
     */
    fun clearUserSelection() {
        _selectedUserList.clear()
        usersList.clear()
    }

    /**
     * function to update whether the summary is shown
     * [_summaryState]
     * @param state -> state which to be assigned to [_summaryState]
     */
    fun updateShowSummaryState(state: Boolean) {
        _summaryState.value = state
    }

    /**
     * function to update whether the configuration section is shown
     * [_summaryConfigurationState]
     */
    fun updateSummaryConfigurationState(state: Boolean) {
        _summaryConfigurationState.value = state
        // Opening the configuration hides the summary and feedback.
        if (state) {
            updateFeedbackState(false)
            if (!_summaryLoaderState.value) updateLoaderState(false)
            updateShowSummaryState(false)
        } else {
            // On closing, the summary and feedback return only if no loading, failure or
            // no-summary state is active.
            val shouldOverride =
                _summaryLoaderState.value || _summaryFailedState.value || _noSummary.value
            updateFeedbackState(!shouldOverride)
            updateShowSummaryState(
                !shouldOverride
            )
            updateNoSummaryState(_noSummary.value)
        }

    }

    /**
     * function to update the like/dislike thumbs button selection state
     */
    fun updateThumbsState(state: Boolean?) {
        // Selecting the current value again clears it to null, so each button toggles.
        if (_isThumbsUpSelected.value == state) {
            _isThumbsUpSelected.value = null
        } else {
            _isThumbsUpSelected.value = state
        }
    }

    /**
     * function to update the number of days field
     */
    fun updateNumberOfDays(numOfDays: Int) {
        _numOfDays.value = numOfDays
    }


    /**
     * function to update the state of the loader view
     * @param state -> to control whether to show summary loader or not
     */
    private fun updateLoaderState(state: Boolean) {
        _summaryLoaderState.value = state
    }


    /**
     * function to update the state of the failed view
     * @param state -> to control whether to show summary failure or not
     */
    fun updateFailedState(state: Boolean) {
        _summaryFailedState.value = state
    }

    /**
     * function to update the summary string
     */
    private fun updateSummary(summarizedText: String) {
        _summaryString.value=summarizedText
    }

    /**
     * function to update the state of the Feedback view controller
     * @param state -> to control whether to show summary feedback or not
     */
    private fun updateFeedbackState(state: Boolean) {
        _summaryFeedbackState.value = state
    }

    private fun updateNoSummaryState(state: Boolean) {
        _noSummary.value = state
    }

    /**
     * Each outcome helper sets all five flags, so exactly one of loader, summary, failure or
     * no-summary is on.
     */
    private fun summaryLoading(){
        updateShowSummaryState(false)
        updateNoSummaryState(false)
        updateFeedbackState(false)
        updateFailedState(false)
        updateLoaderState(true)
    }

    private fun summarySuccess(summary: String){
        // The text is stored before the summary is shown, so it is never displayed with older
        // text.
        updateSummary(summary)
        updateShowSummaryState(true)
        updateNoSummaryState(false)
        updateFailedState(false)
        updateLoaderState(false)
        updateFeedbackState(true)
    }

    private fun summaryError(){
        updateNoSummaryState(false)
        updateShowSummaryState(false)
        updateLoaderState(false)
        updateFeedbackState(false)
        updateFailedState(true)
    }

    private fun showNoSummary(){
        updateNoSummaryState(true)
        updateShowSummaryState(false)
        updateLoaderState(false)
        updateFeedbackState(false)
        updateFailedState(false)
    }



}
