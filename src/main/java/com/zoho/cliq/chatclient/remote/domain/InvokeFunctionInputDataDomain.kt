/*
 * Maps domain function-input values to their request models, copying each field unchanged.
 */
package com.zoho.cliq.chatclient.remote.domain

import com.zoho.cliq.chatclient.remote.request.InvokeFunctionInputDataApi
import com.zoho.cliq.chatclient.remote.request.InvokeFunctionInputDataDateApi
import com.zoho.cliq.chatclient.remote.request.InvokeFunctionInputDataDateTimeApi

fun InvokeFunctionInputData.toApi(): InvokeFunctionInputDataApi {
    // Dispatches on the runtime type, so a value held as the base type still gets its specific
    // mapping. Any other subtype, or the base itself, maps to an empty InvokeFunctionInputDataApi.
    return when (this) {
        is InvokeFunctionInputDataDate -> this.toApi()
        is InvokeFunctionInputDataDateTime -> this.toApi()
        else -> InvokeFunctionInputDataApi()
    }
}

fun InvokeFunctionInputDataDate.toApi(): InvokeFunctionInputDataDateApi {
    return InvokeFunctionInputDataDateApi(
        date = this.date
    )
}

fun InvokeFunctionInputDataDateTime.toApi(): InvokeFunctionInputDataDateTimeApi {
    return InvokeFunctionInputDataDateTimeApi(
        dateTime = this.dateTime,
        timeZoneId = this.timeZoneId,
    )
}
