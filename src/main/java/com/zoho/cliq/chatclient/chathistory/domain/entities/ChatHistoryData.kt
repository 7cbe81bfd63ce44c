/*
 * Data class that bundles a chat list with three string-keyed maps for display names, user status
 * and temporary presence. Equality compares all four fields, and it is annotated @Stable for
 * Compose.
 */
package com.zoho.cliq.chatclient.chathistory.domain.entities

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import java.util.HashMap
import java.util.Hashtable

@Stable
data class ChatHistoryData(
    val chatsList: List<CommonChatHistory>,
    val dNameMap: HashMap<String, String>,
    val userStatusMap: Hashtable<String, UserStatus>,
    val presenceMap: Hashtable<String, TemporaryUserPresence>
)
