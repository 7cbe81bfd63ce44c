/*
 * Serves currency lists to the form layer by reading a local currency store and mapping each
 * stored entity to CurrencyData, exposed mostly as Flows that re-emit when the store changes.
 * syncCurrencyLatest keeps that store current: it sends the last saved version number from the
 * user's shared preferences to the remote source, saves the version the server returns and inserts
 * the received currencies. insertSelectedCurrency records a user's choice through the store's
 * timestamp update.
 */
package com.zoho.cliq.chatclient.form.currency_type.data

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.form.country_code.domain.CurrencyData
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyLocalDataSource
import com.zoho.cliq.chatclient.form.currency_type.data.local.entity.CurrencyEntity
import com.zoho.cliq.chatclient.form.currency_type.data.remote.CurrencyRemoteDataSource
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Currency
import java.util.Locale

class CurrencyRepository (private val api: CurrencyRemoteDataSource, private val db: CurrencyLocalDataSource){

    companion object{
        /**
         * Preference key for the last synced currency list version; a missing key reads as 0.
         */
        const val CURRENCY_CODE_VERSION="currency_code_version"
        const val CURRENCY_CODE_DEFAULT ="currency_code_default"

        @JvmStatic
        fun getLocalCurrency():CurrencyData{
            val locale = Locale.getDefault()
            val currency = try {
                 Currency.getInstance(locale)
            }catch (e: Exception) {
                // Fall back to en-US when the default locale has no usable country
                Currency.getInstance(Locale("en","US"))
            }


            // The locale-derived currency has no icon, so flagString is left empty.
            return CurrencyData(
                name = currency.displayName ?: "",
                code = currency.currencyCode ?: "",
                flagString = "",
            )
        }
    }
    fun  getAllCurrencies(cliqUser: CliqUser):Flow<List<CurrencyData>?>{

        // A null list from the store stays null, and each entity's missing icon becomes an empty
        // flagString.
        return db.getAllLocalCurrencies().map { list->
            list?.map {
                CurrencyData(
                    name = it.name, code = it.code,
                    flagString = it.iconString ?: ""
                )
            }
        }
    }

    fun getCurrencyByIds(filterIn:List<String>, filterOut:List<String>): Flow<List<CurrencyData>?> {

       // Both code lists go unchanged to the local source, which decides how they are applied.
       return db.getFilteredCurrencies(filterIn,filterOut).map { list->
            list?.map {
                CurrencyData(
                    name = it.name, code = it.code,
                    flagString = it.iconString ?: ""
                )
            }
        }
    }

    fun getFilteredOutCurrencies(filterOut: List<String>): Flow<List<CurrencyData>?> {
        return db.getFilteredOutCurrencies(filterOut).map { list->
            list?.map {
                CurrencyData(
                    name = it.name, code = it.code,
                    flagString = it.iconString ?: ""
                )
            }
        }
    }

     /**
      * Returns null when no stored entity matches the code.
      */
     suspend fun getCurrencyByCode(code:String): CurrencyData? {

         val currency = db.getCurrencyByCode(code)


         if(currency!=null){
             return currency.toDomain()
         }
        return null
    }

    fun getRecentlyUsedCurrency( limit:Int): Flow<List<CurrencyData>?> {

        // The limit goes to the local query unchanged.
        val list =db.getMostRecentCurrency(limit).map { it ->
            it?.map { entity->
                entity.toDomain()
            }
        }
        return list
    }

    suspend fun syncCurrencyLatest(cliqUser: CliqUser) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val version = mySharedPreference.getInt(CURRENCY_CODE_VERSION, 0)
        // On the first sync, or after the preferences are cleared, version 0 is sent.
        val result = api.getAllRemoteCurrencies(version,cliqUser)
        // Nothing is saved or inserted unless the response holds a currency list.
        if(result.data!=null && result.data.data!=null){

            try {
                // A missing version is saved as 0; a version string like "12" is saved as 12.
                val newVersion = if (result.data != null && result.data.version != null) {
                    result.data.version.toInt()
                } else{
                    0
                }

                val editor = mySharedPreference.edit()
                editor.putInt(CURRENCY_CODE_VERSION, newVersion);
                editor.apply();

            }
            catch (e:Exception){
                // If toInt fails, the saved version stays as it was, but the currencies below are
                // still inserted.
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }

            val currencies = result.data.data.map {
                // Null names or codes are stored as empty strings, and no icon is stored.
                CurrencyEntity(name = it.name?:"", code = it.code?:"", iconString = null)
            }
            db.insertCurrencies(currencies)
        }


    }

    suspend fun insertSelectedCurrency(currencyData: CurrencyData){
        // Both the code and the name are passed to the store's timestamp update.
        db.updateCurrencyTimestampByCode(currencyData.code, currencyData.name)
    }

    /**
     * Member extension, so it can only be called inside this class; it turns a null icon into an
     * empty flagString.
     */
    fun CurrencyEntity.toDomain(): CurrencyData {
        return CurrencyData(
            name = name,
            code = code,
            flagString = iconString?:"",
        )
    }

}
