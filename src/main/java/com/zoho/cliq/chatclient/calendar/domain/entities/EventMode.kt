/*
 * Distinguishes a one-time event from a recurring one.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

enum class EventMode {
    OneTime, Recurring
}
