/*
 * Reports whether translation is enabled and which integer translation mode is in use.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface TranslationCallBack {
    fun isTranslationEnabled(): Boolean

    fun getTranslationMode(): Int
}
