/*
 * Turns raw employee profile fields such as codes, phone parts and address pieces into display
 * text. Names are looked up in the country and timezone lists the caller passes, and in the fixed
 * language list below. Missing values mostly become "-" or an empty string rather than null, so
 * results can go straight into text fields. The two intent helpers start the mail app or dialler
 * from the shared ContextManager context and show a toast when starting fails.
 */
package com.zoho.shifts.util

import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.zoho.shifts.R
import com.zoho.shifts.component.PickerItem
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.TimeZone

object EmployeeProfileUtil {
    fun getFullMobileNumber(mobileDialingCode: String?, mobile: String?): String {
        if (mobile == null) return "-"
        return "$mobileDialingCode $mobile"
    }

    /**
     * Returns an empty string both for a null code and for a code that no country in the list
     * matches.
     */
    fun getCountryName(countryCode: String?, countryList: List<Country>?): String {
        if (countryCode == null) return ""
        return countryList?.find { it.code == countryCode }?.name.orEmpty()
    }

    fun getTimezoneName(timezoneOptions: List<TimeZone>?, timezoneId: String?): String {
        return if (timezoneOptions == null) ""
        else timezoneOptions.find { it.id == timezoneId }?.name.orEmpty()
    }

    /**
     * A null country code gives null, but a code with no matching country gives an empty string; a
     * match is formatted, so dialing_code 44 becomes "+44".
     */
    fun getDialingCode(countryList: List<Country>?, countryCode: String?): String? {
        if (countryCode == null) return null
        val dialingCode = countryList?.find { it.code == countryCode }?.dialing_code
        return if (dialingCode != null) {
            getFormattedDialingCode(dialingCode)
        } else ""
    }

    /**
     * Only positive codes get a plus sign, so 91 becomes "+91" while 0 stays "0".
     */
    fun getFormattedDialingCode(dialingCode: Int): String {
        return if (dialingCode > 0) {
            "+$dialingCode"
        } else {
            dialingCode.toString()
        }
    }

    /**
     * Null parts are dropped before joining. For example, street1 "1 Main St", city "Paris" and a
     * matched country name "France", with the rest null, give "1 Main St, Paris, France"; "-"
     * comes only when every part is null.
     */
    fun getAddress(employeeDetail: EmployeeModel?, countryList: List<Country>?): String {
        val address = listOf(
            employeeDetail?.street1,
            employeeDetail?.street2,
            employeeDetail?.city,
            employeeDetail?.state,
            employeeDetail?.postal_code,
            countryList?.find { it.code == employeeDetail?.country_code }?.name,
        ).filterNotNull()
        if (address.isNotEmpty()) {
            return address.joinToString(", ")
        }
        return "-"
    }

    fun getLanguageName(languageCode: String?): String {
        return languageOptions.find { it.id == languageCode }?.name ?: "-"
    }

    fun getGender(genderCode: String?): String {
        // Lowercasing first lets "MALE" or "Female" match; the label comes from localized string
        // resources.
        return when (genderCode?.lowercase()) {
            "male" -> ContextManager.getString(R.string.gender_male)
            "female" -> ContextManager.getString(R.string.gender_female)
            "other" -> ContextManager.getString(R.string.gender_other)
            else -> "-"
        }
    }

    fun mapCountriesToPickerItem(countryList: List<Country>?): List<PickerItem> {
        return countryList?.map { PickerItem(it.code, it.name) }.orEmpty()
    }

    fun mapCountriesToPickerItemWithDialingCode(countries: List<Country>?): List<PickerItem>? {
        return countries?.map { PickerItem(it.code, "${it.name} ${getFormattedDialingCode(it.dialing_code)}") }
    }

    fun mailIntent(mailId: String?) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the given context is not an
            // Activity; any failure, such as no app handling the link, shows a toast instead.
            ContextCompat.startActivity(
                ContextManager.context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mailto:$mailId")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )
        } catch (e: Throwable) {
            ToastManager.show(ContextManager.getString(R.string.mail_open_error))
        }
    }

    fun telephoneIntent(mobileDialingCode: String?, mobile: String?) {
        try {
            ContextCompat.startActivity(
                ContextManager.context,
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("tel:${mobileDialingCode}${mobile}"),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )
        } catch (e: Throwable) {
            ToastManager.show(ContextManager.getString(R.string.phone_dialler_open_error))
        }
    }

    val languageOptions = listOf(
        PickerItem("de", "Deutsch"),
        PickerItem("en", "English"),
        PickerItem("es", "Español"),
        PickerItem("fr", "Français"),
        PickerItem("it", "Italiano"),
        PickerItem("pt", "Português"),
        PickerItem("zh-CN", "中文 - 简体 ( Chinese - Simplified )"),
        PickerItem("zh-TW", "中文 - 繁體 ( Chinese - Traditional )")
    )

    val genderOptions = listOf(
        PickerItem("male", "Male"),
        PickerItem("female", "Female"),
        PickerItem("other", "Other")
    )

}
