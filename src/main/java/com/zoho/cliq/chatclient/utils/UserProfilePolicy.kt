/*
 * Profile edit permissions read from JSON under snake_case names, with every flag defaulting to
 * false.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class UserProfilePolicy(
    @SerializedName("allow_profile_photo_change")
    val allowProfilePhotoChange: Boolean = false,
    @SerializedName("allow_full_name_change")
    val allowFullNameChange: Boolean = false,
    @SerializedName("allow_display_name_change")
    val allowDisplayNameChange: Boolean = false
)
