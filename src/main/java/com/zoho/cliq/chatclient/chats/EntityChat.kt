/*
 * Chat bound to an external entity; its constructor fixes the chat type to the entity-chat handler
 * type and stores product, entity, permission and chatlet details in mutable fields. The read-only
 * properties below only read those fields, so later changes to the fields show through them.
 */
package com.zoho.cliq.chatclient.chats

import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.messenger.api.BaseChatAPI
import java.util.Hashtable

class EntityChat : Chat {

    var productCode: String? = null
    var entityid: String? = null
    var ismodifyEnabled = false
    /**
     * Grants adding members even when ismodifyEnabled is false; see allowAddMembers.
     */
    var ismodifyEnabledWithRestriction = false
    var chatletsTools: ChatletsTools? = null
    var linkDetails: Map<*, *>? = null
    var chatletTags: String? = null

    constructor (
        chid: String?,
        title: String?,
        participants: Hashtable<*, *>?,
        pcount: Int,
        draft: String?,
        draft_reply: String?,
        draft_time: Long,
        ismute: Long,
        deleted: Int,
        is_custom_group: Boolean,
        isprivate: Int,
        productCode: String?,
        entityid: String?,
        ismodifyEnabled: Boolean,
        ismodifyEnabledWithRestriction: Boolean,
        chatletsTools: ChatletsTools?,
        linkDetails: Map<*, *>?,
        chatletTags: String?
    ) : super(
        chid,
        BaseChatAPI.handlerType.ENTITYCHAT.getNumericType(),
        title,
        pcount,
        draft,
        draft_reply,
        draft_time,
        null,
        ismute,
        deleted,
        is_custom_group,
        isprivate
    ) {
        this.productCode = productCode
        this.entityid = entityid
        this.ismodifyEnabled = ismodifyEnabled
        this.ismodifyEnabledWithRestriction = ismodifyEnabledWithRestriction
        this.chatletsTools = chatletsTools
        this.linkDetails = linkDetails
        this.chatletTags = chatletTags
        // Participants are not passed to the superclass constructor, so they are set here
        // afterwards.
        this.participants = participants
    }

    val entityId: String?
        get() = entityid

    val isModifyEnabled: Boolean
        get() = ismodifyEnabled

    /**
     * True when either modify flag is set, e.g. false and true gives true.
     */
    val allowAddMembers: Boolean
        get() = ismodifyEnabled || ismodifyEnabledWithRestriction

    val isModifyEnabledWithRestriction: Boolean
        get() = ismodifyEnabledWithRestriction

    /**
     * Named like a getter; Kotlin callers read getLinkDetails, while Java sees
     * getGetLinkDetails().
     */
    val getLinkDetails: Map<*, *>?
        get() = linkDetails

    val getChatletTags: String?
        get() = chatletTags
}
