/*
 * Sealed set of pin filters, each with a fixed string id.
 */
package com.zoho.cliq.chatclient.ui.pin

sealed class Filters(val id: String) {
    object AllChats : Filters("all")
    object CategorizedChats : Filters("categorized")
}
