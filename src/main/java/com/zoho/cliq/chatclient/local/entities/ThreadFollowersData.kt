/*
 * Repeats ThreadFollowerEntity's tcId, zuid and identity fields, without the contact and presence
 * columns.
 */
package com.zoho.cliq.chatclient.local.entities

data class ThreadFollowersData(
    val tcId: String,
    val zuid: String,
    val uName: String?,
    val dName: String?,
    val email: String?,
    val zoid: String?,
    val photoId: String?,
)
