package com.zoho.cliq.chatclient.chats.handlers

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands the progress of uploads and downloads, keyed by their id, to the one listener registered
 * for that id. The last progress reported for an id is kept so a view bound later can show it.
 * Listeners are called on the main thread.
 */
object ProgressHandler {

    interface ProgressListener {
        fun onProgress(prog: Int)
        fun onSuccess()
        fun onFailure()
        fun onDownloadRequestFailed()

        /** Called once this listener is registered for an id. */
        fun onAttached() {}

        /** Called once another listener replaces this one, or the id is cleared. */
        fun onDetached() {}
    }

    private val listeners = ConcurrentHashMap<String, ProgressListener>()
    private val progressMap = ConcurrentHashMap<String, Int>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun setListener(id: String, listener: ProgressListener) {
        val previous = listeners.put(id, listener)
        post {
            if (previous != null && previous !== listener) previous.onDetached()
            listener.onAttached()
        }
    }

    @JvmStatic
    fun clearHandler(id: String) {
        progressMap.remove(id)
        listeners.remove(id)?.let { post { it.onDetached() } }
    }

    /** The last progress reported for [id], or 0 when none is. */
    @JvmStatic
    fun getProgress(id: String): Int = progressMap[id] ?: 0

    @JvmStatic
    fun updateProgress(id: String, prog: Int) {
        progressMap[id] = prog
        listeners[id]?.let { post { it.onProgress(prog) } }
    }

    @JvmStatic
    fun updateStatus(id: String, success: Boolean) {
        progressMap.remove(id)
        listeners[id]?.let { post { if (success) it.onSuccess() else it.onFailure() } }
    }

    @JvmStatic
    fun updateDownloadFailure(id: String) {
        progressMap.remove(id)
        listeners[id]?.let { post { it.onDownloadRequestFailed() } }
    }

    private fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
