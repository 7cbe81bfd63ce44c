package com.zoho.cliq.chatclient.calls.domain.entities

/**
 * Enumerates four call tab kinds: all, events, live events and missed calls.
 */
enum class CallTabType {
    All,
    Events,
    LiveEvents,
    MissedCall
}
