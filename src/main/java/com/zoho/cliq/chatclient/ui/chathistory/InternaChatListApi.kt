/*
 * Declares a marker annotation for functions, stored in compiled classes but hidden from
 * reflection.
 */
package com.zoho.cliq.chatclient.ui.chathistory

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InternaChatListApi
