/*
 * Answers feature checks from fixed enum booleans; all three listed flags are true, so every check
 * returns true.
 */
package com.zoho.apptics.core.featureFlags

class FeatureFlagsImpl : FeatureFlags {
    override fun isFeatureEnabled(feature: Features): Boolean {
        return feature.isEnabled
    }

    enum class Features(val isEnabled: Boolean) {
        WITH_RETROFIT(true),
        CRASH_UNIFICATION(true),
        EVENTS_REVAMP(true)
    }
}
