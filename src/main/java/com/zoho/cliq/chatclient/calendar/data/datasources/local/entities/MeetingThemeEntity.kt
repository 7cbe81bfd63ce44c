/*
 * Immutable value holder for one meeting theme; all four fields are non-null strings.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

data class MeetingThemeEntity(val id: String, val name: String, val status: String, val thumbnailUrl: String)
