/*
 * Runs one shared stopwatch on the main looper. startTimer records the start time and posts a
 * message; each handled message writes the elapsed wall-clock time to the bound TextView and
 * re-posts itself after 100 ms. updateView must come first, because startTimer dereferences
 * textView with !!. Ticks end once progress passes count, or when stopTimer clears isSpinning and
 * removes pending messages.
 */
package com.zoho.cliq.chatclient.ui.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimerHandler {
    private const val timerDelay = 100

    @JvmStatic
    fun updateView(v: TextView, callback: TimerCallback?) {
        textView = v
        timerCallback = callback
    }

    interface TimerCallback {
        fun onTimerEnded()
    }

    private var textView: TextView? = null
    private var timerCallback: TimerCallback? = null

    // 100 milli seconds == 1 unit
    private var progress = 0
    private var count = 3600

    private val spinHandler = object : Handler(CliqSdk.appContext.mainLooper) {
        override fun handleMessage(msg: Message) {
            // The shown time comes from the clock rather than from progress, so late messages do
            // not skew the display; progress only counts ticks toward count.
            if (progress <= count && isSpinning) {
                textView?.text = getDateFromMillis(System.currentTimeMillis() - startTime)
                progress++
                updateTimer()
            }
            // Fires once, on the tick where progress first equals count; with the default 3600
            // that is about 360 seconds in.
            if (progress == count) {
                timerCallback?.onTimerEnded()
            }
        }
    }

    /**
     * The getter returns whole elapsed seconds (progress / 10), but the setter takes the limit in
     * 100 ms ticks, so setting 600 ends after about 60 seconds.
     */
    @JvmStatic
    var timerCount: Int
        get() = progress / 10
        set(value) {
            count = value
        }

    private fun updateTimer() {
        spinHandler.sendEmptyMessageDelayed(0, timerDelay.toLong())
    }

    private var startTime : Long = 0
    private var isSpinning = false

    /**
     * Formats a duration in UTC so no local offset is added. Below 3,540,000 ms it shows minutes
     * and seconds, with fractions while spinning; for example, 75,300 ms when stopped gives 01:15.
     */
    fun getDateFromMillis(millis: Long): String {
        val timeZone = TimeZone.getTimeZone("UTC")
        val sdf = if (millis < 3540000) {
            if (isSpinning) {
                SimpleDateFormat("mm:ss.SS", Locale.getDefault())
            } else SimpleDateFormat("mm:ss", Locale.getDefault())

        } else {
            SimpleDateFormat("HH:mm.ss", Locale.getDefault())

        }
        sdf.timeZone = timeZone
        return sdf.format(Date(millis))
    }

    fun getTimeText():String{
        // progress / 10 drops partial seconds before scaling, so 125 ticks become 12,000 ms.
        return getDateFromMillis((progress/10*1000).toLong())
    }
    @JvmStatic
    fun startTimer(){
        startTime = System.currentTimeMillis()
        progress = 0
        isSpinning = true
        textView!!.text = ""
        spinHandler.sendEmptyMessage(0)
    }
    @JvmStatic
    fun stopTimer() {
        startTime = 0
        isSpinning = false
        spinHandler.removeMessages(0)
    }
    @JvmStatic
    fun resetTimer(){
        startTime = 0
        progress = 0
        textView?.text=""
    }

}
