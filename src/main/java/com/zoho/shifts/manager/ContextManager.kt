/*
 * Keeps one application Context for the process and loads strings from it in the app's chosen
 * language.
 */
package com.zoho.shifts.manager

import android.content.Context
import androidx.core.content.ContextCompat

object ContextManager {

    private var applicationContext: Context? = null

    /**
     * Must be set before the first read, because the getter throws NullPointerException while it
     * is unset.
     */
    var context: Context
        get() = applicationContext!!
        set(value) { applicationContext = value }


    fun getString(stringResourceKey: Int): String {
        return ContextCompat.getContextForLanguage(context).getString(stringResourceKey)
    }

    fun getString(stringResourceKey: Int, stringResourceValue: String): String {
        return ContextCompat.getContextForLanguage(context).getString(stringResourceKey, stringResourceValue)
    }

}
