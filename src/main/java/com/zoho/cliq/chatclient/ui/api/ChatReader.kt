package com.zoho.cliq.chatclient.ui.api

/**
 * Holds the file previewer the app hands in through CliqChat.setCliqFilePreviewer; null until then.
 */
object ChatReader {

    private var cliqFilePreviewer: CliqFilePreviewer? = null

    @JvmStatic
    fun setCliqFilePreviewer(previewer: CliqFilePreviewer?) {
        cliqFilePreviewer = previewer
    }

    @JvmStatic
    fun getCliqFilePreviewer(): CliqFilePreviewer? = cliqFilePreviewer
}
