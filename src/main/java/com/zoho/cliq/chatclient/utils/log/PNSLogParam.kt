/*
 * Defines the closed set of value kinds a PNSLogEntry can carry. Each kind is a data class, so
 * params with equal values compare equal and deduplicate in the builder's set.
 */
package com.zoho.cliq.chatclient.utils.log

sealed interface PNSLogParam {

    /**
     * Holds every id from a single add call, in the order given.
     */
    data class ChatId(val values: List<String>): PNSLogParam

    data class Zuid(val values: List<String>): PNSLogParam

    data class CustomId(
        val values: List<String>
    ):PNSLogParam

    data class Length(val value: Int):PNSLogParam

    data class Status(val value: Boolean):PNSLogParam

    data class Count(val value: Int):PNSLogParam

    data class Timestamp(val value: Long):PNSLogParam

    data class FilePath(val value: String):PNSLogParam

    data class Url(val value: String):PNSLogParam

    data class MessageId(val value: String):PNSLogParam

}
