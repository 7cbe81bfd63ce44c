/*
 * Holds one selectable option: the label shown to the user, the value it submits and whether it is
 * currently selected.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

class GCSelectOption(
    val label: String,
    val value: String,
    val isSelected: Boolean
)
