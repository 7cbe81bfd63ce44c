/*
 * Backs a video preview screen with the user account, a database lookup of gallery details for one
 * message, and two shared flows that relay touch events and overlay-hide requests to collectors.
 * The user is resolved once in init from the "currentuser" saved-state argument. Both flows are
 * created without replay, so values emitted while nothing collects are not delivered.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VideoPreviewViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {

    val cliqUser : CliqUser

    init {
        val currentUserId = savedStateHandle.get<String>("currentuser")
        // A missing or empty "currentuser" id falls back to the default current user; any other id
        // selects that account.
        cliqUser = if (!currentUserId.isNullOrEmpty()) CommonUtil.getCurrentUser(CliqSdk.getAppContext(), currentUserId)
                   else CommonUtil.getCurrentUser()
    }

    fun getMediaDetails(chatId: String, msgUId : String) : MediaGalleryData?{
        // The DAO takes the message id first and the chat id second, the reverse of this method's
        // parameters.
        return CliqDataBase.getDatabase(CliqSdk.getAppContext(),cliqUser).mediaGalleryDataDao().getMediaGalleryData(msgUId, chatId)
    }

    private val _touchEventHandled = MutableSharedFlow<Int>()
    val touchEventHandled: SharedFlow<Int> = _touchEventHandled.asSharedFlow()

    fun onTouchEvent(event:Int)
    {
        // emit suspends, so it runs in viewModelScope; once the model is cleared the scope is
        // cancelled and later events are not sent.
        viewModelScope.launch {
            _touchEventHandled.emit(event)
        }
    }

    private val _canHideOverlay = MutableSharedFlow<Boolean>()
    val canHideOverlay: SharedFlow<Boolean> = _canHideOverlay.asSharedFlow()

    fun updateHideOverlay(value:Boolean)
    {
        viewModelScope.launch {
            _canHideOverlay.emit(value)
        }
    }

}
