/*
 * Four connection states as enum constants, with WAITING_FOR_NETWORK declared first.
 */
package com.zoho.cliq.chatclient

enum class AppConnectionStatus {
    WAITING_FOR_NETWORK,
    SYNCING,
    CONNECTING,
    CONNECTED
}
