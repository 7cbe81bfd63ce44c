/*
 * Holds a start time, a config key and an optional count that defaults to null.
 */
package com.zoho.cliq.chatclient.apptics

data class AppticsRemoteConfigData(
        val startTime : Long,
        val key : String,
        val count : Int? = null
)
