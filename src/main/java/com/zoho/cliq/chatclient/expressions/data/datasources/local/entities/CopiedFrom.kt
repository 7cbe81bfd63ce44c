/*
 * Holds a required creator id and an optional creator name.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities

data class CopiedFrom(
    val originalCreatorId: String,
    val originalCreatorName: String?
)
