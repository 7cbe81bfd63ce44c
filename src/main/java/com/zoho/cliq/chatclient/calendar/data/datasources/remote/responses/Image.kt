/*
 * Holds two ImageUrl values, one landscape and one portrait.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class Image(
    val landscape: ImageUrl,
    val portrait: ImageUrl
)
