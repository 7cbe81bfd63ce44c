/*
 * Defines the base chat message model that other message types, such as scheduled messages,
 * extend. Each message keeps a sender, a delivery status, its chat id and optional thread details,
 * and a numeric Type tags its content. Equality and hashing compare ten of the fields, so two
 * messages match whenever those fields agree, even if their chatType or chatDetails differ.
 */
package com.zoho.cliq.chatclient.message.domain

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus

import java.util.Hashtable

/**
 * Subclasses that override any open property change what equals and hashCode read, because both go
 * through the property getters.
 */
abstract class Message(
    open val messageID: String?,
    open val messageType: Type,
    open val chatType: ChatType?,
    open val meta: Hashtable<*, *>?,
    open var dName: String?,
    open val time: Long?,
    open val sender: Sender,
    open val status: MessageStatus,
    open val isRead: Boolean,
    open val textMessage: String?,
    open val chatID: String,
    open val chatDetails: ChatDetails?
) {
    /**
     * Each constant carries an Int code in value; the codes are not contiguous, jumping from 6 to
     * 40 and then rising in steps of five.
     */
    enum class Type(val value: Int) {
        TEXT(0),
        IMAGE(1),
        VIDEO(2),
        AUDIO(3),
        FILE(4),
        VOICE_RECORDING(5),
        IMAGE_LINK(6),
        AUDIO_LINK(40),
        VIDEO_LINK(45),
        HTML_IMAGE_LINK(50),
        HTML_AUDIO_LINK(55),
        HTML_VIDEO_LINK(60),
        HTML_LINK(65),
        UNKNOWN_TYPE(999)
    }

    /**
     * Carries its own Int codes, which are separate from the Type codes.
     */
    enum class MediaType(val value: Int) {
        TEXT(12),
        ATTACHMENT(20);
    }

    enum class Status {
        SENDING, SENT, FAILED;
    }

    /**
     * A sender with a null id never matches, because currentUserID cannot be null.
     */
    fun isSentByMe(currentUserID: String) = sender.id == currentUserID

    /**
     * Hashes exactly the fields that equals compares, with the usual 31 multiplier and 0 for
     * nulls, so equal messages always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = messageID?.hashCode() ?: 0
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (dName?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + (textMessage?.hashCode() ?: 0)
        result = 31 * result + chatID.hashCode()
        return result
    }

    /**
     * The is-check accepts any Message subclass, so a ScheduledMessage can equal another kind of
     * Message when all ten compared fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (messageID != other.messageID) return false
        if (messageType != other.messageType) return false
        if (meta != other.meta) return false
        if (dName != other.dName) return false
        if (time != other.time) return false
        if (sender != other.sender) return false
        if (status != other.status) return false
        if (isRead != other.isRead) return false
        if (textMessage != other.textMessage) return false
        if (chatID != other.chatID) return false

        return true
    }
}

/**
 * Only the five uploaded-media types count; TEXT, every link type and UNKNOWN_TYPE give false.
 */
fun Message.Type.isFileAttachment() = this == Message.Type.IMAGE
        || this == Message.Type.VIDEO
        || this == Message.Type.AUDIO
        || this == Message.Type.FILE
        || this == Message.Type.VOICE_RECORDING
