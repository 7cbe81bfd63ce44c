/*
 * Keeps one active data processor holding per-DC configuration, and answers configuration queries
 * either for a requested DC base URL or for that active processor. A registry, created by
 * reflection on first use, maps DC names to processors. swapDataProcessorForDC and
 * initDefaultDCFromRegistry replace the active processor, while requireDataProcessor loads one by
 * reflection only when none has been set yet. Every getter first looks for a processor whose base
 * URL equals targetDc, and falls back to the active processor when targetDc is null or matches
 * nothing.
 */
package com.zoho.apptics.core.dc

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDataProcessor
import com.zoho.apptics.core.AppticsDataProcessorRegistry
import com.zoho.apptics.core.DCType

internal class DCProcessorControllerImpl: DCProcessorController {

    /**
     * Volatile so that a processor written under processorLock is visible to the unlocked first
     * read in requireDataProcessor.
     */
    @Volatile
    private var appticsDataProcessor: AppticsDataProcessor? = null
    private val processorLock = Any()

    private fun requireDataProcessor(): AppticsDataProcessor {
        // Double-checked initialization: the fast path reads without the lock, and the second
        // check inside the lock stops two racing threads from each creating and storing an
        // instance. Only ClassNotFoundException is rewrapped as IllegalStateException; other
        // reflection exceptions propagate as thrown.
        return appticsDataProcessor ?: synchronized(processorLock) {
            appticsDataProcessor ?: try {
                val clazz = Class.forName("com.zoho.apptics.core.AppticsResourceProcessor")
                clazz.newInstance() as AppticsDataProcessor
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException(
                    "No AppticsResourceProcessor found. " +
                    "Ensure at least one apptics-config.json or {dc}-apptics-config.json is configured, " +
                    "and that Apptics.init() has been called before accessing SDK features.",
                    e
                )
            }.also { appticsDataProcessor = it }
        }
    }

    /**
     * The lazy delegate runs the reflection once and caches the result, including null. After a
     * failure is logged, every method that needs the registry returns its empty answer: false,
     * null, or no change.
     */
    private val registry: AppticsDataProcessorRegistry? by lazy {
        try {
            val cls = Class.forName("com.zoho.apptics.core.AppticsResourceProcessorRegistry")
            cls.newInstance() as AppticsDataProcessorRegistry
        } catch (e: Exception) {
            DebugLogger.error("DCProcessorController", e)
            null
        }
    }

    /**
     * Finds the registered processor whose base URL equals [dcUrl].
     */
    private fun getProcessorForDc(dcUrl: String): AppticsDataProcessor? {
        val reg = registry ?: return null
        // Matches on base URL, not DC name. If two processors share a URL, the first in the map's
        // iteration order wins.
        return reg.getAllProcessors().values.firstOrNull { it.appticsBaseUrl == dcUrl }
    }

    override val defaultDCName: String?
        get() = registry?.getDefaultDC()

    override fun hasDCProcessor(dcName: String): Boolean {
        val reg = registry ?: return false
        return reg.getProcessor(dcName) != null
    }

    /**
     * Returns false and leaves the active processor unchanged when the registry is missing or
     * dcName is not registered.
     */
    override fun swapDataProcessorForDC(dcName: String): Boolean {
        val reg = registry ?: return false
        val processor = reg.getProcessor(dcName) ?: return false
        synchronized(processorLock) {
            appticsDataProcessor = processor
        }
        return true
    }

    override fun isSingleDCMode(): Boolean {
        val reg = registry ?: return false
        // Zero or one registered processors count as single-DC mode, but a missing registry
        // reports false.
        return reg.getAllProcessors().size <= 1
    }

    override fun initDefaultDCFromRegistry() {
        val reg = registry ?: return
        // If the default DC name has no processor, the active processor is left as it was.
        val processor = reg.getProcessor(reg.getDefaultDC())
        if (processor != null) {
            synchronized(processorLock) {
                appticsDataProcessor = processor
            }
        }
    }

    override fun getDCTypeForDCUrl(dcUrl: String): DCType? {
        // An empty URL returns null before the registry is touched.
        if (dcUrl.isEmpty()) return null
        val reg = registry ?: return null
        // Builds a fresh DCType from the map key whose processor has this URL. For example, key
        // "us" mapped to a processor with that base URL yields dc == "us".
        return reg.getAllProcessors().entries.find { it.value.appticsBaseUrl == dcUrl }
            ?.key?.let { dcName ->
                object : DCType {
                    override val dc: String = dcName
                }
            }
    }

    override fun getAnonymityType(targetDc: String?): Int {
        // targetDc is a base URL here, not a DC name. An unknown URL falls back to the active
        // processor, which can throw IllegalStateException when none can be loaded. The getters
        // below follow the same pattern.
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsAnonymityType?.let { return it.toInt() }
        return requireDataProcessor().appticsAnonymityType.toInt()
    }

    override fun getDefaultTrackingState(targetDc: String?): Int {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsDefaultState?.let { return it.toInt() }
        return requireDataProcessor().appticsDefaultState.toInt()
    }

    override fun getShowLog(targetDc: String?): Boolean {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsShowLogs?.let { return it.toBoolean() }
        return requireDataProcessor().appticsShowLogs.toBoolean()
    }

    override fun getBaseUrl(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsBaseUrl?.let { return it }
        return requireDataProcessor().appticsBaseUrl
    }

    override fun getApiToken(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsZak?.let { return it }
        return requireDataProcessor().appticsZak
    }

    override fun getAppReleaseVersionId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsAppReleaseVersionId?.let { return it }
        return requireDataProcessor().appticsAppReleaseVersionId
    }

    override fun getAaId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsAaid?.let { return it }
        return requireDataProcessor().appticsAaid
    }

    override fun getApId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsApid?.let { return it }
        return requireDataProcessor().appticsApid
    }

    override fun getPid(targetDc: String?): String {
        // The platform id field supplies the pid.
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsPlatformId?.let { return it }
        return requireDataProcessor().appticsPlatformId
    }

    override fun getMapId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsMapId?.let { return it }
        return requireDataProcessor().appticsMapId
    }

    override fun getRsa(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsRsaKey?.let { return it }
        return requireDataProcessor().appticsRsaKey
    }

    override fun getFrameworkId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsFrameworkId?.let { return it }
        return requireDataProcessor().appticsFrameworkId
    }

    override fun getAppVersionId(targetDc: String?): String {
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsAppVersionId?.let { return it }
        return requireDataProcessor().appticsAppVersionId
    }

    override fun getZsoId(targetDc: String?): String {
        // The zso id is read from the processor's portal id field, for both the targeted and the
        // fallback processor.
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsPortalId?.let { return it }
        return requireDataProcessor().appticsPortalId
    }

    override fun getProjectId(targetDc: String?): String {
        // As in every getter, a null targetDc skips the registry lookup and reads only the active
        // processor.
        if (targetDc != null) getProcessorForDc(targetDc)?.appticsProjectId?.let { return it }
        return requireDataProcessor().appticsProjectId
    }
}
