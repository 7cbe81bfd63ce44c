/*
 * Four card states, each with a distinct integer code in type.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

enum class GCInputCardState(val type: Int) {
    NORMAL(1),
    LOADING_SKIP(2),
    LOADING_SUBMIT(3),
    UPDATED(4)
}
