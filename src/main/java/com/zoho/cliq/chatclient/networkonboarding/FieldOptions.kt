/*
 * Pairs a field name, empty by default, with an optional list of string-keyed option maps.
 */
package com.zoho.cliq.chatclient.networkonboarding

data class FieldOptions(
    val fieldName: String ="",
    val options: java.util.ArrayList<java.util.Hashtable<String, String>>? = null
)
