package com.zoho.apptics.core.dc

/**
 * Switches the active data center (DC) and the per-DC state tied to it.
 *
 * Both methods are `suspend` functions, so callers always invoke them from a
 * coroutine context.
 */
internal interface AppticsDCSwitcher {

    /**
     * Switches the active DC to [dcName] and reports the outcome.
     */
    suspend fun performDCSwitch(dcName: String): DCSwitchResult

    /**
     * Swaps back to the default DC as part of logout.
     *
     * Returns `true` on success, `false` otherwise.
     */
    suspend fun swapToDefaultDCForLogout(): Boolean
}
