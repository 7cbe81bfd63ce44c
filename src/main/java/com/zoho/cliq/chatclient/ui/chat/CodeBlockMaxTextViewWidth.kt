package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.CliqSdk

/**
 * The widest a code block may be drawn in each message holder of the chat screens. No holder
 * records a narrower width, so each is the screen width; SdkSpanUtil.getCodeBlockSpanData takes
 * the holder's own paddings off it.
 */
object CodeBlockMaxTextViewWidth {

    private val screenWidth: Int
        get() = CliqSdk.getAppContext().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getChatScreenMessageHolderWidth(): Int = screenWidth

    @JvmStatic
    fun getChatScreenMessageHolderWidthLeft(): Int = screenWidth

    @JvmStatic
    fun getChatScreenAttachmentHolderWidth(): Int = screenWidth

    @JvmStatic
    fun getChatScreenThemeCardHolderWidth(): Int = screenWidth

    @JvmStatic
    fun getHistoryScreenMessageHolderWidth(): Int = screenWidth
}
