/*
 * String constants naming a settings file and three keys whose values are stored in it.
 */
package com.zoho.apptics.analytics.internal

internal object AnalyticsPrefConst {

    const val FILE_NAME = "analytics_settings"

    const val LAST_OPENED_STAMP = "lastOpened"

    const val DONT_SHOW_CONSENT_AGAIN = "dontShowConsentAgain"

    const val PENDING_SESSION_JSON = "pendingSessionJson"
}
