package com.zoho.cliq.chatclient.ui.media

import com.zoho.cliq.chatclient.guidedConversations.domain.GCAudioPlaybackSpeed
import com.zoho.cliq.chatclient.ui.util.GCBotFIleInputHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The speed labels of the audio and video players name the rate each speed plays at. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSpeedLabelTest {
    private val context = RuntimeEnvironment.getApplication()

    /** 1.25f shows "1.25x", 2f shows "2x". */
    private fun label(rate: Float) = (if (rate % 1f == 0f) rate.toInt().toString() else rate.toString()) + "x"

    @Test
    fun eachSpeedIsLabelledWithTheRateItPlaysAt() {
        PlaybackSpeed.entries.forEach { assertEquals(it.name, label(it.value), it.getNumericIndicator(context)) }
        VideoPlaybackSpeed.entries.forEach { assertEquals(it.name, label(it.value), it.getNumericIndicator(context)) }
        GCAudioPlaybackSpeed.entries.forEach { assertEquals(it.name, label(it.value), GCBotFIleInputHandler.getNumericIndicator(context, it)) }
    }
}
