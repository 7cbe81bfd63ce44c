/*
 * Runs blocks on five named background HandlerThreads, one per calendar area, each started the
 * first time it is used. Each run call builds a new Handler on that thread's looper and posts the
 * block. Blocks sent with plain post to the same thread run one at a time in post order, while
 * different threads can run at the same time. The threads live in this singleton, and no shown
 * code stops them.
 */
package com.zoho.vtouch.calendar.helper

import android.os.Handler
import android.os.HandlerThread

object ThreadHelper {

    private val calendarCompactViewThread =
            HandlerThread("CalendarCompactView")
    private val allDayThread =
        HandlerThread("AllDay")
    private val withinDayThread =
        HandlerThread("WithinDay")
    private val agendaThread =
        HandlerThread("Agenda")
    private val monthThread =
        HandlerThread("MonthThread")

    @JvmStatic
    fun runOnCalendarCompactViewThread(block: () -> Unit) {
        Handler(getCalendarCompactViewThread().looper).post(block)
    }

    @JvmStatic
    fun runOnAllDayThread(block: () -> Unit) {
        Handler(getAllDayThread().looper).post(block)
    }

    /**
     * Same as the overload above, but the block runs after delay milliseconds, so it can run after
     * blocks posted later without a delay.
     */
    @JvmStatic
    fun runOnAllDayThread(block: () -> Unit, delay: Long) {
        Handler(getAllDayThread().looper).postDelayed(block, delay)
    }

    @JvmStatic
    fun runOnWithinDayThread(block: () -> Unit) {
        Handler(getWithinDayThread().looper).post(block)
    }

    @JvmStatic
    fun runOnAgendaThread(block: () -> Unit) {
        Handler(getAgendaThread().looper).post(block)
    }

    @JvmStatic
    fun runOnMonthThread(block: () -> Unit) {
        Handler(getMonthThread().looper).post(block)
    }

    /**
     * HandlerThread.getLooper returns null before start, so the first call starts the thread. Once
     * started, getLooper waits until the looper exists, so posting right after start is valid.
     */
    private fun getCalendarCompactViewThread(): HandlerThread {
        if (calendarCompactViewThread.looper == null) {
            calendarCompactViewThread.start()
        }
        return calendarCompactViewThread
    }

    private fun getAllDayThread(): HandlerThread {
        if (allDayThread.looper == null) {
            allDayThread.start()
        }
        return allDayThread
    }

    private fun getWithinDayThread(): HandlerThread {
        if (withinDayThread.looper == null) {
            withinDayThread.start()
        }
        return withinDayThread
    }

    private fun getAgendaThread(): HandlerThread {
        if (agendaThread.looper == null) {
            agendaThread.start()
        }
        return agendaThread
    }

    private fun getMonthThread(): HandlerThread {
        if (monthThread.looper == null) {
            monthThread.start()
        }
        return monthThread
    }

}
