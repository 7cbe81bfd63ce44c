/*
 * Assigns the integer codes 1 and 3 to the ORG and PRIVATE scopes.
 */
package com.zoho.cliq.chatclient.expressions

enum class Scope(val code:Int) {
    ORG(1),
    PRIVATE(3)
}
