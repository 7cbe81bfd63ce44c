/*
 * String keys for stored user attributes, plus one integer constant, PERSONAL, all available as
 * compile-time values.
 */
package com.zoho.cliq.chatclient.constants

internal object UserConstants {
    const val ZUID = "wmsid"

    const val ZAID = "zaid"
    const val DNAME = "name"

    const val EMAIL = "email"

    const val SIGNEDIN = "signedin"

    const val PERSONAL = -600

    const val USER_TYPE = "user_type"

    const val CLIQ_RESOLVED_NAME = "cliq_resolved_name"

    const val NETWORK_ID = "network_id"
}
