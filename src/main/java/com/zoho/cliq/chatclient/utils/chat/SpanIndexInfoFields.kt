/*
 * Names the keys of each span-info Hashtable that SpanIndexUtil builds.
 */
package com.zoho.cliq.chatclient.utils.chat

enum class SpanIndexInfoFields(val fieldName:String) {
    START_INDEX("startIndex"),
    END_INDEX("endIndex"),
    TYPE("type"),
    PARSED_STRING("parsed_string"),
}
