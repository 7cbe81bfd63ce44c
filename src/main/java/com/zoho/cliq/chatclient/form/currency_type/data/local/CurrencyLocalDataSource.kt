/*
 * Thin layer over CurrencyDao that passes reads through as Flows and passes through suspend calls.
 * It adds two behaviours: storing a list first purges rows from other versions, and touching a
 * currency stamps it with the current time, which feeds the recency query.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.local

import com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity
import kotlinx.coroutines.flow.Flow

class CurrencyLocalDataSource (private val currencyDao: CurrencyDao){

    fun getAllLocalCurrencies(): Flow<List<CurrencyEntity>>{
        return currencyDao.getAllCurrencies()
    }

    fun getFilteredCurrencies(
        filterCodes: List<String>,
        filterOutCodes: List<String>,
    ): Flow<List<CurrencyEntity>>{
        // The element type is non-null, so any non-empty list activates its clause.
        return currencyDao.getFilteredCurrencies(filterCodes,filterOutCodes)
    }

    suspend fun getCurrencyByCode(code: String?): CurrencyEntity? {
        return currencyDao.getCurrencyByCode(code)
    }

    fun getFilteredOutCurrencies(
        filterOutCodes: List<String>
    ): Flow<List<CurrencyEntity>>{
        return currencyDao.getFilteredOutCurrencies(filterOutCodes)
    }

    // Drops currencies from older versions before storing the new list
    suspend fun insertCurrencies(currencyEntitys: List<CurrencyEntity>){
        currencyDao.deleteAllOldVersionCurrencies()
        currencyDao.insertCurrencies(currencyEntitys)
    }

    suspend fun updateCurrencyTimestampByCode(code: String?,name:String?){
        // Uses wall-clock milliseconds, so the most recently touched currency sorts first in
        // getMostRecentCurrency.
        currencyDao.updateCurrencyTimestampByCode(code,System.currentTimeMillis())
    }

    fun getMostRecentCurrency(limit: Int): Flow<List<CurrencyEntity>> {
        return currencyDao.getMostRecentCurrency(limit)
    }
}
