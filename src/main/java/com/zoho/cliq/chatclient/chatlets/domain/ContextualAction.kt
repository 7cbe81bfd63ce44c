/*
 * Domain model of one contextual action; unlike ChatletAction, it also carries a type.
 */
package com.zoho.cliq.chatclient.chatlets.domain

data class ContextualAction(
    val permission: Int,
    val name: String,
    val type: String,
    val executionType: String,
    val adminStatus: String,
    val hint: String,
    val level: String,
    val id: String
)
