/*
 * Converts chatlet tool descriptions, from the network response model and from the stored entity,
 * into domain models. Each list-level mapper hands every element to the matching item mapper. Each
 * item mapper replaces a missing field with a fixed default, so fields inside a domain item are
 * never null.
 */
package com.zoho.cliq.chatclient.chatlets.domain

import com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity
import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletsToolsApi
import com.zoho.cliq.chatclient.chatlets.data.modle.ContextualActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.MessageActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.PostMessageActionApi

/**
 * A missing data block or a missing list yields a null list rather than an empty one, so callers
 * must still handle absent lists.
 */
fun ChatletsToolsApi.toDomain(): ChatletsTools {
    return ChatletsTools(
        contextualActions = data?.contextual_actions?.map { it.toDomain() },
        chatletActions = data?.chatlet_actions?.map { it.toDomain() },
        postMessageAction = data?.post_message_action?.map { it.toDomain() },
        messageActions = data?.message_actions?.map { it.toDomain() }
    )
}

/**
 * When a value is absent, permission becomes -1 and each string becomes empty; for example, a null
 * execution_type maps to executionType "".
 */
fun ContextualActionApi.toDomain(): ContextualAction = ContextualAction(
    permission = permission ?: -1,
    name = name ?: "",
    type = type ?: "",
    executionType = execution_type ?: "",
    adminStatus = admin_status ?: "",
    hint = hint ?: "",
    level = level ?: "",
    id = id ?: ""
)

fun ChatletActionApi.toDomain(): ChatletAction = ChatletAction(
    permission = permission ?: -1,
    name = name ?: "",
    executionType = execution_type ?: "",
    adminStatus = admin_status ?: "",
    hint = hint ?: "",
    level = level ?: "",
    id = id ?: ""
)

fun PostMessageActionApi.toDomain(): PostMessageAction = PostMessageAction(
    permission = permission ?: -1,
    name = name ?: "",
    executionType = execution_type ?: "",
    adminStatus = admin_status ?: "",
    hint = hint ?: "",
    level = level ?: "",
    id = id ?: ""
)

/**
 * Unlike the other item mappers, a missing max_selections defaults to 1 and a missing
 * allowed_message_types defaults to an empty list.
 */
fun MessageActionApi.toDomain(): MessageAction = MessageAction(
    permission = permission ?: -1,
    name = name ?: "",
    maxSelections = max_selections ?: 1,
    id = id ?: "",
    executionType = execution_type ?: "",
    hint = hint ?: "",
    level = level ?: "",
    adminStatus = admin_status ?: "",
    allowedMessageTypes = allowed_message_types ?: emptyList()
)


/**
 * Produces the same domain shape as the API mapper and keeps null lists null.
 */
fun ChatletActionEntity.toDomain(): ChatletsTools {
    return ChatletsTools(
        contextualActions = contextualActions?.map { it.toDomain() },
        chatletActions = chatletActions?.map { it.toDomain() },
        postMessageAction = postMessageActions?.map { it.toDomain() },
        messageActions = messageActions?.map { it.toDomain() }

    )
}
