/*
 * Gathers HTTP header names as compile-time string constants, so code that builds or reads
 * requests can share one spelling of each.
 */
package com.zoho.cliq.chatclient.remote.constants

object CliqProtocolHeaders {
    const val AUTHORIZATION = "Authorization"
    const val X_INTERNAL_IGNORE_PASSCODE_LOCK = "X-Internal-Ignore-Passcode-Lock"
    const val X_INTERNAL_UNAUTHENTICATED = "X-Internal-UnAuthenticated"
    const val X_INTERNAL_PAYLOAD_EXCLUDED = "X-Internal-Payload-Excluded"
    const val X_INTERNAL_CLIQ_ZUID = "X-Internal-Cliq-Zuid"
}
