package com.zoho.apptics.analytics.internal.api

/** How API calls are tracked: URLs whose host or path match an ignore pattern are left out. */
internal class ApiTrackingConfig private constructor(val ignoredPatterns: List<Regex>) {
    class Builder {
        private val ignored = mutableListOf<Regex>()
        fun build() = ApiTrackingConfig(ignored.toList())
    }
}
