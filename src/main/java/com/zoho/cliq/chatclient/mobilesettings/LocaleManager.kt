/*
 * Works out which UI language the app should use and applies it to a Context. When a current user
 * exists, the language code comes from that user's shared preferences, keyed by zuid. Otherwise it
 * comes from the system locale, checked against a fixed table of supported codes, with "en" as the
 * fallback. updateResources turns the code into a Locale, sets it as the process default, builds a
 * configuration context with it and passes it to AppUtil.updateSDKResource. setLocale stores a new
 * choice and then reapplies it, while getAppLanguage makes the same choice without touching
 * resources.
 */
package com.zoho.cliq.chatclient.mobilesettings

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.utils.AppUtil
import com.zoho.cliq.chatclient.utils.CommonUtil.getCurrentUser
import com.zoho.cliq.chatclient.utils.CommonUtil.getMySharedPreference
import java.util.LinkedHashMap
import java.util.Locale

object LocaleManager {
    private const val CURRENT_LANGUAGE = "current_language"
    private const val PREVIOUS_LANGUAGE = "previous_language"

    /**
     * Shifts the stored current code into PREVIOUS_LANGUAGE before writing the new one, so
     * choosing "fr" and then "de" leaves previous "fr" and current "de"; on the first call the
     * previous value is "". apply() writes in the background.
     */
    private fun persistLanguagePreference(language: String?) {
        val sharedPrefs = getMySharedPreference(getCurrentUser().zuid)
        val editor = sharedPrefs.edit()

        // Add the previous language to "previous" preference key.
        editor.putString(PREVIOUS_LANGUAGE, sharedPrefs.getString(CURRENT_LANGUAGE, ""))
        editor.putString(CURRENT_LANGUAGE, language)
        editor.apply()
    }

    private const val DEFAULT_LANGUAGE = "default_language"

    /**
     * Returns a wrapper around the passed context unchanged when the chosen code is empty or
     * already matches the language of the first configured locale; otherwise it wraps a new
     * configuration context.
     */
    fun updateResources(context: Context): ContextWrapper {
        var context = context
        var sdefaultLocaleLang = ""
        // Any RuntimeException from the user lookup or the preference reads falls back to the
        // system-language path, so a code is still chosen.
        try {
            if (getCurrentUser() == null) {
                sdefaultLocaleLang = getLanguagesWithoutZuid(context)
            } else {
                sdefaultLocaleLang = getSelectedLanguage(context)
            }
        } catch (e: RuntimeException) {
            sdefaultLocaleLang = getLanguagesWithoutZuid(context)
        }
        val res = context.resources
        val config = res.configuration
        val dispLocale = config.locales[0]!!
        // The check compares against Locale.language, which is "zh" for Chinese locales, so the
        // codes "zh-rTW" and "zh-rCN" never match here and are reapplied on every call.
        if (sdefaultLocaleLang != "" && !(dispLocale.language == sdefaultLocaleLang)) {
            val defaultLocale =
                if (sdefaultLocaleLang == "zh-rTW") {
                    Locale.TAIWAN
                } else if (sdefaultLocaleLang == "zh-rCN") {
                    Locale.CHINA
                } else {
                    Locale(sdefaultLocaleLang)
                }
            // This changes the default locale for the whole process, which also affects formatting
            // done elsewhere.
            Locale.setDefault(defaultLocale)
            config.setLocale(defaultLocale)
            // createConfigurationContext returns a new context; the resources of the context
            // passed in are not reloaded.
            context = context.createConfigurationContext(config)
            AppUtil.updateSDKResource(defaultLocale)
        }
        return ContextWrapper(context)
    }

    /**
     * Reads the system-wide locale, not the app's, and keeps its language only if it is a key of
     * the supported table; e.g. an unsupported system language yields "en".
     */
    private fun getLanguagesWithoutZuid(context: Context): String {
        val languages = getLanguages(context)
        var sdefaultLocaleLang = Resources.getSystem().configuration.locale.language
        if (!languages.containsKey(sdefaultLocaleLang)) {
            sdefaultLocaleLang = "en"
        }
        return sdefaultLocaleLang
    }

    /**
     * A user-chosen CURRENT_LANGUAGE wins; otherwise DEFAULT_LANGUAGE is returned, kept in step
     * with the system language.
     */
    private fun getSelectedLanguage(context: Context): String {
        val sharedPrefs = getMySharedPreference(getCurrentUser().zuid)
        val languages = getLanguages(context)
        var sdefaultLocaleLang = sharedPrefs.getString(DEFAULT_LANGUAGE, "")
        val localLang = Resources.getSystem().configuration.locale.language
        // The stored default is recomputed whenever it is empty or differs from the system
        // language. With an unsupported system language the stored "en" never equals it, so this
        // branch rewrites it on every call.
        if ("" == sdefaultLocaleLang || sdefaultLocaleLang != localLang) {
            if (!languages.containsKey(localLang)) {
                sdefaultLocaleLang = "en"
            } else {
                sdefaultLocaleLang = localLang
            }
            val editor = sharedPrefs.edit()
            editor.putString(DEFAULT_LANGUAGE, sdefaultLocaleLang)
            // commit() writes synchronously, so the value read below already reflects this write.
            editor.commit()
        }
        val currentLocaleLanguage = sharedPrefs.getString(CURRENT_LANGUAGE, "")
        // E.g. current "de" returns "de" whatever the system language is; current "" returns the
        // default worked out above.
        return if ("" != currentLocaleLanguage) currentLocaleLanguage!! else sdefaultLocaleLang!!
    }

