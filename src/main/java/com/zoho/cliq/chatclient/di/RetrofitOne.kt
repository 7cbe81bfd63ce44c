/*
 * Dagger qualifier telling apart one of two bound Retrofit instances.
 */
package com.zoho.cliq.chatclient.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitOne()
