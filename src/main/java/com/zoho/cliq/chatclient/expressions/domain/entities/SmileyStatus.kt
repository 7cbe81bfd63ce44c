/*
 * Enabled or disabled state of a smiley, with only these two values.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

enum class SmileyStatus {
    ENABLED,
    DISABLED
}
