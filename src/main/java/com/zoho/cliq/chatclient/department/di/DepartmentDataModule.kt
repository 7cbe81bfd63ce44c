package com.zoho.cliq.chatclient.department.di

import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class DepartmentDataModule {

    /**
     * Singleton proxy; the parameter has no qualifier, so it needs an unqualified Retrofit
     * binding.
     */
    @Provides
    @Singleton
    fun providesDepartmentService(retrofit: Retrofit): DepartmentService {
        return retrofit.create(DepartmentService::class.java)
    }
}
