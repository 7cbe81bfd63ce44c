/*
 * Pairs a required id with a nullable recurrenceId as one immutable value.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class EventDeleteEntity(val id : String, val recurrenceId : String?)
