/*
 * Shows a permission alert in an Activity, tagged with a request code.
 */
package com.zoho.cliq.chatclient.callbacks

import android.app.Activity

import com.zoho.cliq.chatclient.api.CliqUser

interface PermissionAlertCallBack {
    fun showAlert(context: Activity, cliqUser: CliqUser, requestCode: Int, message: String)
}
