/*
 * Sets a MutableState on the main dispatcher, suspending until the write is done.
 */
package com.zoho.cliq.chatclient.ui.ktx

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> MutableState<T>.postValue(value:T)= withContext(Dispatchers.Main){
    this@postValue.value = value
}
