package com.zoho.cliq.chatclient.ui.media.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * Whether the media preview's pages show their captions; the previewer hides them with its
 * action bars and the pages follow.
 */
@HiltViewModel
class MediaPreviewViewModel @Inject constructor() : ViewModel() {

    private val _commentVisible = MutableStateFlow(false)
    val commentVisible: StateFlow<Boolean> = _commentVisible

    fun updateCommentVisibility(visible: Boolean) {
        _commentVisible.value = visible
    }
}
