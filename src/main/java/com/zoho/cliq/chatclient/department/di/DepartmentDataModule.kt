/*
 * Dagger module exposing the department Retrofit API interface; a Retrofit qualified by
 * RetrofitTwo must be bound elsewhere in the graph, or the component fails to build.
 */
package com.zoho.cliq.chatclient.department.di

import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentService
import com.zoho.cliq.chatclient.di.RetrofitTwo
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class DepartmentDataModule {

    /**
     * Singleton proxy, built from the Moshi Retrofit bound under RetrofitTwo.
     */
    @Provides
    @Singleton
    fun providesDepartmentService(@RetrofitTwo retrofit: Retrofit): DepartmentService {
        return retrofit.create(DepartmentService::class.java)
    }
}
