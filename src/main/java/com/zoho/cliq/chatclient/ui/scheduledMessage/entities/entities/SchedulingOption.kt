/*
 * Icon resource, label and untyped payload for one scheduling option.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage.entities.entities

data class SchedulingOption(
    val icon: Int,
    val text: String,
    val option: Any
)
