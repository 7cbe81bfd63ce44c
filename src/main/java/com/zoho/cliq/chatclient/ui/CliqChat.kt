/*
 * Entry point for the SDK UI. init installs the WMS handler, registers the UI callback and sets an
 * optional theme colour, while the other methods forward a previewer, theme or colour to their
 * holders.
 */
package com.zoho.cliq.chatclient.ui

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqSdkTheme
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack
import com.zoho.cliq.chatclient.ui.api.ChatReader
import com.zoho.cliq.chatclient.ui.api.CliqFilePreviewer
import com.zoho.cliq.chatclient.ui.wms.WMSHandlerImpl

import kotlin.jvm.JvmStatic

object CliqChat {
    @JvmStatic
    fun init(themeColor: String? = null, callBack: CliqUiSdkCallBack) {
        CliqSdk.wmsImpl = WMSHandlerImpl()
        CliqSdk.setCliqUISdkCallBack(callBack)
        CliqSdk.setThemeColor(themeColor)
    }

    @JvmStatic
    fun setCliqFilePreviewer(cliqFilePreviewer: CliqFilePreviewer) {
        ChatReader.setCliqFilePreviewer(cliqFilePreviewer)
    }

    fun setSDKTheme(sdkTheme: CliqSdkTheme) {
        CliqSdk.setSDKTheme(sdkTheme)
    }

    fun setThemeColor(hexColor: String) {
        CliqSdk.setThemeColor(hexColor)
    }
}
