/*
 * Nine input types, each paired with a lowercase snake_case string; @Keep stops shrinkers removing
 * or renaming the enum.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import androidx.annotation.Keep

@Keep
enum class GCInputType(val type: String) {
    TEXT("text"),
    NUMBER("number"),
    CURRENCY("currency"),
    DATE("date"),
    DATE_TIME("date_time"),
    FILE("file"),
    SINGLE_SELECT("single_select"),
    MULTI_SELECT("multi_select"),
    LOCATION("location")
}
