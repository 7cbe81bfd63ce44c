/*
 * Classifies a reminder only by its type string, which must match one literal exactly, with no
 * trimming or case folding.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

fun Reminder.isZia() : Boolean {
    return this.type == ""
}
