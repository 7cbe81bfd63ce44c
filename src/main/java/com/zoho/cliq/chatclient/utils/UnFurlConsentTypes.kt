/*
 * Integer unfurl consent states: zero default, one allow, minus one restrict.
 */
package com.zoho.cliq.chatclient.utils

class UnFurlConsentTypes {
    companion object {
        const val DEFAULT = 0
        const val ALLOW = 1
        const val RESTRICT = -1
    }
}
