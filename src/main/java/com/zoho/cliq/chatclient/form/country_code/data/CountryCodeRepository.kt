/*
 * Serves country dialing codes to the form screens. Reads are LiveData streams from the local
 * source, mapped into CountryCodeData. The suspend sync fetches entries from the remote source,
 * attaches a flag emoji code to each one and inserts them into the local store. Preferences keyed
 * by the user's zuid hold the last synced version and the user's chosen ISO3 code. The device's
 * network country acts as a fallback selection.
 */
package com.zoho.cliq.chatclient.form.country_code.data

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeLocalDataSource
import com.zoho.cliq.chatclient.form.country_code.data.local.entity.CountriesCodeEntity
import com.zoho.cliq.chatclient.form.country_code.data.remote.CountryCodeRemoteDataSource
import com.zoho.cliq.chatclient.form.country_code.domain.CountryCodeData
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.emoji.EmojiManager
import java.util.Locale
import javax.inject.Inject

class CountryCodeRepository @Inject constructor(
    private val api: CountryCodeRemoteDataSource,
    private val db: CountryCodeLocalDataSource
) {

    private val emojiManager = EmojiManager.getInstance(CliqSdk.getAppContext())

    fun getCountryCodes(
        cliqUser: CliqUser,
    ): LiveData<List<CountryCodeData>> {

        // A null iconString becomes an empty flagString, so consumers always receive a non-null
        // string.
        return db.getAllLocalCountryCodes().map {
            it.map {
                CountryCodeData(
                    name = it.name,
                    dialCode = it.dialCode,
                    iso3Code = it.iso3Code,
                    iso2Code = it.iso2Code,
                    flagString = it.iconString?:"",
                )
            }
        }
    }


    fun getCountryCodesById(
        id : List<String>,
    ): LiveData<List<CountryCodeData>> {

        return db.getFilteredCountryCodes(id).map {
            it.map {
                CountryCodeData(
                    name = it.name,
                    dialCode = it.dialCode,
                    iso3Code = it.iso3Code,
                    iso2Code = it.iso2Code,
                    flagString = it.iconString?:"",
                )
            }
        }
    }

    suspend fun syncCountryCodeLatest(
        cliqUser: CliqUser,
    ) {
        val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The stored version is sent with the remote request. It is 0 before any successful sync.
        val version = prefs.getInt(COUNTRY_CODE_VERSION, 0)
        val res = api.getAllRemoteCountryCodes(version,cliqUser)
        if (res.data == null) {
            return
        }
        // With no data list, the method returns before touching either the preferences or the
        // database.
        val countryList = res.data?.data ?: return
        try {
            val vs = res.data?.version
            // A missing version is stored as 0. A non-numeric one throws inside this try, so the
            // old version is kept, but the entries are still inserted below.
            val v = if (vs != null) Integer.parseInt(vs) else 0
            prefs.edit {
                putInt(COUNTRY_CODE_VERSION, v)
            }
        } catch (e:Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        val list: ArrayList<CountriesCodeEntity> = ArrayList()
        for (e in countryList) {
            var code: String? = null
            try {
                // Flag emoji is looked up by the lowercase country name
                val emoje = emojiManager.getEmojisByKeyword(e.name.lowercase(Locale.ROOT))
                // Only the first keyword match is used. No match, or a lookup error, leaves the
                // icon null.
                if (emoje.isNotEmpty()) {
                    code = emoje[0].code
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            val model = CountriesCodeEntity(
                0,
                e.name,
                e.dialCode,
                e.iso3Code,
                e.iso2Code,
                code
            )

            list.add(model)
        }
        db.insertAllCountryCodes(list)
    }


    fun insertSelectIso3Code(iso3: String, cliqUser: CliqUser) {
        // Picking the device's network country is not stored, because getSelectedIso3Codes appends
        // that country anyway. Any earlier stored choice stays in place.
        if (iso3 == localCOuntry) {
            return
        }
        val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = prefs.edit()
        editor.putString(COUNTRY_CODE_DEFAULT, "")
        editor.putString(COUNTRY_CODE_DEFAULT, iso3)
        editor.apply()
    }

    /**
     * The stored choice comes first, then the network country. For example, stored "ind" and
     * network "usa" give ["ind", "usa"]. An empty or missing choice gives only the network
     * country, which can itself be "".
     */
    fun getSelectedIso3Codes(cliqUser: CliqUser) : List<String>{

       val iso3code =  CommonUtil.getMySharedPreference(cliqUser.zuid)
        .getString(COUNTRY_CODE_DEFAULT, "")

        val getLocalCountry = localCOuntry
            if (iso3code.isNullOrEmpty()){
                return listOf(getLocalCountry)
            }
        return listOf(iso3code,getLocalCountry)
    }


    companion object {
        const val COUNTRY_CODE_VERSION = "country_code_version"
        const val LAST_COUNTRY_CODE_API_CALL = "last_country_code_api_call"
        const val COUNTRY_CODE_DEFAULT = "country_code_default"

        @JvmStatic
        val localCOuntry: String
            get() {
                return try {
                    val manager =
                        CliqSdk.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // Converts the two-letter network ISO to lowercase ISO3: "in" becomes "IND"
                    // and then "ind". An empty or unmapped code throws, and the catch below turns
                    // that into "".
                    Locale("", manager.networkCountryIso).isO3Country.lowercase(Locale.ROOT)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    null
                }?:""
            }

    }
}
