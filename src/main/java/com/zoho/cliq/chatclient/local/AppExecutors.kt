/*
 * Holds one process-wide set of three executors: a single-thread executor for disk work, a
 * three-thread pool for network work, and an executor that posts to the main looper. getInstance
 * builds them lazily on the first call, and every later call returns the same set.
 */
package com.zoho.cliq.chatclient.local

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {
    /**
     * Disk tasks share one thread, so they run one at a time in submission order.
     */
    fun diskIO(): Executor {
        return diskIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    fun networkIO(): Executor {
        return networkIO
    }

    /**
     * Posts to a handler on the main looper, so commands run on the main thread in a later loop
     * pass, even when execute is called from the main thread.
     */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    companion object {
        /** Property form of [getInstance]. */
        @get:JvmName("instanceValue")
        val instance: AppExecutors? get() = getInstance()

        @Volatile
        private var sInstance: AppExecutors? = null
        private val LOCK = Object()
        /**
         * Double-checked locking: the volatile field lets the unlocked first check see an already
         * published instance, and the second check under LOCK stops two racing threads from each
         * building a set of executors.
         */
        fun getInstance(): AppExecutors {
            if (sInstance == null) {
                synchronized(LOCK) {
                    if (sInstance == null) {
                        sInstance = AppExecutors(
                            Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            MainThreadExecutor()
                        )
                    }
                }
            }
            return sInstance!!
        }
    }
}
