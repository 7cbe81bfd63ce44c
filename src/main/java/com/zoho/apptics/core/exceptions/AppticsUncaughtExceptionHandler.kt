package com.zoho.apptics.core.exceptions

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking

/**
 * The process's default uncaught-exception handler while Apptics runs: it lets every crash
 * listener finish (blocking the dying thread), then hands the exception to the handler that was
 * installed before.
 */
class AppticsUncaughtExceptionHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    private val crashListeners = CopyOnWriteArrayList<AppticsCrashCallback>()

    fun addCrashListener(listener: AppticsCrashCallback) {
        if (!crashListeners.contains(listener)) crashListeners.add(listener)
    }

    fun removeCrashListener(listener: AppticsCrashCallback) {
        crashListeners.remove(listener)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runBlocking {
            crashListeners.forEach { runCatching { it.onAppCrash(thread, throwable) } }
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}
