/*
 * Sealed result with three outcomes: plain success, success carrying data, or failure with an
 * optional message and code.
 */
package com.zoho.cliq.chatclient.networkonboarding

sealed class OneShotResultNetworks<out T> {
    class Success<out T> : OneShotResultNetworks<T>()
    class SuccessWithResponse<out T>(val data: T) : OneShotResultNetworks<T>()
    class Failure<out T>(val errorMessage:String?=null, val errorCode: String? = null) : OneShotResultNetworks<T>()
}
