/*
 * Forwards a participant status table to the repository. A null table is ignored rather than
 * passed on.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

/**
 * Pushes participant contact status to the repository.
 */
internal fun ChatViewModel.updateContactStatus(
    participants: Hashtable<String, Any>?,
    cliqUser: CliqUser
) {
    if (participants == null) return
    chatRepository.updateContactStatus(cliqUser, participants)
}
