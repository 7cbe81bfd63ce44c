/*
 * Defines four singleton event states, Active, InActive, Scheduled and Expired, for exhaustive
 * when checks.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

sealed class EventActivityState {

    object Active: EventActivityState()

    object InActive: EventActivityState()

    object Scheduled: EventActivityState()

    object Expired: EventActivityState()
}
