/*
 * Defines the emoji API. Its companion lazily creates one shared EmojiManagerImpl, and later calls
 * return that instance and ignore the context they pass. The suspend getters throw until
 * initialize has been called. A Logger can be registered to receive errors.
 */
package com.zoho.emoji

import android.content.Context

import com.zoho.emoji.data.Emoji
import com.zoho.emoji.data.Emojis

abstract class EmojiManager {
    interface Logger {
        fun logError(message: String, throwable: Throwable? = null)
    }

    companion object {
        @Volatile
        private var mInstance: EmojiManager? = null

        fun getInstance(appContext: Context): EmojiManager {
            // The unlocked check skips locking once the instance exists. The second check inside
            // the lock stops two threads from both creating an instance.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = EmojiManagerImpl(appContext)
                    }
                }
            }
            return mInstance!!
        }
    }

    abstract suspend fun getEmojis(): Emojis

    abstract suspend fun getEmojisList(): Array<Array<String>>

    abstract fun initialize()
    abstract suspend fun getEmojisByKeyword(searchKey: String): List<Emoji>
    abstract suspend fun getEmojiNameList(emojis: List<String>): Map<String, List<String>>
    abstract fun setLogger(logger: Logger)
}
