/*
 * Dagger module building the country code stack as singletons: a DAO from the current user's Room
 * database, a local source over it, a remote source, and a repository taking both. Dagger orders
 * creation by parameters, so the DAO precedes the local source and both sources precede the
 * repository.
 */
package com.zoho.cliq.chatclient.form.country_code.di

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.form.country_code.data.CountryCodeRepository
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeDao
import com.zoho.cliq.chatclient.form.country_code.data.local.CountryCodeLocalDataSource
import com.zoho.cliq.chatclient.form.country_code.data.remote.CountryCodeRemoteDataSource
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FormModule {

    /**
     * Uses the user who is current at first injection, and singleton scope then keeps that DAO.
     */
    @Provides
    @Singleton
    fun provideCountryCodeDao(): CountryCodeDao =
        CliqDataBase.getDatabase(
            CliqSdk.appContext,
            CommonUtil.getCurrentUser()
        ).countryCodesDao()

    @Provides
    @Singleton
    fun provideCountryCodeRemoteSource(
    ): CountryCodeRemoteDataSource {
        return CountryCodeRemoteDataSource()
    }

    @Provides
    @Singleton
    fun provideCountryCodeLocalSource(
        dao: CountryCodeDao,
    ): CountryCodeLocalDataSource {
        return CountryCodeLocalDataSource(dao)
    }

    @Provides
    @Singleton
    fun provideCountryCodeRepository(
        db: CountryCodeLocalDataSource,
        api: CountryCodeRemoteDataSource
    ): CountryCodeRepository {
        // The remote source goes first, the reverse of this method's parameter order.
        return CountryCodeRepository(api, db)
    }
}
