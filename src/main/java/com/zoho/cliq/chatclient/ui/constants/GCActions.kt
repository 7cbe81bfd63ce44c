/*
 * Enumerates three actions, each carrying its lowercase string in action.
 */
package com.zoho.cliq.chatclient.ui.constants

enum class GCActions(val action:String) {
    SUBMIT("submit"),
    SKIP("skip"),
    EXIT("exit"),
}
