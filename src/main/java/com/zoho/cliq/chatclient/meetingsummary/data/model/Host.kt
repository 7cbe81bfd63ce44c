/*
 * Meeting host identity; id and name are both nullable.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class Host(
    val id: String?,
    val name: String?
)
