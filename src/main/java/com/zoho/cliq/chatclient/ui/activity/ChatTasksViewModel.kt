package com.zoho.cliq.chatclient.ui.activity

import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.chats.domain.MarkAsReadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The chat list's chat tasks. The app's Hilt component builds it (with its mark-as-read use case);
 * nothing reads a member of it yet.
 */
@HiltViewModel
class ChatTasksViewModel @Inject constructor(
    private val markAsReadUseCase: MarkAsReadUseCase
) : ViewModel()
