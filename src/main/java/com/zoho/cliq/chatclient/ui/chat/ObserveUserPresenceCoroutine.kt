package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired

/**
 * Coroutine extracted from [ChatViewModel.observeUserPresence].
 * Only presences that have not expired are posted.
 */
fun observeUserPresenceCoroutine(model: ChatViewModel, presence: TemporaryUserPresence?) {
    // Null or expired presences are dropped, so observers keep the last valid value.
    if (presence != null && !presence.isExpired()) {
        model._presenceData.postValue(presence)
    }
}
