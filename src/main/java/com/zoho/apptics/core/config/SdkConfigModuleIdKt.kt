@file:JvmName("SdkConfigModuleIdKt")

package com.zoho.apptics.core.config

import com.zoho.apptics.core.engage.AppticsEngagementType

/**
 * Maps an [AppticsEngagementType] to the corresponding [SdkConfigModuleId]. Returns null
 * for engagement types without a module id.
 */
fun AppticsEngagementType.sdkConfigModuleId(): Int? = when (this) {
    // No else branch, so a new AppticsEngagementType constant will not compile until it is mapped
    // here.
    AppticsEngagementType.EVENT -> SdkConfigModuleId.EVENT
    AppticsEngagementType.API -> SdkConfigModuleId.API
    AppticsEngagementType.SCREEN -> SdkConfigModuleId.SCREEN
    AppticsEngagementType.RATE_US -> SdkConfigModuleId.IN_APP_RATING
    AppticsEngagementType.RC -> SdkConfigModuleId.REMOTE_CONFIG
    AppticsEngagementType.APP_UPDATES_POPUP -> SdkConfigModuleId.APP_UPDATE
    AppticsEngagementType.CROSS_PROMO -> SdkConfigModuleId.CROSS_PROMO
    // Null means no per-module flag exists for this type.
    AppticsEngagementType.SESSION -> null
}
