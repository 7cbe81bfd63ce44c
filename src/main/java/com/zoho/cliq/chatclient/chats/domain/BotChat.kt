/*
 * Models a bot conversation as a Chat of the bot handler type, with bot metadata read through
 * plain getters and a mutable numeric state. Guided-conversation input is tracked in
 * gcInputFlowState. setGCFlowExistData creates a flow or updates an existing one field by field,
 * and setGCFlowNotExistData clears it. The getters derive input data, card state and visibility
 * from whichever variant is held, and fall back to null, NORMAL and GONE when no flow exists.
 */
package com.zoho.cliq.chatclient.chats.domain

import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardVisibilityState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState
import com.zoho.messenger.api.BaseChatAPI

/**
 * Fixes the handler type to BOT and passes 0 for two of the Chat constructor arguments; the other
 * shared values are forwarded unchanged.
 */
class BotChat(
    private val id: String?,
    chid: String?,
    title: String?,
    private val un: String?,
    private val creator: String?,
    draft: String?,
    draftReply: String?,
    draftTime: Long,
    photoid: String?,
    private val description: String?,
    mute: Long,
    var state: Int,
    private val appdetails: String?,
    private val accesslevel: String?,
    private val usercount: Int,
    isCustomGroup: Boolean,
    private val statusmsg: String?,
    var storeAppId: String?,
    var actionhandle: String?,
    isprivate: Int,
    var isFound: Boolean,
    private val botType: Int,
    private val isDefault: Boolean
) : Chat(
    chid,
    BaseChatAPI.handlerType.BOT.getNumericType(),
    title,
    0,
    draft,
    draftReply,
    draftTime,
    photoid,
    mute,
    0,
    isCustomGroup,
    isprivate
) {
    /**
     * Starts with no flow; only the two setters below change it, and the three guided-conversation
     * getters read it.
     */
    var gcInputFlowState: GCInputFlowState = GCInputFlowState.GCInputFlowNotExist

    /**
     * This is a public var that the bot configuration handler id accessors below also read and
     * write.
     */
    var configurationHandlerId : String? = null

    fun getId(): String? {
        return id
    }
    fun getUn(): String? {
        return un
    }


    fun getCreator(): String? {
        return creator
    }

    fun getDescription(): String? {
        return description
    }

    fun getAppdetails(): String? {
        return appdetails
    }

    fun getAccesslevel(): String? {
        return accesslevel
    }

    fun getUsercount(): Int {
        return usercount
    }

    fun getStatusmsg(): String? {
        return statusmsg
    }

    fun getBotType(): Int {
        return botType
    }

    fun isDefault(): Boolean {
        return isDefault
    }

    /**
     * State codes are 1 for subscribed, 2 for yet to onboard and 3 for yet to welcome; any other
     * value makes all three false.
     */
    val isSubscribed: Boolean
        get() = state == 1
    val isYetToOnboard: Boolean
        get() = state == 2
    val isYetToWelcome: Boolean
        get() = state == 3
    /**
     * botType values 1, 2 and -1 select these three kinds; any other value matches none of them.
     */
    val isTaz: Boolean
        get() = botType == 1
    val isProjectBot: Boolean
        get() = botType == 2
    val isGcBot: Boolean
        get() = botType == -1

    /**
     * The explicit casts are needed because gcInputFlowState is a mutable var, so Kotlin cannot
     * smart-cast it after the is check.
     */
    fun getGcBotMessageInputType(): GCBotInputData? {
        when (gcInputFlowState) {
            is GCInputFlowState.GCInputFlowExist -> {
                return (gcInputFlowState as GCInputFlowState.GCInputFlowExist).gcBotInputData
            }
            is GCInputFlowState.GCInputFlowNotExist -> {
                return null
            }
        }
    }

    fun getGCInputCardState() : GCInputCardState {
        when (gcInputFlowState) {
            is GCInputFlowState.GCInputFlowExist -> {
                return (gcInputFlowState as GCInputFlowState.GCInputFlowExist).cardState
            }
            is GCInputFlowState.GCInputFlowNotExist -> {
                return GCInputCardState.NORMAL
            }
        }
    }

    fun inputCardVisibleState(): GCInputCardVisibilityState {
        return when (gcInputFlowState) {
            is GCInputFlowState.GCInputFlowExist -> (gcInputFlowState as GCInputFlowState.GCInputFlowExist).cardVisibility
            is GCInputFlowState.GCInputFlowNotExist -> GCInputCardVisibilityState.GONE
        }
    }

    /**
     * Narrows the base rule: restrictions apply only when the base class allows them and a
     * guided-conversation flow is active for a GC bot.
     */
    override fun isRestrictionApplicable(): Boolean {
        return super.isRestrictionApplicable() && isGcBotFlowExist()
    }
    fun isGcBotFlowExist() : Boolean {
        return isGcBot && gcInputFlowState is GCInputFlowState.GCInputFlowExist
    }

    /**
     * A null argument leaves that part unchanged. If no flow exists, one is first created as
     * VISIBLE and NORMAL with no input data, so the casts below cannot fail. For example, calling
     * this with only gcBotInputData on a fresh chat gives a VISIBLE, NORMAL flow that carries that
     * data.
     */
    fun setGCFlowExistData(gcInputCardVisibilityState: GCInputCardVisibilityState?,gcInputCardState: GCInputCardState?,gcBotInputData: GCBotInputData?) {
        if(gcInputFlowState is GCInputFlowState.GCInputFlowNotExist) {
            this.gcInputFlowState = GCInputFlowState.GCInputFlowExist(
                cardVisibility = GCInputCardVisibilityState.VISIBLE,
                cardState = GCInputCardState.NORMAL,
                gcBotInputData = null
            )
        }
        gcInputCardVisibilityState?.let {
            this.gcInputFlowState = (this.gcInputFlowState as GCInputFlowState.GCInputFlowExist).copy(
                cardVisibility = it
            )
        }
        gcInputCardState?.let {
            this.gcInputFlowState = (this.gcInputFlowState as GCInputFlowState.GCInputFlowExist).copy(
                cardState = it
            )
        }
        gcBotInputData?.let {
            this.gcInputFlowState = (this.gcInputFlowState as GCInputFlowState.GCInputFlowExist).copy(
                gcBotInputData = it
            )
        }
    }

    /**
     * Drops all flow data, so a later setGCFlowExistData starts again from the VISIBLE, NORMAL
     * defaults.
     */
    fun setGCFlowNotExistData() {
       gcInputFlowState = GCInputFlowState.GCInputFlowNotExist
    }

    fun setBotConfigurationHandlerId(id: String?) {
        configurationHandlerId = id
    }
    fun getBotConfigurationHandlerId() : String? {
        return configurationHandlerId
    }
}
