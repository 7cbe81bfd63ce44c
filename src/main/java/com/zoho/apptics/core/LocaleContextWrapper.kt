/*
 * Wraps a Context so its resources use AppticsModule.locale when one is set; with no locale, the
 * given context is wrapped unchanged.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.ContextWrapper
import android.os.LocaleList

internal class LocaleContextWrapper(context: Context) :
    ContextWrapper(context) {


    companion object {

        @Suppress("DEPRECATION")
        fun wrap(context: Context): ContextWrapper {
            var wrappedContext = context
            if (AppticsModule.locale != null) {
                val config = wrappedContext.resources.configuration

                val localeList = LocaleList(AppticsModule.locale)
                // This also changes the process-wide default locale list, not only the returned
                // context.
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)

                wrappedContext =  wrappedContext.createConfigurationContext(config)
            }
            return LocaleContextWrapper(wrappedContext)
        }
    }
}
