package com.zoho.cliq.chatclient.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.utils.Event

/**
 * Base of the screens' view models: a message for a toast, shown once by the screen.
 */
open class BaseViewModel : ViewModel() {

    protected val _toastNotifierOld = MutableLiveData<Event<UiText>>()
    val toastNotifierOld: LiveData<Event<UiText>> = _toastNotifierOld
}
