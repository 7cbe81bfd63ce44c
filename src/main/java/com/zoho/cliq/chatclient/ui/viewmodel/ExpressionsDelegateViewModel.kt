/*
 * Relays sticker and GIF picks, for both plain and long clicks, from an expressions picker to
 * observers through four single-event streams. Each public property lazily hands out the same
 * private stream instance.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.ui.chat.BaseViewModel
import com.zoho.cliq.chatclient.ui.chat.SingleLiveEvent
import javax.inject.Inject

internal class ExpressionsDelegateViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Sticker dispatcher on click
     */
    private val _stickerDispatcher: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    private val _gifDispatcher: SingleLiveEvent<GifObject> by lazy { SingleLiveEvent() }

    val stickerDispatcher by lazy { _stickerDispatcher }
    val gifDispatcher by lazy { _gifDispatcher }

    /**
     * Sticker dispatcher on long click
     */
    private val _stickerLongClickDispatcher: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    private val _gifLongClickDispatcher: SingleLiveEvent<GifObject> by lazy { SingleLiveEvent() }

    val stickerLongClickDispatcher by lazy { _stickerLongClickDispatcher }
    val gifLongClickDispatcher by lazy { _gifLongClickDispatcher }

    fun dispatchSticker(sticker: String) {
        // Assigning value delivers at once and must run on the main thread.
        _stickerDispatcher.value = sticker
    }

    fun dispatchGIF(gif: GifObject) {
        // postValue may be called from any thread. It hands the GIF to the main thread, and if
        // several are posted before that runs, only the last is delivered.
        _gifDispatcher.postValue(gif)
    }

    fun dispatchLongClickSticker(sticker: String) {
        _stickerLongClickDispatcher.value = sticker
    }

    fun dispatchLongClickGIF(gif: GifObject) {
        _gifLongClickDispatcher.postValue(gif)
    }
}
