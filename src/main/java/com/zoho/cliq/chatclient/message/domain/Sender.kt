/*
 * Identifies who sent a message; Message equality compares senders field by field.
 */
package com.zoho.cliq.chatclient.message.domain

data class Sender(
        val id: String?,
        val name: String?,
        val profileImageURL: String? = null)
