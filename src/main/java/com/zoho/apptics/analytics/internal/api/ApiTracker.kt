package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Internal API Tracker that manages ongoing API requests and their metrics.
 * Not part of public API.
 */
internal class ApiTracker(config: ApiTrackingConfig = ApiTrackingConfig.Builder().build()) {

    var config: ApiTrackingConfig = config
        private set

    private var normalizer: EndpointNormalizer = EndpointNormalizer(config)

    private val ongoingApis = ConcurrentHashMap<Int, OngoingApi>()
    private val trackIdCounter = AtomicInteger(0)
    private val legacyOngoingApis = ConcurrentHashMap<Int, LegacyOngoingApi>()

    /**
     * The config and normalizer are replaced together. Calls already started keep the Api built
     * under the old normalizer.
     */
    @Synchronized
    fun updateConfig(newConfig: ApiTrackingConfig) {
        this.config = newConfig
        this.normalizer = EndpointNormalizer(newConfig)
    }

    /**
     * Called when an HTTP request starts.
     *
     * @param url The request URL
     * @param method The HTTP method (GET, POST, etc.)
     * @return Track ID for this request (used in stopApi), or -1 if the endpoint is ignored
     */
    fun startApi(url: String, method: String): Int {
        // The start time is taken before normalizing, so normalization time counts toward the
        // recorded duration.
        val startTime = getCurrentTime()
        val endpoint = normalizer.normalize(url)

        if (endpoint.isIgnored) {
            DebugLogger.debug("API Tracking - Ignored: $url (${endpoint.ignoreReason})")
            return -1
        }

        // The counter starts at 0, so the first id is 1.
        val trackId = trackIdCounter.incrementAndGet()

        DebugLogger.debug("API Tracking - Started: $url -> ${endpoint.normalizedPath} [trackId=$trackId]")

        // A URL without a scheme is recorded as https, and one without a host gets an empty
        // hostname.
        val scheme = endpoint.scheme ?: "https"
        val hostname = endpoint.hostname ?: ""

        val api = Api(
            scheme = scheme,
            hostname = hostname,
            path = endpoint.normalizedPath,
            method = method
        ).apply {
            this.startTime = startTime
        }

        // Network status and edge are captured at start, and stopApi copies these values rather
        // than the ones current at completion.
        ongoingApis[trackId] = OngoingApi(
            api = api,
            networkStatus = AppticsModule.networkStatus,
            edge = AppticsModule.edgeStatus
        )

        return trackId
    }

    /**
     * Called when an HTTP request completes.
     *
     * @param trackId The track ID returned from startApi (ignored if negative)
     * @param responseCode The HTTP response code
     * @param errorMessage Optional error message
     */
    fun stopApi(trackId: Int, responseCode: Int, errorMessage: String = "") {
        // startApi returns -1 for ignored endpoints, so any negative id makes this a no-op.
        if (trackId < 0) return
        // The entry is removed before the session check, so a call dropped for lack of a session
        // is also gone from the map and cannot be stopped again.
        val ongoing = ongoingApis.remove(trackId)

        // Ids from startApi are looked up first, and the legacy map is tried only when no entry is
        // found here.
        if (ongoing != null) {
            // Session start time and background state come from the session at stop time, not at
            // start.
            val reference = AppticsModule.resolveSessionReference()
            if (!reference.isValid) {
                DebugLogger.debug("API Tracking - No session has been recorded yet, dropping: ${ongoing.api.path}")
                return
            }
            val api = ongoing.api.apply {
                this.endTime = getCurrentTime()
                this.responseCode = responseCode
                this.responseMessage = errorMessage
                networkStatus = ongoing.networkStatus
                edge = ongoing.edge
                sessionStartTime = reference.sessionStartTime
                isBackground = reference.isBackground
            }

            // A call with startTime 1000 and endTime 1250 logs duration=250ms.
            DebugLogger.debug("API Tracking - Completed: ${ongoing.api.path} [code=$responseCode, duration=${ongoing.api.endTime - ongoing.api.startTime}ms]")

            AppticsAnalytics.addEngagementData(api)
        } else {
            // Try legacy mode — no URL parsing, just record timing + apiId + response code
            val legacyOngoing = legacyOngoingApis.remove(trackId)
            if (legacyOngoing != null) {
                val reference = AppticsModule.resolveSessionReference()
                if (!reference.isValid) {
                    DebugLogger.debug("API Tracking (Legacy) - No session has been recorded yet, dropping apiId=${legacyOngoing.apiId}")
                    return
                }
                val endTime = getCurrentTime()
                val api = LegacyApi(legacyOngoing.apiId, legacyOngoing.method).apply {
                    startTime = legacyOngoing.startTime
                    this.endTime = endTime
                    this.responseCode = responseCode
                    responseMessage = errorMessage
                    networkStatus = legacyOngoing.networkStatus
                    edge = legacyOngoing.edge
                    sessionStartTime = reference.sessionStartTime
                    isBackground = reference.isBackground
                }

                DebugLogger.debug("API Tracking (Legacy) - Completed: apiId=${legacyOngoing.apiId} [code=$responseCode, duration=${endTime - legacyOngoing.startTime}ms]")

                AppticsAnalytics.addEngagementData(api)
            } else {
                DebugLogger.debug("API Tracking - Warning: Attempted to stop non-existent API [trackId=$trackId]")
            }
        }
    }

    /**
     * Called when an API request starts in legacy mode (apiId/method only, no URL parsing).
     *
     * @param apiId The API identifier
     * @param requestMethod The HTTP method (GET, POST, etc.)
     * @return Track ID for this request (pass to stopApi when complete)
     */
    fun startApiLegacy(apiId: Long, requestMethod: String): Int {
        // Legacy ids share the counter used by startApi, so the two kinds of ids never overlap.
        val trackId = trackIdCounter.incrementAndGet()
        val startTime = getCurrentTime()

        legacyOngoingApis[trackId] = LegacyOngoingApi(
            apiId = apiId,
            method = requestMethod,
            startTime = startTime,
            networkStatus = AppticsModule.networkStatus,
            edge = AppticsModule.edgeStatus
        )

        DebugLogger.debug("API Tracking (Legacy) - Started: apiId=$apiId [trackId=$trackId]")

        return trackId
    }

    /**
     * Data class to hold ongoing API metadata.
     */
    private data class OngoingApi(
        val api: Api,
        val networkStatus: Int,
        val edge: String
    )

    /**
     * Data class to hold ongoing legacy API metadata (no URL parsing).
     */
    private data class LegacyOngoingApi(
        val apiId: Long,
        val method: String,
        val startTime: Long,
        val networkStatus: Int,
        val edge: String
    )
}
