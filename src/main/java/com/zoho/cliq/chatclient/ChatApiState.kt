/*
 * Three enum states, in order: LOADING, TIME_LIMIT_EXCEEDED and COMPLETED.
 */
package com.zoho.cliq.chatclient

enum class ChatApiState {
    LOADING,
    TIME_LIMIT_EXCEEDED,
    COMPLETED
}
