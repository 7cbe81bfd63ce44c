/*
 * Receives a prime time API outcome: a nullable response table on success, or a bare failure
 * signal.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import java.util.Hashtable

public interface PrimeTimeVHolderCallBack {
    fun onPrimeTimeApiSuccess(response: Hashtable<*, *>?)
    fun onPrimeTimeApiFailed()
}
