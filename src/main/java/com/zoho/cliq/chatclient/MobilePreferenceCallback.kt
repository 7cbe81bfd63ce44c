/*
 * Defines a single success callback that reports whether the language changed.
 */
package com.zoho.cliq.chatclient

interface MobilePreferenceCallback {
    fun onSuccess(languageChanged:Boolean)
}
