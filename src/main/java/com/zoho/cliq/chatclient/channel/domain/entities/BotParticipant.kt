/*
 * Presents a bot participant as a Contact, passing its id as the zuid and its name as the display
 * name.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import com.zoho.cliq.chatclient.bots.domain.entities.BotConfig
import com.zoho.cliq.chatclient.contacts.Contact

/**
 * The last two Contact arguments are null; data-class equality uses only these six fields.
 */
internal data class BotParticipant (
    val id : String,
    val name : String,
    val botUniqueName: String?,
    val photoId : String?,
    val botConfigs: List<BotConfig>?,
    val storedApi : String?
) : Contact(
    zuid = id,
    displayName = name,
    null,
    null
)
