/*
 * Wraps a single WssDetails value; @Keep preserves its names under code shrinking.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

import androidx.annotation.Keep

@Keep
data class VerifyMeeting (
    val wss_details : WssDetails
)
