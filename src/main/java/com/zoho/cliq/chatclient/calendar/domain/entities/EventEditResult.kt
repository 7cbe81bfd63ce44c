/*
 * Holds the outcome of an event edit: the event's identity and a remote flag.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

class EventEditResult(
    val eventIdentity: EventIdentity,
    val remote:Boolean
)
