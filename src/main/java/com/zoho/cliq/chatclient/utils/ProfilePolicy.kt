/*
 * Gson model holding the user profile policy under "user_profile_policy".
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class ProfilePolicy(
    @SerializedName("user_profile_policy") val userProfilePolicy: UserProfilePolicy,
)
