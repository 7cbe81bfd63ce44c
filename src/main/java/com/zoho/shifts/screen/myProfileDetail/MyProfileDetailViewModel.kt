/*
 * Loads a profile together with country and time-zone lists and exposes them to a Compose screen.
 * fetchMyProfile sets the loading flag, runs three network requests at the same time, then stores
 * their results. If any request fails, the loading flag is cleared and errorMessage is set.
 * getAddress and getJson read the stored profile, so they only reflect data once a fetch has
 * succeeded.
 */
package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.CountriesWrapper
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.model.TimeZonesWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MyProfileDetailViewModel : ViewModel() {

    val myProfileDetail = mutableStateOf<MyProfile?>(null)
    val isloading = mutableStateOf<Boolean> (true)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * A plain field rather than Compose state, so assigning it does not trigger recomposition.
     */
    var timeZoneOptions : List<TimeZone>? = null

    private var countryList: List<Country>? = null

    fun fetchMyProfile() {

        viewModelScope.launch(Dispatchers.Main) {
            try {

                isloading.value = true

                // Profile, countries and time zones are requested in parallel
                coroutineScope {
                    // If any of these three requests throws, coroutineScope cancels the others and
                    // rethrows, which lands in the catch below.
                    val myProfileAsync = async {
                        NetworkManager.make(
                            requestData = RequestData(path = "myprofile"),
                            responseType = MyProfile::class.java
                        )
                    }

                    val countriesAsync = async {
                        NetworkManager.make(
                            requestData = RequestData(path = "meta/countries"),
                            responseType = CountriesWrapper::class.java
                        )
                    }

                    val timezonesAsync = async {
                        NetworkManager.make(
                            requestData = RequestData(path = "meta/timezones"),
                            responseType = TimeZonesWrapper::class.java
                        )
                    }

                    // Countries are stored before the profile is published, so getAddress can
                    // already resolve the country name when the screen first sees the profile.
                    countryList = countriesAsync.await().countries

                    myProfileDetail.value = myProfileAsync.await()

                    timeZoneOptions = timezonesAsync.await().timezones

                    errorMessage.value = null
                    // Loading ends here only after all three awaits have succeeded.
                    isloading.value = false
                }

            } catch (e: Exception) {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun getAddress(): String {
        val profile = myProfileDetail.value

        val countryName = countryList?.firstOrNull {
            it.code == profile?.country_code
        }?.name

        // Null parts are dropped but empty strings are kept. For example, street1 "1 Main", city
        // "Austin", country "Canada" and postal "K1A" give "1 Main, Austin, Canada, K1A".
        return listOfNotNull(profile?.street1,profile?.street2,profile?.city,profile?.state,countryName,profile?.postal_code) .joinToString(", ")
    }

    fun getJson(): String = MoshiUtil.toJson(MyProfile::class.java, myProfileDetail.value)
}
