/*
 * Declares three members: exitPip, a getter for the nullable PrimeTimeState, and a check on
 * whether the prime activity is alive.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.primetime.PrimeTimeState

/**
 * [getState] Holds current primetime state
 **/
public interface PrimeTimeDelegate {
    fun exitPip()
    fun getState(): PrimeTimeState?
    fun isPrimeActivityAlive(): Boolean
}
