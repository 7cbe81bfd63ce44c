/*
 * Lets the host supply activity classes, a notification intent, a theme colour and window security
 * setup. Auto-download and auto-translation default to false, and setUpScreenSecurity defaults to
 * doing nothing.
 */
package com.zoho.cliq.chatclient.callbacks

import android.content.Context
import android.content.Intent
import android.view.Window

import com.zoho.cliq.chatclient.api.CliqUser

interface CliqUiSdkCallBack {

    fun getChatListingActivity(): Class<*>?
    fun getChatActivity(): Class<*>?
    fun isFileAutoDownload(cliqUser: CliqUser): Boolean{
        return false
    }

    fun getNotificationIntent(context: Context): Intent?

    fun getAppThemeColor(cliqUser: CliqUser): String?

    fun isAutoTranslationEnabled(context: Context): Boolean {
        return false
    }

    fun setUpScreenSecurity(cliqUser: CliqUser, window: Window) {

    }

}
