package com.zoho.cliq.chatclient.calls.domain.entities

/**
 * Names each outcome a call entry can have, split by direction and result.
 */
enum class CallStatus {
    Meeting,
    IncomingMissed,
    Received,
    Outgoing,
    UnansweredOutGoingCall,
    IncomingCallCanceled,
    IncomingCallDeclined,
    OutgoingCallCanceled,
    OutgoingCallDeclined
}
