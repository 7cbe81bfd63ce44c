package com.zoho.apptics.core.dc

/**
 * Outcome of a single [AppticsDCSwitcher.performDCSwitch] call.
 *
 * @property SWITCHED The DC was actively changed.
 * @property ALREADY_ACTIVE The target was already the active DC.
 * @property FAILED The switch could not complete.
 */
enum class DCSwitchResult {
    SWITCHED,
    ALREADY_ACTIVE,
    FAILED;

    /**
     * ALREADY_ACTIVE also counts as success; only FAILED does not.
     */
    val isSuccess: Boolean
        get() = this != FAILED
}