    /**
     * Compares the resolved app language with the three code strings taken from resources.
     */
    @JvmStatic
    fun isJapaneseOrChinese(context: Context): Boolean {
        val language: String = getAppLanguage(context)
        return language == context.getResources().getString(R.string.chinese_simplified_code) || language == context.getResources().getString(R.string.chinese_traditional_code) || language == context.getResources().getString(R.string.japanese_code)
    }

    @JvmStatic
    fun getAppLanguage(context: Context): String {
        var sdefaultLocaleLang = ""
        try {
            if (getCurrentUser() == null) {
                sdefaultLocaleLang = getLanguagesWithoutZuid(context)
            } else {
                sdefaultLocaleLang = getSelectedLanguage(context)
            }
        } catch (e: RuntimeException) {
            sdefaultLocaleLang = getLanguagesWithoutZuid(context)
        }
        return sdefaultLocaleLang
    }

    /**
     * The code must be persisted first so that updateResources reads it. The returned wrapper is
     * discarded, so only the default-locale and SDK updates take effect.
     */
    fun setLocale(context: Context, language: String) {
        persistLanguagePreference(language)
        updateResources(context)
    }

    /**
     * Builds a new map on each call, keyed by the language code strings from resources. Here it is
     * used only to check membership; if two codes were equal, the later entry would replace the
     * earlier one.
     */
    private fun getLanguages(context: Context): LinkedHashMap<String, Languages> {
        val languageList = LinkedHashMap<String, Languages>()
        languageList[context.getResources().getString(R.string.chinese_simplified_code)] =
            Languages(
                R.string.in_chinese_simplified,
                context.getResources().getString(R.string.chinese_simplified)
            )
        languageList[context.getResources().getString(R.string.chinese_traditional_code)] =
            Languages(
                R.string.in_chinese_traditional,
                context.getResources().getString(R.string.chinese_traditional)
            )
        languageList[context.getResources().getString(R.string.dutch_code)] = Languages(
            R.string.in_dutch,
            context.getResources().getString(R.string.dutch)
        )
        languageList[context.getResources().getString(R.string.english_code)] = Languages(
            R.string.in_english,
            context.getResources().getString(R.string.english)
        )
        languageList[context.getResources().getString(R.string.french_code)] = Languages(
            R.string.in_french,
            context.getResources().getString(R.string.french)
        )
        languageList[context.getResources().getString(R.string.german_code)] = Languages(
            R.string.in_german,
            context.getResources().getString(R.string.german)
        )
        languageList[context.getResources().getString(R.string.greek_code)] = Languages(
            R.string.in_greek,
            context.getResources().getString(R.string.greek)
        )
        languageList[context.getResources().getString(R.string.hindi_code)] = Languages(
            R.string.in_hindi,
            context.getResources().getString(R.string.hindi)
        )
        languageList[context.getResources().getString(R.string.italian_code)] = Languages(
            R.string.in_italian,
            context.getResources().getString(R.string.italian)
        )
        languageList[context.getResources().getString(R.string.japanese_code)] = Languages(
            R.string.in_japanese,
            context.getResources().getString(R.string.japanese)
        )
        languageList[context.getResources().getString(R.string.portuguese_code)] = Languages(
            R.string.in_portuguese,
            context.getResources().getString(R.string.portuguese)
        )
        languageList[context.getResources().getString(R.string.russian_code)] = Languages(
            R.string.in_russian,
            context.getResources().getString(R.string.russian)
        )
        languageList[context.getResources().getString(R.string.spanish_code)] = Languages(
            R.string.in_spanish,
            context.getResources().getString(R.string.spanish)
        )
        languageList[context.getResources().getString(R.string.turkish_code)] = Languages(
            R.string.in_turkish,
            context.getResources().getString(R.string.turkish)
        )
        languageList[context.getResources().getString(R.string.vietnamese_code)] = Languages(
            R.string.in_vietnamese,
            context.getResources().getString(R.string.vietnamese)
        )
        return languageList
    }

    /**
     * Holds a string resource id for the language's name in its own language, plus its English
     * name already resolved to text.
     */
    data class Languages(
        val languageNameInOwnLanguage: Int,
        val languageNameInEnglish: String
    )
}
