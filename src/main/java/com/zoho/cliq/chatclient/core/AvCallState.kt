/*
 * Five singleton states: three outgoing steps (initiated, ringing, connecting) and two incoming
 * (ringing, connecting).
 */
package com.zoho.cliq.chatclient.core

sealed class AvCallState {
    object OutGoingInitiated : AvCallState()
    object OutGoingRinging : AvCallState()
    object OutGoingConnecting : AvCallState()
    object InComingRinging : AvCallState()
    object InComingConnecting : AvCallState()
}
