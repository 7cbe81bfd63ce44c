/*
 * Holds the state behind an expression picker: standard emojis, static and animated zomojis, org
 * custom emojis, frequently used smileys, the skin tone and a flag for the tone-picker popup.
 * Construction launches several independent coroutines on viewModelScope that call use cases and
 * post their results into LiveData, each of which starts in a loading state. Category header lists
 * are filled alongside the zomoji data so that the tab-position lookups can map a list index to a
 * category, and they return -1 until the headers are present. User actions each launch a coroutine
 * and answer through toastData, a callback or the collected skin tone flow.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCustomEmojisEnabled
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeader
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeaderWithIcon
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionsResult
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddCustomEmojiToCollectionUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForEmojiAvailabilityUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetAnimatedZomojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetCustomEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetFrequentSmileysUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSkinToneUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetZomojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateSkinToneUseCase
import com.zoho.cliq.chatclient.expressions.models.AnimatedZomojiState
import com.zoho.cliq.chatclient.expressions.models.CategorizedModel
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.CommonUtil

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class SmileysViewModel @Inject constructor(
    private val getEmojisUseCase: GetEmojisUseCase,
    private val getZomojiUseCase: GetZomojiUseCase,
    private val getAnimatedZomojiUseCase: GetAnimatedZomojiUseCase,
    private val getCustomEmojisUseCase: GetCustomEmojisUseCase,
    private val fetchOrgEmojisUseCase: FetchOrgEmojisUseCase,
    private val frequentSmileysUseCase: GetFrequentSmileysUseCase,
    private val skinToneUseCase: GetSkinToneUseCase,
    private val updateFrequentsUseCase: UpdateFrequentsUseCase,
    private val addCustomEmojiToCollectionUseCase: AddCustomEmojiToCollectionUseCase,
    private val updateSkinToneUseCase: UpdateSkinToneUseCase,
    private val checkForEmojiAvailabilityUseCase: CheckForEmojiAvailabilityUseCase,
) : ViewModel() {

    /**
     * Starts as loading with null data so observers can show progress before getEmojisUseCase
     * returns; init replaces it once with success.
     */
    private val _emojiData = MutableLiveData<Result<Array<Array<String>>?>>(Result.loading(null))
    /**
     * Read once at construction; init uses it to fetch the client sync configuration that decides
     * whether the custom emoji work starts.
     */
    private val cliqUser = CommonUtil.getCurrentUser()
    val emojiData: LiveData<Result<Array<Array<String>>?>> = (_emojiData)
    /**
     * The initial state carries an empty message and progress -1 until the animated zomoji flow
     * emits its first state.
     */
    private val _animatedZomojiData: MutableLiveData<AnimatedZomojiState> = MutableLiveData(
        AnimatedZomojiState.LoadingWithProgress(UiText.DynamicString(""), -1)
    )
    internal val animatedZomojiData: LiveData<AnimatedZomojiState> = (_animatedZomojiData)

    private val _zomojiData = MutableLiveData<Result<CategorizedModel<CategoriesHeader, BaseExpression>?>>(
        Result.loading(null)
    )

    internal val zomojiData: LiveData<Result<CategorizedModel<CategoriesHeader, BaseExpression>?>> =
        _zomojiData


    private val _customEmojiData = MutableLiveData<Result<CustomExpressionsData?>>(Result.loading(null))
    val customEmojiData: LiveData<Result<CustomExpressionsData?>> = _customEmojiData


    /**
     * Filled in init before zomojiData is posted as success, in the same coroutine, so the success
     * value is posted only after the headers are in place; getZomojiTabPosition reads it.
     */
    val zomojiCategories by lazy {
        mutableListOf<CategoriesHeader>()
    }
    /**
     * Cleared and refilled on the Main dispatcher for every emission of the animated zomoji flow;
     * non-Success states leave it empty, so lookups return -1 then.
     */
    val animatedZomojiCategories by lazy {
        mutableListOf<CategoriesHeaderWithIcon>()
    }



    /**
     * Holds 0 until skinToneUseCase emits its first value.
     */
    private val _skinTone by lazy {
        MutableLiveData(0)
    }

    val skinToneColor: LiveData<Int> by lazy {
        (_skinTone)
    }


    /**
     * The liveData block emits loading, then bridges the frequents flow: each emission with an
     * empty expressions list becomes an empty state, any other becomes success, and emitSource
     * forwards every later emission.
     */
    val frequentlyUsedSmileys: LiveData<Result<ExpressionsResult?>> by lazy {
        liveData<Result<ExpressionsResult?>> {
            emit(Result.loading())
            frequentSmileysUseCase().map { result ->
                if (result.expressionsList.isEmpty()) {
                    Result.emptyState(UiText.DynamicString(""))
                } else {
                    Result.success(result)
                }
            }.asLiveData(Dispatchers.IO).also {
                this.emitSource(it)
            }
        }
    }

    /**
     * Starts null; only addEmojiToCollection posts to it.
     */
    private val _toastData: MutableLiveData<UiText> by lazy {
        MutableLiveData<UiText>(null)
    }

    val toastData: LiveData<UiText> = _toastData

    /**
     * init never touches this; only showPopup changes it.
     */
    private val _showTonePickerPopup = MutableStateFlow(false)
    val showTonePickerPopup: StateFlow<Boolean> = _showTonePickerPopup.asStateFlow()

    init {
        // One-shot load: headers are copied into zomojiCategories before the success value is
        // posted.
        viewModelScope.launch(Dispatchers.IO) {
            val value = getZomojiUseCase()
            zomojiCategories.clear()
            zomojiCategories.addAll(value.headersList)
            _zomojiData.postValue(Result.success(value))
        }

        viewModelScope.launch(Dispatchers.IO) {
            // collect keeps running for the ViewModel's lifetime; each state is posted first, then
            // the header list is rebuilt on Main.
            getAnimatedZomojiUseCase().collect { result ->
                _animatedZomojiData.postValue(result)
                withContext(Dispatchers.Main) {
                    animatedZomojiCategories.clear()
                    if (result is AnimatedZomojiState.Success) {
                        animatedZomojiCategories.addAll(result.data.headersList)
                    }
                }
            }

        }

        // When this config check is false neither custom emoji coroutine starts, so
        // customEmojiData stays at loading(null).
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isCustomEmojisEnabled()) {
            viewModelScope.launch(Dispatchers.IO) {
                // Runs in parallel with the collector below; its return value is not used.
                fetchOrgEmojisUseCase(null)
            }

            viewModelScope.launch(Dispatchers.IO) {
                // Example: an empty list with hasMoreToLoad true stays loading, an empty list with
                // hasMoreToLoad false shows the empty-state text, and a list with three emojis
                // becomes success.
                getCustomEmojisUseCase().collect { data ->
                    _customEmojiData.postValue(
                        if (data.customExpressionsList.isEmpty()) {
                            if (data.hasMoreToLoad) {
                                Result.loading(null)
                            } else {
                                Result.emptyState(
                                    UiText.StringResource(R.string.custom_emojis_empty_state)
                                )
                            }
                        } else {
                            Result.success(data)
                        }
                    )
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val emojiList = getEmojisUseCase()
            _emojiData.postValue(Result.success(emojiList))
        }
        // Runs on viewModelScope's default dispatcher; every emitted tone is posted to _skinTone.
        viewModelScope.launch {
            skinToneUseCase().collect {
                _skinTone.postValue(it)
            }
        }

    }

    /**
     * Linear scan with inclusive bounds. Example: headers 0..24 with categoryIndex 0 and 25..49
     * with categoryIndex 1 give 1 for listIndex 30. If ranges overlap the first match wins; no
     * match, or no headers loaded yet, gives -1.
     */
    fun getZomojiTabPosition(listIndex: Int): Int {
        for (header: CategoriesHeader in zomojiCategories) {
            val startIndex = header.startIndex
            val endIndex = header.endIndex
            if (listIndex <= endIndex && startIndex <= listIndex) {
                return header.categoryIndex
            }
        }
        return -1
    }

    fun showPopup(showPopup: Boolean) {
        _showTonePickerPopup.value = showPopup;
    }

    /**
     * Success posts a fixed string resource and Failure posts the use case's own message; any
     * other result posts nothing.
     */
    fun addEmojiToCollection(key: String) {
        viewModelScope.launch {
            val result: OneShotResult = addCustomEmojiToCollectionUseCase(key)
            if (result is OneShotResult.Success) {
                _toastData.postValue(UiText.StringResource(R.string.add_to_my_stickers_success))
            } else if (result is OneShotResult.Failure) {
                _toastData.postValue(result.errorMessage)
            }
        }
    }

    /**
     * The availability result is inverted: the popup may be shown when the check returns false.
     * The callback always runs on Main.
     */
    fun canShowAddEmojiPopUp(key: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = checkForEmojiAvailabilityUseCase(key)
            withContext(Dispatchers.Main){
                onResult(!result)
            }
         }
     }

    /**
     * Repeats the init fetch with the same null argument on every page change; nothing from the
     * call is kept here.
     */
    fun onCustomEmojiPageChanged() {
        viewModelScope.launch {
            fetchOrgEmojisUseCase(null)
        }
    }

    /**
     * Same inclusive range search as getZomojiTabPosition, over the animated headers rebuilt by
     * the flow in init.
     */
    fun getAnimatedZomojiTabPosition(listIndex: Int): Int {
        for (header: CategoriesHeaderWithIcon in animatedZomojiCategories) {
            val startIndex = header.startIndex
            val endIndex = header.endIndex
            if (listIndex <= endIndex && startIndex <= listIndex) {
                return header.categoryIndex
            }
        }
        return -1
    }

    /**
     * skinToneColor is not set here; it changes only when the flow collected in init emits a new
     * value.
     */
    fun updateEmojiSkinTone(skinTOneCode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            updateSkinToneUseCase(skinTOneCode)
        }

    }

}
