/*
 * Models the input fields a guided-conversation bot can request, one immutable data class per
 * input kind under a sealed base. Every subclass carries a name, message uid, optional flag and
 * error message, and passes them to the base constructor so they can be read without knowing the
 * kind. Each also adds fields for its own value. Because the hierarchy is sealed, a `when` over it
 * can list all nine kinds exhaustively. Because the subclasses are data classes, they compare by
 * value and can be updated with copy().
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import android.location.Location

/**
 * `optional` is a nullable Boolean, so null is a third state that callers must handle separately
 * from false.
 */
sealed class GCBotInputData(
    open val name: String,
    open val msgUid: String,
    open val optional: Boolean?,
    open val errorMessage: String?
)
{
    data class GCBotTextInput(
        override val name: String,
        override val msgUid: String,
        val format: GCInputTextFormat,
        override val optional: Boolean?,
        val text: String, override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    /**
     * The number is held as a String, so nothing here parses it or checks its range.
     */
    data class GCBotNumberInput(
        override val name: String,
        override val msgUid: String,
        val format: GCInputNumberFormat,
        override val optional: Boolean?,
        val number: String,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    data class GCBotCurrencyInput(
        override val name: String,
        override val msgUid: String,
        override val optional: Boolean?,
        val amount: String,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    /**
     * `filter` is an untyped map. Every field after `maxSize` except `errorMessage` is nullable,
     * so an instance can exist with no attachment, status, disk URI or submit data set.
     */
    data class GCBotAttachmentInput(
        override val name: String,
        override val msgUid: String,
        override val optional: Boolean?,
        val filter: Map<*, *>?,
        val maxSize: Long,
        val attachmentData: GCBotAttachmentData?,
        val gcAttachmentStatus: GCAttachmentStatus?,
        val diskUri: String?,
        val gcFileSubmitData: GCFileSubmitData?,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    /**
     * Both the platform Location and the GeoLocationData are nullable and set independently.
     */
    data class GCBotLocationInput(
        override val name: String,
        override val msgUid: String,
        override val optional: Boolean?,
        val location: Location?,
        val geoLocationData: GeoLocationData?,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    data class GCBotDateInput(
        override val name: String,
        override val msgUid: String,
        override val optional: Boolean?,
        val date: String,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    /**
     * The time zone is stored apart from the dateTime string.
     */
    data class GCBotDateTimeInput(
        override val name: String,
        override val msgUid: String,
        override val optional: Boolean?,
        val timeZone: String,
        val dateTime: String,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    data class GCBotSingleSelectInput(
        override val name: String,
        override val msgUid: String,
        val options: List<GCSelectOption>,
        override val optional: Boolean?,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)

    /**
     * This class has the same fields as the single-select input, so only the subclass type tells
     * the two apart.
     */
    data class GCBotMultiSelectInput(
        override val name: String,
        override val msgUid: String,
        val options: List<GCSelectOption>,
        override val optional: Boolean?,
        override val errorMessage: String? = null
    ): GCBotInputData(name, msgUid, optional, errorMessage)
}
