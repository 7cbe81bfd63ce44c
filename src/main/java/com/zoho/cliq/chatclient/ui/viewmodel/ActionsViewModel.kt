/*
 * Holds state for a chat actions screen. The user, inactive flag and title are read once from
 * SavedStateHandle, while subtitle, presence and thread attributes sit in Compose state and
 * auto-follow status in LiveData. Renames go through the injected use case and report back through
 * caller callbacks. Auto-follow changes call ActionsRepository on the IO dispatcher, post the
 * outcome, and on success write the new flag to the Channel table.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.actionsrepository.ActionsRepository
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.domain.usecase.UpdateChatTitleUseCase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CommonUtil
import android.content.ContentValues
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActionsViewModel @Inject constructor(
    private val updateChatTitleUseCase: UpdateChatTitleUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cliqUser: CliqUser
    val inActiveUser: Boolean
    val title: String?

    private val _toolBarSubtitleTextState = mutableStateOf<String?>(null)
    val toolBarSubtitleTextState: State<String?>
        get() = _toolBarSubtitleTextState

    private val _presenceDataState = mutableStateOf<Pair<Int, Int>?>(null)
    val presenceDataState: State<Pair<Int, Int>?>
        get() = _presenceDataState

    private val _threadAttributeState = mutableStateOf<String?>(null)
    /**
     * Unlike the other states, this is exposed as MutableState, so callers can write it directly
     * as well as through updateThreadAttributes.
     */
    val threadAttributes: MutableState<String?> = _threadAttributeState

    private val _isOtherOrgUser = MutableLiveData<Boolean>()
    val isOtherOrgUser: LiveData<Boolean> get() = _isOtherOrgUser

    /**
     * Holds 1 for enabled, 0 for disabled and -1 when the server call failed.
     */
    private val _isAutoFollow = MutableLiveData<Int>()
    val isAutoFollow: LiveData<Int> get() = _isAutoFollow

    val actionsRepository by lazy {
        ActionsRepository()
    }


    init {
        val currentUserId = savedStateHandle.get<String>("currentuser")
        // A missing or empty "currentuser" id falls back to CommonUtil's default current user
        // instead of a lookup by id.
        cliqUser = if (!currentUserId.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.getAppContext(), currentUserId)
        } else {
            CommonUtil.getCurrentUser()
        }
        // A missing or null "inactiveuser" entry counts as false.
        inActiveUser = savedStateHandle.get<Boolean>("inactiveuser") == true
        title = savedStateHandle.get<String>("title")
    }

    /**
     * postValue lets this be called off the main thread; observers may see only the latest of
     * several quick posts.
     */
    fun setIsAutoFollow(enabled: Int) {
        _isAutoFollow.postValue(enabled)
    }

    fun updateSubtitleText(text: String?) {
        _toolBarSubtitleTextState.value = text
    }

    fun updatePresenceIconState(attributePair: Pair<Int, Int>?) {
        _presenceDataState.value = attributePair
    }

    fun updateThreadAttributes(pCount: String?) {
        _threadAttributeState.value = pCount
    }

    fun updateTitleRemote(
        cliqUser: CliqUser,
        newTitle: String,
        chatId: String,
        onSuccess: suspend (String) -> Unit,
        onFailure: suspend (Throwable) -> Unit
    ) {
        // The callbacks run inside viewModelScope, so they stop if the ViewModel is cleared, and
        // receive either the success value or the error from the use case's Result.
        viewModelScope.launch {
            val result = updateChatTitleUseCase(
                cliqUser = cliqUser.zuid,
                chatId = chatId,
                newTitle = newTitle
            )

            result.onSuccess {
                onSuccess(it)
            }.onFailure {
                onFailure(it)
            }
        }
    }

    fun updateThreadAutoFollow(
        cliqUser: CliqUser?,
        isAutoFollow: Boolean,
        channelId: String,
        chatId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null cliqUser throws here, inside the coroutine.
            val result= actionsRepository.updateAutoFollowThread(cliqUser!!, isAutoFollow, channelId)
            if(result.isSuccessFul == true){

                val autoFollowResponse = result.data
                // The comparison is case-sensitive and a null status fails it, so "Enabled" or a
                // missing status is stored as 0.
                if("enabled".equals(autoFollowResponse?.status,false)){
                    _isAutoFollow.postValue(1)

                    //Updating DB
                    updateThreadAutoFollowDb(cliqUser,chatId,1)
                }else{
                    _isAutoFollow.postValue(0)

                    //Updating DB
                    updateThreadAutoFollowDb(cliqUser,chatId,0)
                }

            }else{
                // On failure only the LiveData changes; the database flag is left as it was.
                _isAutoFollow.postValue(-1)

            }

        }
    }

    /**
     * Sets IS_AUTO_FOLLOW_THREAD on the Channel rows whose CHATID matches and returns
     * CursorUtility.update's result, or returns null without touching the database when chatId is
     * null.
     */
    private suspend fun updateThreadAutoFollowDb(cliqUser: CliqUser?, chatId: String?, isEnabled: Int): Int? = withContext(Dispatchers.IO) {
        if (chatId != null) {
            CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver,
                ZohoChatContract.Channel.CONTENT_URI,
                ContentValues().apply {
                    put("IS_AUTO_FOLLOW_THREAD", isEnabled)
                },
                "CHATID=?", arrayOf(chatId))
        } else null
    }

}
