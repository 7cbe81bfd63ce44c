/*
 * Lets the host app supply activity classes, a notification intent and a theme color, and override
 * UI behaviours; members with bodies are no-op or false defaults that the app may keep.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Consumer app can override this CallBack for customization
 */
interface CliqUiSdkCallBack{

    /**
     * This is abstract, as are getChatListingActivity, getNotificationIntent and getAppThemeColor;
     * implementers must supply all four.
     */
    fun getChatActivity(): Class<*>?

    fun getChatListingActivity(): Class<*>?

    fun openPasswordAct(activity : Activity, userId: String){}

    fun setUpScreenSecurity(cliqUser: CliqUser?, window: Window){}

    /**
     * Defaults to false, so files are not downloaded automatically unless this is overridden.
     */
    fun isFileAutoDownload(cliqUser: CliqUser): Boolean{
        return false
    }

    fun isAutoTranslationEnabled(context: Context): Boolean{
        return false
    }

    fun getNotificationIntent(context: Context?): Intent?

    fun getAppThemeColor(cliqUser: CliqUser?): String?

    fun openTextPreviewActivity(cliqUser: CliqUser?, context : Activity, textContent: String, screen: Int, allowQuote: Boolean){}

    fun ziaSearchClick(cliqUser : CliqUser, context: Context, searchString : String){

    }

     fun openConversationSummary(fragmentManager: FragmentManager, zuid: String, chatId: String,title: String,isThreadChat: Boolean) {
    }

}
