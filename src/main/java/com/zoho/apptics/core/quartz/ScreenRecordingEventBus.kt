package com.zoho.apptics.core.quartz

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries the screen-recording set-up from the server config to the recording module. */
class ScreenRecordingEventBus {
    private val _initEvents = MutableSharedFlow<ZAQData>(replay = 1, extraBufferCapacity = 1)
    val initEvents: SharedFlow<ZAQData> = _initEvents.asSharedFlow()

    fun postInitEvent(data: ZAQData) {
        _initEvents.tryEmit(data)
    }
}
