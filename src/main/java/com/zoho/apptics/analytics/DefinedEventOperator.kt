package com.zoho.apptics.analytics

/** A predefined event: its name and the group it belongs to. */
interface DefinedEventOperator {
    val group: String
    val event: String
}
