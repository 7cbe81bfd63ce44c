/*
 * One preference entry: a module name and an optional ObjString payload.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class MobilePreferencesItem(
      @SerializedName("module")
      val module: String?,
      @SerializedName("objString")
      val objString: ObjString? = null,

)
