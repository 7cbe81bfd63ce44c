/*
 * Holds a displayed value and its id, both nullable strings.
 */
package com.zoho.cliq.chatclient.networkonboarding

data class FieldValues(
    val value: String?, val valueId: String?
)
