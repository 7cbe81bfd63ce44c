/*
 * Signals that a prime time is going or has ended for a CliqUser and a nullable callId. The going
 * signal also passes an optional Handler and a result callback.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.os.Handler

import com.zoho.cliq.chatclient.api.CliqUser

public interface PrimeTimeListener {
    fun onPrimeTimeGoing(cliqUser: CliqUser, primeHandler: Handler?, callId: String?, primeTimeCallBack: PrimeTimeVHolderCallBack)
    fun onPrimeTimeEnded(cliqUser: CliqUser, callId: String?)
}
