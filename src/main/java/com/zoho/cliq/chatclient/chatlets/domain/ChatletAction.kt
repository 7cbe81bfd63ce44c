/*
 * Immutable domain model of one chatlet action, listed under ChatletsTools.chatletActions.
 */
package com.zoho.cliq.chatclient.chatlets.domain

data class ChatletAction(
    val permission: Int,
    val name: String,
    val executionType: String,
    val adminStatus: String,
    val hint: String,
    val level: String,
    val id: String
)
