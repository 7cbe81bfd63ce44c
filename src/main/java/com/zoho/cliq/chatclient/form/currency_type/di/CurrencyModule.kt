/*
 * Supplies Dagger singletons for the currency feature: a DAO taken from the current user's
 * database, local and remote data sources, and a repository that combines both.
 */
package com.zoho.cliq.chatclient.form.currency_type.di

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.form.currency_type.data.CurrencyRepository
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyLocalDataSource
import com.zoho.cliq.chatclient.form.currency_type.data.remote.CurrencyRemoteDataSource
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CurrencyModule {
    /**
     * The DAO comes from whichever user is current when it is first requested, and the singleton
     * scope keeps that instance within the component.
     */
    @Provides
    @Singleton
    fun provideCurrencyDao(): CurrencyDao =
        CliqDataBase.getDatabase(
            CliqSdk.getAppContext(),
            CommonUtil.getCurrentUser()
        ).currencyDao()

    @Provides
    @Singleton
    fun provideCurrencyRemoteSource() = CurrencyRemoteDataSource()

    @Provides
    @Singleton
    fun provideCurrencyLocalSource(dao: CurrencyDao) = CurrencyLocalDataSource(dao)

    /**
     * CurrencyRepository takes the remote source first and the local source second, the reverse of
     * this method's parameter order.
     */
    @Provides
    @Singleton
    fun provideCurrencyRepository(
        db: CurrencyLocalDataSource,
        api: CurrencyRemoteDataSource
    ) = CurrencyRepository(api, db)
}
