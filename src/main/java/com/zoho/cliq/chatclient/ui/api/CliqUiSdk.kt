package com.zoho.cliq.chatclient.ui.api

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqSdkTheme
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack
import com.zoho.cliq.chatclient.ui.api.interfaces.AvCallClickHandler

/**
 * Handlers are held in process-wide state. Both start null, and the getters return null until the
 * host app sets them.
 */
object CliqUiSdk {

    /**
     * implementation of AvCallClickHandler used by the SDK for audio and video call actions
     *
     * @see AvCallClickHandler
     *
     */
    private var avCallClickHandler: AvCallClickHandler? = null

    /**
     * implementation of CliqFilePreviewer used to preview file messages on SDK
     */
    private var filePreviewer: CliqFilePreviewer? = null

    /**
     * @param callBack implementation of CliqUiSdkCallBack interface
     *
     * @see CliqUiSdkCallBack
     *
     */
    @JvmStatic
    fun init(callBack: CliqUiSdkCallBack){
        // Only forwards the callback to CliqSdk. The handlers below are registered separately.
        CliqSdk.setCliqUISdkCallBack(callBack)
    }

    fun setSDKTheme(sdkTheme: CliqSdkTheme){
        CliqSdk.setSDKTheme(sdkTheme)
    }

    @JvmStatic
    fun getAVCallClickHandler(): AvCallClickHandler? = avCallClickHandler

    @JvmStatic
    fun getCliqFilePreviewer(): CliqFilePreviewer? = filePreviewer

    /**
     * Replaces any earlier handler. Nothing here resets it to null.
     */
    @JvmStatic
    fun setAvCallClickHandler(handler: AvCallClickHandler) {
        avCallClickHandler = handler
    }

    @JvmStatic
    fun setCliqFilePreviewer(cliqFilePreviewer: CliqFilePreviewer) {
        filePreviewer = cliqFilePreviewer
    }

}
