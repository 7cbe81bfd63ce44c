/*
 * Integer ids matching the numeric keys of the `tracking_status` JSON, passed to `isModuleEnabled`
 * to gate each module.
 */
package com.zoho.apptics.core.config

/**
 * Module id constants used for SDK-side config gating.
 */
object SdkConfigModuleId {
    /**
     * An id missing from the fetched status map counts as enabled.
     */
    const val IN_APP_RATING = 1
    const val REMOTE_CONFIG = 2
    const val APP_UPDATE = 3
    const val EVENT = 5
    const val API = 6
    const val CROSS_PROMO = 7
    const val SCREEN = 10
    const val SESSION = 11
    const val FEEDBACK = 12
    const val CRASH = 13
    const val NON_FATAL = 14

    const val REMOTE_LOGGER = 17
    const val HEATMAP = 18
}
