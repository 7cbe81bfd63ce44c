/*
 * Builds the Dagger bindings for HTTP. One interceptor feeds an OkHttpClient, and both Retrofit
 * instances share that client, the base URL and a scalars converter. The unqualified Retrofit
 * decodes other bodies with Gson, while the RetrofitTwo one uses Moshi with two settings adapter
 * factories. Gson, Moshi and both Retrofits are singletons. The client, interceptor, converter
 * factories and base URL are unscoped, so each injection of them builds a new instance, but each
 * singleton Retrofit keeps the ones it received when it was first created.
 */
package com.zoho.cliq.chatclient.remote.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import com.zoho.cliq.chatclient.chathistory.CustomizedObjectTypeAdapter
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.di.RetrofitTwo
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters.MediaAutoDownloadAdapterFactory
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters.SaveToGalleryJsonAdapterFactory
import com.zoho.cliq.chatclient.remote.utils.CliqProtocolInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
object NetworkingModule {

    @Provides
    @Singleton
    fun providesRetrofit(
        okHttpClient: OkHttpClient,
        scalarsConverterFactory: ScalarsConverterFactory,
        gsonConverterFactory: GsonConverterFactory,
        baseUrl: String
    ): Retrofit {
        // Retrofit asks converter factories in the order they were added, so scalars (String and
        // primitive bodies) are tried before Gson, which accepts any type and would otherwise
        // claim those bodies too.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(scalarsConverterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    /**
     * This uses the same converter order as providesRetrofit, but Moshi handles the non-scalar
     * bodies. It is bound under RetrofitTwo, apart from the unqualified providesRetrofit.
     */
    @Provides
    @Singleton
    @RetrofitTwo
    fun providesRetrofitWithMoshi(
        okHttpClient: OkHttpClient,
        scalarsConverterFactory: ScalarsConverterFactory,
        moshiConverterFactory: MoshiConverterFactory,
        baseUrl: String
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(scalarsConverterFactory)
            .addConverterFactory(moshiConverterFactory)
            .build()
    }

    @Provides
    fun provideOkHttpClient(interceptor: Interceptor): OkHttpClient {
        return OkHttpClient().newBuilder().apply {
            // Added as an application interceptor, so it runs once per call, before OkHttp's own
            // redirect and retry handling.
            addInterceptor(interceptor)
            // Connect, write and read each get three minutes, so a stalled call can wait that long
            // in each phase before OkHttp fails it.
            connectTimeout(3, TimeUnit.MINUTES)
            writeTimeout(3, TimeUnit.MINUTES)
            readTimeout(3, TimeUnit.MINUTES)
        }.build()
    }

    /**
     * Bound as a bare Interceptor, so every unqualified Interceptor injection in this graph
     * receives a fresh CliqProtocolInterceptor.
     */
    @Provides
    fun providesCommonInterceptor(): Interceptor {
        return CliqProtocolInterceptor()
    }

    @Provides
    fun providesGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    fun providesMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    @Provides
    fun providesScalarConverterFactory(): ScalarsConverterFactory {
        return ScalarsConverterFactory.create()
    }

    /**
     * Reads the app URL again at each injection, while the singleton Retrofits keep whatever value
     * it returned when they were built.
     */
    @Provides
    fun provideBaseUrl() = AppUrlConstants.getAppUrl()

    @Provides
    @Singleton
    fun providesGson(): Gson {
        // A single adapter instance is registered for both Map and List, so both types share its
        // reading and writing.
        val adapter = CustomizedObjectTypeAdapter()
        return GsonBuilder()
            .registerTypeAdapter(Map::class.java, adapter)
            .registerTypeAdapter(List::class.java, adapter)
            .create()
    }

    /**
     * Moshi consults added factories in order and before its built-in adapters, so these two take
     * precedence for the types they handle.
     */
    @Provides
    @Singleton
    fun providesMoshi(): Moshi = Moshi.Builder()
        .add(MediaAutoDownloadAdapterFactory())
        .add(SaveToGalleryJsonAdapterFactory())
        .build()
}
