/*
 * Declares the callbacks for app-lock events; the one receiver is kept in the nullable
 * ActionListener.listener field.
 */
package com.zoho.cliq.chatclient.ui.applock

interface AppLockListener {
    fun forgotPin(status: Int)
    fun successAttempt(attempt: Int)
    fun maxAttemptsReached(status: Int)
    fun durationStatus(duration: Int)
    fun fingerprintOn()
    fun fingerprintOff()
    fun passcodeChange()
    fun passcodeOnboardOn()
    fun passcodeOn()
    fun passcodeOff()
}
