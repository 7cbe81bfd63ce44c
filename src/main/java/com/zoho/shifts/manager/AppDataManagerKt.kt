/*
 * Sets the app-wide locale through AppCompat, and a null code installs an empty list so the system
 * language applies.
 */
package com.zoho.shifts.manager

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

fun setLanguage(languageCode: String?) {
    val locale = if(languageCode!=null) LocaleListCompat.forLanguageTags(languageCode) else LocaleListCompat.getEmptyLocaleList()
    AppCompatDelegate.setApplicationLocales(locale)
}


fun setDefaultSystemLanguage(){
    setLanguage(null)
}
