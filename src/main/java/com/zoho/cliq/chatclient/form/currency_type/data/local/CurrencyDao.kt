/*
 * Room DAO over cliq_currencies: reads are Flows that emit again when the table changes, writes
 * suspend, and filters run in SQL.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CurrencyDao {

    @Query("SELECT * FROM cliq_currencies")
    fun getAllCurrencies(): Flow<List<CurrencyEntity>>

    /**
     * Each clause passes when COALESCE over its list gives NULL, meaning the list has no non-null
     * entry; otherwise countryCode must be in filterCodes and not in filterOutCodes. Example:
     * filterCodes [IN, US] with filterOutCodes [US] leaves only IN rows.
     */
    @Query(
        "SELECT * FROM cliq_currencies WHERE " +
                "(COALESCE(:filterCodes, NULL) IS NULL OR countryCode IN (:filterCodes)) " +
                "AND (COALESCE(:filterOutCodes, NULL) IS NULL OR countryCode NOT IN (:filterOutCodes))"
    )
    fun getFilteredCurrencies(
        filterCodes: List<String?>? = null,
        filterOutCodes: List<String?>? = null,
    ): Flow<List<CurrencyEntity>>

    /**
     * Returns the first matching row, or null when none matches.
     */
    @Query("SELECT * FROM cliq_currencies WHERE currencyCode = :code LIMIT 1")
    suspend fun getCurrencyByCode(code: String?): CurrencyEntity?

    @Query(
        "SELECT * FROM cliq_currencies WHERE " +
                "(COALESCE(:filterCodes, NULL) IS NULL OR countryCode NOT IN (:filterCodes))"
    )
    fun getFilteredOutCurrencies(
        filterCodes: List<String?>? = null
    ): Flow<List<CurrencyEntity>>

    /**
     * Rows clashing on a key replace the stored ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCurrencies(currencies: List<CurrencyEntity?>?)

    /**
     * Keeps only rows whose two version columns agree.
     */
    @Query("Delete FROM cliq_currencies WHERE newVersionCode != schemaVersionCode")
    suspend fun deleteAllOldVersionCurrencies()

    @Query("UPDATE cliq_currencies SET updatedTime = :timestamp WHERE currencyCode=:code")
    suspend fun updateCurrencyTimestampByCode(code: String?, timestamp: Long)

    @Query("SELECT * FROM cliq_currencies ORDER BY updatedTime DESC LIMIT :limit")
    fun getMostRecentCurrency(limit: Int): Flow<List<CurrencyEntity>>
}
