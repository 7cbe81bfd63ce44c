/*
 * One Gson-parsed entry with a nullable id and name, both kept as strings.
 */
package com.zoho.cliq.chatclient.networkonboarding.responses

import com.google.gson.annotations.SerializedName

data class DesignationData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)
