/*
 * Gson envelope whose data object carries the missed-call count and last-viewed time.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class MissedCallCountResponse(
    @SerializedName("data")val data: MissedCallCountRemoteData)
