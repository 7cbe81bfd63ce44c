/*
 * Defaults are set here; since every member is a var, any caller can replace them, and later
 * readers see the new value.
 */
package com.zoho.shifts.util

/**
 * Mutable runtime endpoints and client settings.
 */
object EnvConfig {
    var shiftsBaseUrl: String = "https://app.corp.example"
    var cliqBaseUrl: String = "https://chat.corp.example"
    var accountsBaseUrl: String = "https://login.corp.example"
    var clientId: String = "YOUR_CLIENT_ID"
    var useCliqLocalZoho: Boolean = false
}
