/*
 * Holds the selected schedule and request sub-tab routes as shared mutable state, and both start
 * as null.
 */
package com.zoho.shifts.manager

internal object SubTabRoute {
    var scheduleSubTabRoute: String? = null

    var requestSubTabRoute: String? = null
}
