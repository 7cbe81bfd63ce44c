/*
 * Builds one AppticsRequest for each Apptics server call the SDK makes, covering authentication,
 * device and user registration, push notifications, configuration fetches, and uploads of
 * engagements, heatmaps, exceptions, logs and feedback. Each method puts identifiers into a URL
 * path, adds header and query maps, and may attach a string body or a multipart attachment to an
 * AppticsRequest.Builder. Each method ends by returning the result of build(). The object keeps no
 * state of its own; only the debug-mode builders read one outside value, Apptics.debugDeviceName,
 * at the moment they run. Nullable parameters turn into optional query entries: a key is added
 * only when its value is non-null, so it is left out rather than sent empty. Each method also
 * takes an optional targetDc that is passed to baseUrl only when it is non-null.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.common.Apptics

import java.net.URLEncoder

/**
 * Contains AppticsRequest builder methods to create an HTTP Request
 */
object AppticsHttpService {

    /**
     * Creates a Http request to retrieve Bearer Token from Apptics Server
     */
    fun getBearerToken(
        mapid: String, apid: String, uuid: String, requestBody: String, portalId: String,
        projectID: String, frameworkId: String, appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Requests the bearer token under a path scoped by portalId and projectID, for example
        // portal "p" and project "q" give "/sdk/v1/p/q/app/bearertoken". Unlike most builders
        // here, the headers have no Authorization entry; the caller is identified only by mapid,
        // apid and uuid.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/app/bearertoken").apply {
            // appversionid and frameworkid appear as query parameters in most of the builders
            // below, so a change to either key name affects nearly every request.
            queryParams(
                mapOf(
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId
                )
            )
            headers(
                mapOf(
                    "mapid" to mapid,
                    "apid" to apid,
                    "uuid" to uuid
                )
            )
            // requestBody is handed to the builder as given; this method neither parses nor
            // compresses it.
            body(requestBody)
            // baseUrl is called only for a non-null targetDc, so a null value leaves the builder's
            // own base URL setting untouched.
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a Http request to register or update device configuration
     */
    fun registerOrUpdateDevice(
        authToken: String, mapid: String, apid: String, uuid: String, isAnonRequired: Boolean = true,
        deviceStatus: String, deviceId: String? = null, requestBody: String, portalId: String,
        projectID: String, frameworkId: String, appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Registers or updates the device. The device status and the anonymous flag go in the
        // query string, and the caller-built requestBody goes in the body.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/device/add").apply {
            // hashMapOf returns a mutable map so the apply block below can add keys to it. The
            // Boolean is stringified: the default isAnonRequired = true is sent as "true".
            queryParams(hashMapOf(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId,
                "isanonrequired" to isAnonRequired.toString(),
                "devicestatus" to deviceStatus).apply{
                    // A null deviceId leaves the "deviceid" key out of the map entirely instead of
                    // sending a blank value.
                    if (deviceId != null)
                        put("deviceid", deviceId)
            })
            // These headers carry both the Authorization token and the uuid; getBearerToken sends
            // the same uuid but without a token.
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "uuid" to uuid
                )
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)

        }.build()
    }


    /**
     * Creates a Http request to update anonymous device id
     */
    fun updateAnonymousDevice(
        authToken: String, mapid: String, apid: String, anonDeviceId: String,
        requestBody: String, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Sends the anonymous device id as the required "anondeviceid" query parameter. Unlike
        // registerOrUpdateDevice, the headers carry no uuid.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/anondevice/update").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            queryParams(
                mapOf(
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId,
                    "anondeviceid" to anonDeviceId
                )
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a Http request to send push notification stats
     */
    fun sendPushNotificationStats(
        encoding: String = "application/gzip", authToken: String, mapId: String, apId: String,
        requestBody: String, deviceId: String? = null, anonDeviceId: String? = null,
        portalId: String, projectID: String, frameworkId: String, appVersionId: String,
        targetDc: String? = null
    ): AppticsRequest {
        // Uploads push notification stats. The encoding argument, "application/gzip" by default,
        // becomes the Content-Encoding header; the body is passed as given, so it must already
        // match that encoding.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/channel/add").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapId,
                    "apid" to apId,
                    "Content-Encoding" to encoding
                )
            )
            // buildMap returns a read-only map that keeps insertion order. Both device ids are
            // optional and independent, so the request may carry both, one, or neither.
            queryParams(buildMap {
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
                put("appversionid", appVersionId)
                put("frameworkid", frameworkId)
            })
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Creates a Http request to register for push notifications
     */
    fun registerForNotification(
        authToken: String, mapId: String, apId: String, notificationId: String,
        deviceId: String? = null, anonDeviceId: String? = null,
        portalId: String, projectID: String, frameworkId: String, appVersionId: String,
        targetDc: String? = null
    ): AppticsRequest {
        // Registers the device for notifications. The literal "status" value "register" selects
        // the operation, the notification id travels as a header, and no body is attached.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/pushnotification/device").apply {
            queryParams(hashMapOf(
                "status" to "register",
                "frameworkid" to frameworkId,
                "appversionid" to appVersionId
            ).apply {
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
            })
            headers(
                mapOf(
                    "mapid" to mapId,
                    "apid" to apId,
                    "notificationid" to notificationId,
                    "Authorization" to authToken
                )
            )
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a Http request to unregister from push notifications
     */
    fun unRegisterForNotification(
        mapId: String, apId: String, notificationId: String,
        deviceId: String? = null, anonDeviceId: String? = null, targetDc: String? = null
    ): AppticsRequest {
        // Unregisters from notifications on a fixed path that contains no portal or project
        // segment, so portalId, projectID, frameworkId and appVersionId are not parameters of this
        // method.
        return AppticsRequest.Builder("/sdk/api/apptics/v1/pushnotification/device").apply {
            queryParams(buildMap {
                // The status value "unregister" mirrors the "register" literal used by
                // registerForNotification, which targets a different, portal-scoped path.
                put("status", "unregister")
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
            })
            // This header map has three entries: mapid, apid and notificationid, with no
            // Authorization entry.
            headers(
                mapOf(
                    "mapid" to mapId,
                    "apid" to apId,
                    "notificationid" to notificationId
                )
            )
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a Http request to register user
     */
    fun registerUser(
        authToken: String, mapid: String, apid: String, mam: String, deviceId: String,
        userId: String? = null, requestBody: String, frameworkId: String, appVersionId: String,
        targetDc: String? = null
    ): AppticsRequest {
        // Registers the user on a fixed path that is not scoped by portal or project; the "mam"
        // header is sent only by this builder.
        return AppticsRequest.Builder("/sdk/api/apptics/v1/user/registerstatus").apply {
            queryParams(
                hashMapOf(
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId,
                    "deviceid" to deviceId
                ).apply {
                    // "userid" is added only when userId is non-null; deviceId is required and is
                    // always in the query.
                    if (userId != null) put("userid", userId)
                })

            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "mam" to mam
                )
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Creates a Http request to register user under a portal and project
     */
    fun registerUserWithOrgId(
        authToken: String, mapid: String, apid: String, deviceId: String,
        userId: String? = null, requestBody: String, portalId: String,
        projectID: String, frameworkId: String, appVersionId: String,
        targetDc: String? = null
    ): AppticsRequest {
        // The portal-scoped form of user registration. The query and body match registerUser, but
        // the headers drop "mam".
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/user/register").apply {
            queryParams(
                hashMapOf(
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId,
                    "deviceid" to deviceId
                ).apply {
                    // A null userId leaves the "userid" key out, just as in registerUser.
                    if (userId != null) put("userid", userId)
                })

            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a Http request to update device status
     */
    fun updateDeviceStatus(
        authToken: String, mapid: String, apid: String, deviceId: String,
        deviceStatus: String, portalId: String, projectID: String,
        frameworkId: String, appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Updates the device status entirely through the query string. The request has no body,
        // and deviceStatus is sent as "devicestatus" next to "deviceid".
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/device/updateconsent").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            queryParams(
                mapOf(
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId,
                    "deviceid" to deviceId,
                    "devicestatus" to deviceStatus
                )
            )
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Creates a http request to get updates
     */
    fun getUpdates(
        authToken: String, mapid: String, apid: String, deviceId: String, requestBody: String,portalId: String,
        projectID: String,frameworkId: String, appVersionId: String,orgId: String?=null,targetDc: String? = null
    ): AppticsRequest {
        // Fetches updates through a "v2" path segment, while most other portal-scoped builders
        // here use "v1" or "v1_1".
        return AppticsRequest.Builder("/sdk/v2/$portalId/$projectID/getupdates").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            // orgId is sent under the key "customergroupid", and only when it is non-null; the
            // other three entries are always present.
            queryParams(
                hashMapOf(
                    "deviceid" to deviceId,
                    "appversionid" to appVersionId,
                    "frameworkid" to frameworkId
                ).apply { if(orgId!=null)put("customergroupid", orgId) }
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a http request to get sdk config
     */
    fun getSdkConfig(
        authToken: String, mapid: String, apid: String, deviceId: String? = null,
        anonDeviceId: String? = null, userId: String? = null,
        orgId: String? = null, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Fetches SDK configuration with no body. Every identity value is optional, so the query
        // may contain only appversionid and frameworkid.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/getsdkconfig").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            // The four optional ids are checked one after another. For example, deviceId "d" with
            // the other three null gives a map of deviceid, appversionid and frameworkid, in that
            // order.
            queryParams(buildMap {
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
                if (userId != null) {
                    put("userid", userId)
                }
                if (orgId != null) {
                    put("customergroupid", orgId)
                }
                // appversionid and frameworkid are put after the optional keys; the same keys are
                // not written earlier, so nothing is overwritten.
                put("appversionid", appVersionId)
                put("frameworkid", frameworkId)
            })
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a http request to send engagementData
     */
    fun sendEngagements(
        isDebugViewEnabled: Boolean = false, authToken: String, mapid: String, apid: String,
        encoding: String = "application/gzip", deviceId: String? = null,
        anonDeviceId: String? = null, orgId: String? = null, userId: String? = null,
        requestBody: String, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, retryCount: Int? = null, firstAttemptTimestamp: Long? = null,
        lastAttemptTimestamp: Long? = null, targetDc: String? = null, sessionStatus: Int = 1
    ): AppticsRequest {
        // Debug view inserts a "debug" path segment: portal "p" and project "q" give
        // "/sdk/v1_1/p/q/debug/engagement/add", otherwise "/sdk/v1_1/p/q/engagement/add".
        val url = if (isDebugViewEnabled) "/sdk/v1_1/$portalId/$projectID/debug/engagement/add"
        else "/sdk/v1_1/$portalId/$projectID/engagement/add"
        return AppticsRequest.Builder(url).apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            // sessionstatus is always sent. The default sessionStatus of 1 becomes "1", and the
            // optional keys are added to this mutable map afterward.
            queryParams(
                hashMapOf(
                    "sessionstatus" to sessionStatus.toString()
                ).apply {
                    if (deviceId != null) put("deviceid", deviceId)
                    if (anonDeviceId != null) put("anondeviceid", anonDeviceId)
                    // As in the other builders, orgId is mapped to the query key
                    // "customergroupid".
                    if (orgId != null) put("customergroupid", orgId)
                    put("appversionid", appVersionId)
                    put("frameworkid", frameworkId)
                    if (userId != null) put("userid", userId)
                    // The retry details are sent only when supplied and are stringified by
                    // template, for example retryCount 2 becomes attempt="2" and a Long timestamp
                    // becomes its decimal digits.
                    if (retryCount != null) put("attempt", "$retryCount")
                    if (firstAttemptTimestamp != null) put(
                        "firstattempttime",
                                "$firstAttemptTimestamp"
                    )
                    // The last-attempt timestamp goes under the short key "lst", which differs
                    // from the spelled-out "firstattempttime" key above.
                    if (lastAttemptTimestamp != null) put("lst", "$lastAttemptTimestamp")
                    // debugDeviceName is read when the request is built, not when the caller was
                    // set up, so a later change to it affects only requests built afterward; a
                    // null name leaves "devicename" out.
                    if (isDebugViewEnabled) {
                        val deviceName = Apptics.debugDeviceName
                        if (deviceName != null) put("devicename", deviceName)
                    }
                }
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a http request to send engagementData from Legacy API
     */
    fun sendLegacyApiEngagements(
        isDebugViewEnabled: Boolean = false, authToken: String, mapid: String, apid: String,
        encoding: String = "application/gzip", deviceId: String? = null,
        anonDeviceId: String? = null, orgId: String? = null, userId: String? = null,
        requestBody: String, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, retryCount: Int? = null, firstAttemptTimestamp: Long? = null,
        lastAttemptTimestamp: Long? = null, targetDc: String? = null, sessionStatus: Int = 1
    ): AppticsRequest {
        // The legacy variant builds the same headers and query as sendEngagements; the only
        // difference is "/sdk/v1/" in place of "/sdk/v1_1/" in both the debug and the normal path.
        val url = if (isDebugViewEnabled)"/sdk/v1/$portalId/$projectID/debug/engagement/add"
        else "/sdk/v1/$portalId/$projectID/engagement/add"
        return AppticsRequest.Builder(url).apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            queryParams(
                hashMapOf(
                    "sessionstatus" to sessionStatus.toString()
                ).apply {
                    if (deviceId != null) put("deviceid", deviceId)
                    if (anonDeviceId != null) put("anondeviceid", anonDeviceId)
                    if (orgId != null) put("customergroupid", orgId)
                    put("appversionid", appVersionId)
                    put("frameworkid", frameworkId)
                    if (userId != null) put("userid", userId)
                    if (retryCount != null) put("attempt", "$retryCount")
                    if (firstAttemptTimestamp != null) put(
                        "firstattempttime",
                                "$firstAttemptTimestamp"
                    )
                    if (lastAttemptTimestamp != null) put("lst", "$lastAttemptTimestamp")
                    // Here too the device name is added only in debug mode and only when
                    // Apptics.debugDeviceName is non-null.
                    if (isDebugViewEnabled) {
                        val deviceName = Apptics.debugDeviceName
                        if (deviceName != null) put("devicename", deviceName)
                    }
                }
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a http request to send heatmap data
     */
    fun sendHeatmapData(
        authToken: String, mapid: String, apid: String, encoding: String = "application/gzip",
        deviceId: String? = null, anonDeviceId: String? = null, orgId: String? = null,
        userId: String? = null, requestBody: String, portalId: String, projectID: String,
        frameworkId: String, appVersionId: String, retryCount: Int? = null,
        firstAttemptTimestamp: Long? = null, lastAttemptTimestamp: Long? = null, targetDc: String? = null,
        sessionStatus: Int = 1
    ): AppticsRequest {
        // Uploads heatmap data on one fixed path. Unlike the engagement and exception builders, it
        // has no debug-view flag, so it never adds a "debug" segment or a "devicename" key.
        return AppticsRequest.Builder("/sdk/v1/$portalId/$projectID/heatmap/add").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            // These query keys match the engagement builders: sessionstatus first, then the
            // optional ids, app version and framework, then the optional retry details.
            queryParams(
                hashMapOf(
                    "sessionstatus" to sessionStatus.toString()
                ).apply {
                    if (deviceId != null) put("deviceid", deviceId)
                    if (anonDeviceId != null) put("anondeviceid", anonDeviceId)
                    if (orgId != null) put("customergroupid", orgId)
                    put("appversionid", appVersionId)
                    put("frameworkid", frameworkId)
                    if (userId != null) put("userid", userId)
                    if (retryCount != null) put("attempt", "$retryCount")
                    if (firstAttemptTimestamp != null) put(
                        "firstattempttime",
                                "$firstAttemptTimestamp"
                    )
                    if (lastAttemptTimestamp != null) put("lst", "$lastAttemptTimestamp")

                }
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Creates a http request to send caughtException or crash data
     */
    fun sendExceptions(
        isDebugViewEnabled: Boolean = false, exceptionType: String, authToken: String,
        mapid: String, apid: String, encoding: String = "application/gzip",
        identifier: String, deviceId: String? = null, anonDeviceId: String? = null,
        orgId: String? = null, userId: String? = null, requestBody: String, portalId: String,
        projectID: String, frameworkId: String, appVersionId: String, retryCount: Int? = null,
        firstAttemptTimestamp: Long? = null, lastAttemptTimestamp: Long? = null, targetDc: String? = null,
        sessionStatus: Int = 1
    ): AppticsRequest {
        // Exceptions go under "/hsdk/" rather than "/sdk/", and exceptionType becomes the last
        // path segment. For example, type "t" with portal "p" and project "q" gives
        // "/hsdk/v1/p/q/exception/t", or ".../debug/exception/t" in debug mode.
        val url = if (isDebugViewEnabled) "/hsdk/v1/$portalId/$projectID/debug/exception/$exceptionType"
        else "/hsdk/v1/$portalId/$projectID/exception/$exceptionType"
        return AppticsRequest.Builder(url).apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            // identifier is required and is placed in the initial map together with sessionstatus.
            // The optional keys are then added the same way as for engagements.
            queryParams(
                hashMapOf(
                    "sessionstatus" to sessionStatus.toString(),
                    "identifier" to identifier
                ).apply {
                    if (deviceId != null) put("deviceid", deviceId)
                    if (anonDeviceId != null) put("anondeviceid", anonDeviceId)
                    if (orgId != null) put("customergroupid", orgId)
                    if (userId != null) put("userid", userId)
                    put("appversionid", appVersionId)
                    put("frameworkid", frameworkId)
                    if (retryCount != null) put("attempt", "$retryCount")
                    if (firstAttemptTimestamp != null) {
                        put(
                            "firstattempttime",
                                    "$firstAttemptTimestamp"
                        )
                    }
                    if (lastAttemptTimestamp != null) put("lst", "$lastAttemptTimestamp")
                    // The debug device name is added here under the same conditions as in the
                    // engagement builders.
                    if (isDebugViewEnabled) {
                        val deviceName = Apptics.debugDeviceName
                        if (deviceName != null) put("devicename", deviceName)
                    }
                }
            )
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Creates a http request to send React Native exceptions
     */
    fun sendJsExceptions(
        authToken: String, mapid: String, apid: String, encoding: String = "application/gzip",
        isFatal:Boolean,identifier: String, deviceId: String? = null,
        anonDeviceId: String? = null, orgId: String? = null, userId: String? = null,
        requestBody: String, targetDc: String? = null
    ): AppticsRequest {
        // Sends React Native exceptions to a fixed path with no portal or project segment. Its
        // query has no appversionid or frameworkid, since this method takes neither value.
        return AppticsRequest.Builder("/sdk/api/apptics/v1/reactnative/add").apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            queryParams(buildMap {
                // isFatal is stringified, so a non-fatal error is sent as isfatal="false";
                // identifier is required, and the remaining ids are optional.
                put("isfatal", isFatal.toString())
                put("identifier", identifier)
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
                if (orgId != null) {
                    put("customergroupid", orgId)
                }
                if (userId != null) {
                    put("userid", userId)
                }
            })
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

    /**
     * Creates a http request to send batched logs
     */
    fun sendBatchedLogs(
        isDebugViewEnabled: Boolean = false, authToken: String, mapid: String, apid: String,
        encoding: String = "application/gzip", deviceId: String? = null,
        anonDeviceId: String? = null, orgId: String? = null, userId: String? = null,
        requestBody: String, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, targetDc: String? = null, sessionStatus: Int = 1
    ): AppticsRequest {
        // Batched logs pick a debug or normal path the same way as engagements, but this builder
        // never adds "devicename" or any retry details, even in debug mode.
        val url = if (isDebugViewEnabled) "/sdk/v1/$portalId/$projectID/debug/log/add"
        else "/sdk/v1/$portalId/$projectID/log/add"
        return AppticsRequest.Builder(url).apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid,
                    "Content-Encoding" to encoding
                )
            )
            // buildMap keeps insertion order: sessionstatus comes first, then the optional ids,
            // and userid last when present.
            queryParams(buildMap {
                put("sessionstatus", sessionStatus.toString())
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
                if (anonDeviceId != null) {
                    put("anondeviceid", anonDeviceId)
                }
                if (orgId != null) {
                    put("customergroupid", orgId)
                }
                put("appversionid", appVersionId)
                put("frameworkid", frameworkId)
                if (userId != null) {
                    put("userid", userId)
                }
            })
            body(requestBody)
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }



    /**
     * Creates a http request to add feedback
     */
    fun addFeedback(
        authToken: String, mapid: String, apid: String, guestMam: String? = null,
        encoding: String = "application/gzip", deviceId: String? = null,
        anonDeviceId: String? = null, orgId: String? = null, userId: String? = null,
        feedInfo: String, portalId: String, projectID: String, frameworkId: String,
        appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Feedback is sent without a body. Its text goes in the "feedinfo" query parameter, and
        // any attachment is uploaded through addAttachment.
        val url = "/sdk/v1/$portalId/$projectID/feedback/add"
        return AppticsRequest.Builder(url).apply {
            // hashMapOf is used for the headers here, rather than mapOf, so the apply block can
            // add the optional guest header and the encoding.
            headers(
                hashMapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                ).apply {
                    // "guestmam" is sent only when guestMam is non-null. Content-Encoding is put
                    // into the map in every case, whether or not the guest header is present.
                    if (guestMam != null) put("guestmam", guestMam)
                    put("Content-Encoding", encoding)
                }
            )
            // feedInfo is URL-encoded with URLEncoder before it goes into the map; form encoding
            // turns a space into "+" and "&" into "%26", so the text cannot split the query
            // string.
            queryParams(hashMapOf(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId,
                "feedinfo" to URLEncoder.encode(feedInfo)
            ).apply {
                // The four optional ids follow the same rule as elsewhere: a null value leaves its
                // key out, and orgId is sent as "customergroupid".
                if (deviceId != null) {

                    put("deviceid", deviceId)

                }
                if (anonDeviceId != null) {

                    put("anondeviceid", anonDeviceId)

                }
                if (orgId != null) {

                    put("customergroupid", orgId)

                }
                if (userId != null) {

                    put("userid", userId)

                }
            })
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }


    /**
     * Method to add attachment
     */
    fun addAttachment(
        authToken: String, mapid: String, apid: String, feedId: Long,
        portalId: String, projectID: String,
        attachment: AppticsRequest.AppticsMultiPartFormData, frameworkId: String,
        appVersionId: String, targetDc: String? = null
    ): AppticsRequest {
        // Uploads a feedback attachment. feedId links it to a feedback entry, and the file content
        // comes from the given multipart form data instead of a string body.
        val url = "/sdk/v1/$portalId/$projectID/feedback/addattachment"
        return AppticsRequest.Builder(url).apply {
            headers(
                mapOf(
                    "Authorization" to authToken,
                    "mapid" to mapid,
                    "apid" to apid
                )
            )
            queryParams(buildMap {
                put("appversionid", appVersionId)
                put("frameworkid", frameworkId)
                // The Long feedId is stringified for the query, so 42 is sent as feedid="42".
                put("feedid", feedId.toString())
            })
            // multipart takes the place of body here; this builder never calls body, so the
            // attachment is the only payload it sets.
            multipart(attachment)
            // As in every builder here, baseUrl is applied last and only when targetDc is
            // non-null.
            if (targetDc != null) baseUrl(targetDc)
        }.build()
    }

}
