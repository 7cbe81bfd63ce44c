/*
 * Holds one policy record that Gson fills from the snake_case JSON keys named in the annotations;
 * a missing key leaves its field at the default.
 */
package com.zoho.cliq.chatclient.ui.dlp

import com.google.gson.annotations.SerializedName

data class DlpConfig constructor(
    @SerializedName("action_id")
    val actionId: Int? = null,
    @SerializedName("detected_time")
    val detectedTime: String? = null,
    @SerializedName("policy_tip")
    val policyTip: String? = null,
    @SerializedName("policy_name")
    val policyName: String? = null,
    @SerializedName("policy_id")
    val policyId: String? = null,
    @SerializedName("is_self_approvable")
    val isSelfApprovable: Boolean = false

)
