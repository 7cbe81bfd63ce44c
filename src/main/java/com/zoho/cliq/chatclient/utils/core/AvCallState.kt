/*
 * Lists eleven call states as singleton objects of a sealed class, so a when over AvCallState can
 * cover every case without an else branch.
 */
package com.zoho.cliq.chatclient.utils.core

sealed class AvCallState {
    object INCOMING_RINGING: AvCallState()
    object OUTGOING_RINGING: AvCallState()
    object CONNECTED: AvCallState()
    object INCOMING_CONNECTING: AvCallState()
    object OUTGOING_CALL_CONNECTING: AvCallState()
    object OUTGOING_CALL_INITIATED: AvCallState()
    object NONE: AvCallState()
    object TRYING_RECONNECT: AvCallState()
    object RECONNECTING: AvCallState()
    object CALL_TRANSFERRING: AvCallState()
    object CALL_HAND_OFF: AvCallState()
}
