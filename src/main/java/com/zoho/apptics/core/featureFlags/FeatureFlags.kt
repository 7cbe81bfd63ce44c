package com.zoho.apptics.core.featureFlags

/** Switches for SDK behaviours. */
interface FeatureFlags {
    fun isFeatureEnabled(feature: FeatureFlagsImpl.Features): Boolean
}
