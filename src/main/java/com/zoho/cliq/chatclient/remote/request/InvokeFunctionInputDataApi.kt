/*
 * Turns a button input value into the request body string and parameter name for invoking a
 * function, dispatching on the runtime subtype of InvokeFunctionInputDataApi.
 */
package com.zoho.cliq.chatclient.remote.request

import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

open class InvokeFunctionInputDataApi {
    companion object {
        private const val DATE = "date"
        private const val DATE_TIME = "date_time"

        fun getButtonInputRequestBody(invokeFunctionInputData: InvokeFunctionInputDataApi): String {
            // The date subtype sends its raw date string unchanged, while the date-time subtype
            // becomes a JSON object with date_time and time_zone_id via the shared Moshi instance;
            // any other subtype gives an empty body.
            return when (invokeFunctionInputData) {
                is InvokeFunctionInputDataDateApi -> invokeFunctionInputData.date
                is InvokeFunctionInputDataDateTimeApi -> {
                    RetrofitBuilder.moshi
                        .adapter(InvokeFunctionInputDataDateTimeApi::class.java)
                        .toJson(invokeFunctionInputData)
                }
                else -> ""
            }
        }

        fun getButtonInputRequestParamName(invokeFunctionInputData: InvokeFunctionInputDataApi): String {
            // Uses the same subtype checks as getButtonInputRequestBody, so body and name stay
            // paired; an unmatched subtype gives an empty name.
            return when (invokeFunctionInputData) {
                is InvokeFunctionInputDataDateApi -> DATE
                is InvokeFunctionInputDataDateTimeApi -> DATE_TIME
                else -> ""
            }
        }
    }
}
