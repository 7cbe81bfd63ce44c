/*
 * Single hook that shows a permission alert on an Activity, carrying a request code and message.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.app.Activity
import com.zoho.cliq.chatclient.api.CliqUser

interface PermissionAlertCallBack {
    fun showAlert(context: Activity, cliqUser: CliqUser, requestCode: Int, message: String)
}
