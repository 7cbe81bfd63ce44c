/*
 * Immutable value holding configuration settings as nullable strings and string lists; being a
 * data class, copies and equality compare every field.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

/**
 * Only recordingEnabled is non-null, so every construction must supply it explicitly.
 */
data class ConfigurationsEntity(
    val chatAccess : String?,
    val screenShare : List<String>?,
    val gridView : List<String>?,
    val recordingAccess : String?,
    val editWhiteBoard : String?,
    val coHostIds : List<String>?,
    val speakers : List<String>?,
    val waitingRoom : String?,
    val reactionsView : String?,
    val specialReactions : String?,
    val chatType : String?,
    val recordingEnabled : Boolean,
    val defaultThemeId : String?,
)
