package com.zoho.emoji

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The JVM has no SQLCipher native library (README): the emoji sync that every app start launches fails on it unless a
 * test gave EmojiDatabase a plain Room database. That failure is printed here instead of being handed, by the
 * coroutine test machinery, to whichever test happens to run when it lands. Every other exception goes on as before.
 */
class SqlCipherMissingHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception !is UnsatisfiedLinkError || "sqlcipher" !in exception.message.orEmpty()) return
        System.err.println("Emoji sync without SQLCipher: $exception")
        // kotlinx.coroutines' signal that a platform handler dealt with the exception
        throw Class.forName("kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed").getField("INSTANCE").get(null) as Throwable
    }
}
