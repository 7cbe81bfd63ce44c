/*
 * Describes an action taken on an input block as a sealed hierarchy. Each subclass overrides the
 * shared action and msguid and adds its own nullable payload, so a `when` over the base type can
 * cover every case without an else branch.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

sealed class GCInputBlockActionModel(open val action: String, open val msguid: String) {

    data class SkipInputBlock(override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)

    data class MessageInput(val message: String?, override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)

    data class FileInput(val message: String?, override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)

    data class SelectInput(val selections: List<String>?, override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)

    /**
     * The date-time value and time-zone id are kept as separate nullable strings, and nothing here
     * parses them.
     */
    data class DateTimeInput(val dateTime: String?, val timeZoneId: String?, override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)

    data class LocationInput(val latitude: String?, val longitude: String?, override val action: String, override val msguid: String) : GCInputBlockActionModel(action, msguid)
}
