/*
 * Wraps the country-code DAO for injection. Its reads pass straight through to the matching
 * queries, and the write swaps the whole stored list for a new one.
 */
package com.zoho.cliq.chatclient.form.country_code.data.local

import androidx.lifecycle.LiveData

import com.zoho.cliq.chatclient.form.country_code.data.local.entity.CountriesCodeEntity

import javax.inject.Inject

class CountryCodeLocalDataSource @Inject constructor(
    private val countryCodeDao: CountryCodeDao
) {

    fun getAllLocalCountryCodes(): LiveData<List<CountriesCodeEntity>> {
        return countryCodeDao.getAllCountries()
    }

    fun getFilteredCountryCodes(filterCodes : List<String>) : LiveData<List<CountriesCodeEntity>> {
        return countryCodeDao.getFilteredCountryCodes(filterCodes)
    }

    fun getFilteredOutCountryCodes(filterOutCodes : List<String>) : LiveData<List<CountriesCodeEntity>> {
        return countryCodeDao.getFilteredOutCountryCodes(filterOutCodes)
    }

    // Replaces all stored country codes with the given list
    suspend fun insertAllCountryCodes(countriesCodeEntitys: List<CountriesCodeEntity>) {
        // Deleting first means entries missing from the new list do not remain. The new rows carry
        // id 0, so they would never collide with old rows, and REPLACE alone would leave the old
        // ones in place.
        countryCodeDao.deleteAllOldVersionCountryData()
        // These are two separate DAO calls, so LiveData observers may be notified of the emptied
        // table before the new rows arrive.
        countryCodeDao.insertCountryCodes(countriesCodeEntitys)
    }
}
