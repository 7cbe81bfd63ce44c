/*
 * An open class with no members or state, so other types can extend it.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

open class MeetingVenue
