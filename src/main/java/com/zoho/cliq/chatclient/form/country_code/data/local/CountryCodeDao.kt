/*
 * Room queries over the stored country-code table. Reads return LiveData, so observers get the
 * full list again whenever the table changes, and writes are suspend functions. Two of the reads
 * select rows by iso2Code, one keeping the given codes and the other excluding them.
 */
package com.zoho.cliq.chatclient.form.country_code.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zoho.cliq.chatclient.form.country_code.data.local.entity.CountriesCodeEntity

@Dao
interface CountryCodeDao {

    @Query("Select * from CountriesCodeEntity")
    fun getAllCountries(): LiveData<List<CountriesCodeEntity>>

    @Query("Select * from CountriesCodeEntity where iso2Code in (:filterCodes)")
    fun getFilteredCountryCodes(filterCodes: List<String>): LiveData<List<CountriesCodeEntity>>

    @Query("Select * from CountriesCodeEntity where iso2Code not in (:filterCodes)")
    fun getFilteredOutCountryCodes(filterCodes: List<String>): LiveData<List<CountriesCodeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCountryCodes(countryCodes: List<CountriesCodeEntity>)

    @Query("DELETE from CountriesCodeEntity")
    suspend fun deleteAllOldVersionCountryData()

}
