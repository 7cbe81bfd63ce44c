package com.zoho.cliq.chatclient.chatlets.domain

import com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity
import kotlin.jvm.JvmStatic

object ChatletMapper {

    /**
     * A null entity maps to null. JvmStatic lets Java call this without INSTANCE.
     */
    @JvmStatic
    fun chatletActionEntityToDomain(entity: ChatletActionEntity?): ChatletsTools? =
        entity?.let { it.toDomain() }
}
