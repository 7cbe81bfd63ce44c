/*
 * Maps enabled and disabled to the integer codes 1 and 0.
 */
package com.zoho.cliq.chatclient.expressions

enum class State(val code: Int) {
    ENABLED(1),
    DISABLED(0)
}
