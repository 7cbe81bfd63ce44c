/*
 * Qualifier marking the Retrofit binding the department service is built from.
 */
package com.zoho.cliq.chatclient.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitTwo()
