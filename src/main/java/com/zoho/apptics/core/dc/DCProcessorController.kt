package com.zoho.apptics.core.dc

import com.zoho.apptics.core.DCType

/**
 * Answers the configuration values of the active data centre, or of the one whose base URL is
 * targetDc.
 */
interface DCProcessorController {
    val defaultDCName: String?
    fun hasDCProcessor(dcName: String): Boolean
    fun swapDataProcessorForDC(dcName: String): Boolean
    fun isSingleDCMode(): Boolean
    fun initDefaultDCFromRegistry()
    fun getDCTypeForDCUrl(dcUrl: String): DCType?
    fun getAnonymityType(targetDc: String? = null): Int
    fun getDefaultTrackingState(targetDc: String? = null): Int
    fun getShowLog(targetDc: String? = null): Boolean
    fun getBaseUrl(targetDc: String? = null): String
    fun getApiToken(targetDc: String? = null): String
    fun getAppReleaseVersionId(targetDc: String? = null): String
    fun getAaId(targetDc: String? = null): String
    fun getApId(targetDc: String? = null): String
    fun getPid(targetDc: String? = null): String
    fun getMapId(targetDc: String? = null): String
    fun getRsa(targetDc: String? = null): String
    fun getFrameworkId(targetDc: String? = null): String
    fun getAppVersionId(targetDc: String? = null): String
    fun getZsoId(targetDc: String? = null): String
    fun getProjectId(targetDc: String? = null): String
}
