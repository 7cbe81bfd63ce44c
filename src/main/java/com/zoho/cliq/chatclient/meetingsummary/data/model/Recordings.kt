/*
 * Holds one recording entry; only transcriptData (null by default) and resumeTime (zero by
 * default) can change after construction, and both count in equals and hashCode.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class Recordings(
    val duration: Long,
    val end_time: Long,
    val host_scope: String,
    val id: String,
    val index: Long,
    val name: String,
    val owner: Owner,
    val session_key: String,
    val size: Int,
    val start_time: Long,
    val transcript: Boolean,
    val video: Boolean,
    var transcriptData: String? = null,
    var resumeTime:Long = 0
)
