/*
 * Defines the fallback event color and the check for a group-category calendar.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

const val DEFAULT_CALENDAR_COLOR = "#000000"

fun Calendar.isGroup() = this.category == "group"
