/*
 * Builds download URLs for the images of users, guests, channels, org groups, bots, applets, apps
 * and commands, and for meeting recording thumbnails. The main get method reads the per-user
 * ClientSyncManager configuration and picks a source for each type code. For ids starting with
 * "1_" it uses a Stratus URL when a Stratus base is set. Otherwise it uses a UDS download URL when
 * a UDS base is set, and failing that a path on the app or contact host passed through
 * URLConstants.getNetworkUrlForPexReq. The helpers below build the Stratus and UDS query strings,
 * and the overload without a user turns any exception into an empty string.
 */
package com.zoho.cliq.chatclient.image

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

object CliqImageUrls {

    /**
     * Returns an empty string unless both meetingId and recordingId are non-empty. For example,
     * meetingId "m1" and recordingId "r1" give the app URL for cliqUser plus "/" plus the
     * network-adjusted form of "api/v2/mediasessions/m1/recordings/r1/thumbnail".
     */
    fun get(cliqUser: CliqUser, meetingId: String?, recordingId: String?): String {
        return if (!(recordingId.isNullOrEmpty() || meetingId.isNullOrEmpty()))
            AppUrlConstants.getAppUrl(cliqUser) + "/" + URLConstants.getNetworkUrlForPexReq(
                cliqUser,
                "api/v2/mediasessions/${meetingId}/recordings/${recordingId}/thumbnail"
            )
        else ""
    }

    @JvmOverloads
    fun get(type: Int, id: String?, param: Map<String, Any>?=null): String {
        try {
            // A null current user makes !! throw. That exception, or any thrown by the delegate,
            // is reported as non-fatal to CliqSdk.apptisCallBack when it is set, and the caller
            // gets an empty string.
            return get(CommonUtil.getCurrentUser()!!, type, id, param)
        } catch (e: Exception) {
            CliqSdk.apptisCallBack?.setNonFatalException(e)
            return ""
        }
    }

    /**
     * Maps a type code (the constants below) and an id to an image URL. A null or empty id, or a
     * code the when does not handle, yields an empty string. param is read only for its
     * "STORE_APP_ID" entry, which the Stratus branches of BOT, APPLET, APP and COMMAND use.
     */
    @JvmOverloads
    fun get(cliqUser: CliqUser, type: Int, id: String?, param: Map<String, Any>?=null): String {
        if (!id.isNullOrEmpty()) {
            // All three configuration values are read up front for every type, though only the
            // channel, bot, applet, app and command branches use them. Each may be null.
            val udsDownloadUrl: String? =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsDownloadUrl

            val stratusDownloadUrl: String? =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.stratusDownloadUrl

            val appAccountId: String? =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId

            when (type) {
                // User images go to the contact host with the id mapped through
                // NetworkUtil.getNetworkParentZuid and are not passed through
                // getNetworkUrlForPexReq. The thumb and original variants differ only in the fs
                // parameter.
                USER_THUMBNAIL -> return AppUrlConstants.getContactUrl(cliqUser) +
                        "/file/download?ID=" + NetworkUtil.getNetworkParentZuid(id) +
                        "&t=user&fs=thumb&API=true"

                USER_ORIGINAL -> return AppUrlConstants.getContactUrl(cliqUser) +
                        "/file/download?ID=" + NetworkUtil.getNetworkParentZuid(id) +
                        "&t=user&fs=original&API=true"

                // Org group ids are appended as given. The whole relative path, query included,
                // goes through getNetworkUrlForPexReq before it is joined to the contact host.
                ORG_GROUPS -> return AppUrlConstants.getContactUrl(cliqUser) +
                        "/" + URLConstants.getNetworkUrlForPexReq(
                    cliqUser,
                    "file/download?ID=" + id +
                            "&t=group&fs=thumb&API=true"
                )

                CHANNEL -> {
                    // Ids with the "1_" prefix try three sources in order: Stratus when its base
                    // URL is non-empty, then UDS, then the photo.api path on the app host. For
                    // example, id "1_9" with only a UDS base set gives the UDS URL of type
                    // "channel".
                    return if (id.startsWith("1_")) {
                        if (!stratusDownloadUrl.isNullOrEmpty())
                            getStratusChannelPhotoUrl(
                                stratusDownloadUrl,
                                appAccountId,
                                id
                            )
                        else if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "channel",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "channel/" + id + "/photo.api?scope=InternalApi"
                        )
                    } else {
                        // Ids without the prefix never use Stratus, even when its base URL is
                        // configured.
                        return if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "channel",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "channel/" + id + "/photo.api?scope=InternalApi"
                        )
                    }
                }

                // Makes the same three-way choice as CHANNEL. The Stratus URL comes from
                // getStratusPlatformPhotoUrl with module "BOT_IMAGE", and the UDS and fallback
                // paths use "botimg".
                BOT -> {
                    return if (id.startsWith("1_")) {
                        if (!stratusDownloadUrl.isNullOrEmpty())
                            getStratusPlatformPhotoUrl(
                                stratusDownloadUrl,
                                appAccountId,
                                id,
                                "BOT_IMAGE",
                                param?.get("STORE_APP_ID")?.toString()?.toLongOrNull()
                            )
                        else if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "botimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "botimg/" + id + "/photo.api?scope=InternalApi"
                        )
                    } else {
                        return if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "botimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "botimg/" + id + "/photo.api?scope=InternalApi"
                        )
                    }
                }

                // Applet images follow the BOT pattern, with module "APPLET_IMAGE" and segment
                // "appletimg".
                APPLET -> {
                    return if (id.startsWith("1_")) {
                        if (!stratusDownloadUrl.isNullOrEmpty())
                            getStratusPlatformPhotoUrl(
                                stratusDownloadUrl,
                                appAccountId,
                                id,
                                "APPLET_IMAGE",
                                param?.get("STORE_APP_ID")?.toString()?.toLongOrNull()
                            )
                        else if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "appletimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "appletimg/" + id + "/photo.api?scope=InternalApi"
                        )
                    } else {
                        return if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "appletimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "appletimg/" + id + "/photo.api?scope=InternalApi"
                        )
                    }
                }

                // App images follow the BOT pattern, with module "APPLICATION_IMAGE" and segment
                // "appimg".
                APP -> {
                    return if (id.startsWith("1_")) {
                        if (!stratusDownloadUrl.isNullOrEmpty())
                            getStratusPlatformPhotoUrl(
                                stratusDownloadUrl,
                                appAccountId, id,
                                "APPLICATION_IMAGE",
                                param?.get("STORE_APP_ID")?.toString()?.toLongOrNull()
                            )
                        else if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "appimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "appimg/" + id + "/photo.api?scope=InternalApi"
                        )
                    } else {
                        return if (!udsDownloadUrl.isNullOrEmpty()) {
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "appimg",
                                id, NetworkUtil.getNetworkScreenName(cliqUser)
                            )

                        } else {
                            AppUrlConstants.getAppUrl(cliqUser) +
                                    "/" + URLConstants.getNetworkUrlForPexReq(
                                cliqUser,
                                "appimg/" + id + "/photo.api?scope=InternalApi"
                            )
                        }
                    }
                }

                // Command images follow the BOT pattern, with module "COMMAND_IMAGE" and segment
                // "commandimg". Their fallback photo.api path carries no scope query parameter.
                COMMAND -> {
                    return if (id.startsWith("1_")) {
                        if (!stratusDownloadUrl.isNullOrEmpty())
                            getStratusPlatformPhotoUrl(
                                stratusDownloadUrl,
                                appAccountId,
                                id,
                                "COMMAND_IMAGE",
                                param?.get("STORE_APP_ID")?.toString()?.toLongOrNull()
                            )
                        else if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "commandimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "commandimg/" + id + "/photo.api"
                        )
                    } else {
                        if (!udsDownloadUrl.isNullOrEmpty())
                            getUdsPhotoUrl(
                                udsDownloadUrl,
                                "commandimg",
                                id,
                                NetworkUtil.getNetworkScreenName(cliqUser)
                            )
                        else AppUrlConstants.getAppUrl(cliqUser) +
                                "/" + URLConstants.getNetworkUrlForPexReq(
                            cliqUser,
                            "commandimg/" + id + "/photo.api"
                        )
                    }
                }

                // Guest images always use the app host path, whatever UDS or Stratus bases are
                // configured.
                GUEST_USER -> return AppUrlConstants.getAppUrl(cliqUser) +
                        "/" + URLConstants.getNetworkUrlForPexReq(
                    cliqUser,
                    "guestimg/" + id + "/photo.api?scope=InternalApi"
                )
            }
        }
        return ""
    }

    /**
     * Type codes accepted by get. Any other int falls through the when and returns an empty
     * string.
     */
    const val USER_THUMBNAIL = 1
    const val USER_ORIGINAL = 2
    const val GUEST_USER = 3
    const val BOT = 4
    const val CHANNEL = 5
    const val ORG_GROUPS = 6
    const val APP = 7
    const val APPLET = 8
    const val COMMAND = 9


    /**
     * Builds a UDS download URL whose x-cli-msg parameter is URL-encoded JSON naming the photos
     * module, the type and, when it is non-empty, the screen name. The id goes into event-id
     * without encoding. For base B, type "channel", id "5" and screen name "ab", the result is B +
     * "/download?x-service=cliq_resources&event-id=5&x-cli-msg=" followed by the encoded form of
     * {"x-cliq-resource-module":"photos", "type":"channel", "screen_name":"ab"}.
     */
    private fun getUdsPhotoUrl(
        udsDownloadServerUrl: String?, type: String, id: String?, screenName: String? = null
    ): String {
        // A null base throws NullPointerException through !!, and an empty one throws
        // IllegalArgumentException. get calls this only after checking that the base is non-empty.
        if (udsDownloadServerUrl!!.isNotEmpty()) {
            // JSONObject.quote wraps the screen name in quotes and escapes characters such as
            // quotes and backslashes, so the hand-built JSON stays well-formed before URLEncoder
            // turns it into UTF-8 percent-encoding.
            return "$udsDownloadServerUrl/download?x-service=cliq_resources&event-id=$id&" + "x-cli-msg=" + URLEncoder.encode(
                "{\"x-cliq-resource-module\":\"photos\", \"type\":\"$type\"" + (if (!screenName.isNullOrEmpty()) ", \"screen_name\":${JSONObject.quote(screenName)}" else "") + "}",
                "UTF-8"
            )
        } else {
            throw IllegalArgumentException("Uds download server base url should not be empty.")
        }
    }

    /**
     * Builds a Stratus URL for a channel photo under the org photos path built from orgId and
     * eventId. Its extraParam query holds URL-encoded JSON with module "channel_img", the event
     * id, and an x-cli-msg object carrying appaccount_id. A null orgId or eventId is joined into
     * the path as the text "null", and an empty base throws IllegalArgumentException.
     */
    fun getStratusChannelPhotoUrl(
        stratusDownloadUrl: String,
        orgId: String?,
        eventId: String?
    ): String {
        return if (stratusDownloadUrl.isNotEmpty()) {
            val encodeUrl =
                stratusDownloadUrl + "/zohocliq-" + orgId + "-photos/" + eventId
            val jsonObject = JSONObject()
            jsonObject.put("appaccount_id", orgId)
            val extraParam = JSONObject()
            extraParam.put("x-cliq-resource-module", "channel_img")
            extraParam.put("event-id", eventId)
            extraParam.put("x-cli-msg", jsonObject)
            encodeUrl + "?extraParam=" + URLEncoder.encode(
                extraParam.toString(),
                StandardCharsets.UTF_8.toString()
            )
        } else {
            throw IllegalArgumentException("Stratus download base URL should not be empty.")
        }
    }

    /**
     * Works like getStratusChannelPhotoUrl, except that the caller supplies the module name and a
     * storeAppId below the bound switches to the public photos path, which leaves out orgId. For
     * example, storeAppId 42 gives the base, the public photos segment and eventId, while a null
     * storeAppId keeps the org-specific path.
     */
    fun getStratusPlatformPhotoUrl(
        stratusDownloadUrl: String,
        orgId: String?,
        eventId: String?,
        resourceModule: String,
        storeAppId: Long? = null
    ): String {
        if (stratusDownloadUrl.isNotEmpty()) {
            val photosUrl =
                stratusDownloadUrl + "/zohocliq-" + orgId + "-photos/" + eventId
            // Store app ids below this bound are served from the public photos bucket
            val encodeUrl =
                if (storeAppId != null && storeAppId < 2305843009213693951L)
                    stratusDownloadUrl + "/" + "zohocliq-public-photos/" + eventId
                else
                    photosUrl
            // The JSON carries the same appaccount_id, module and event id whichever path was
            // chosen. It is UTF-8 URL-encoded into the single extraParam parameter.
            val jsonObject = JSONObject()
            jsonObject.put("appaccount_id", orgId)
            val extraParam = JSONObject()
            extraParam.put("x-cli-msg", jsonObject)
            extraParam.put("x-cliq-resource-module", resourceModule)
            extraParam.put("event-id", eventId)
            return encodeUrl + "?extraParam=" + URLEncoder.encode(
                extraParam.toString(),
                StandardCharsets.UTF_8.toString()
            )
        } else {
            throw IllegalArgumentException("Stratus download base URL should not be empty.")
        }
    }

    /**
     * Returns true only when imageUrl parses as a URI whose host ends with the suffix that
     * CommonUtil.getDCLBD returns for cliqUser. A null or malformed URL, a URI without a host such
     * as a relative path, or a null suffix each throw inside the try and yield false.
     */
    fun isZohoUrl(cliqUser: CliqUser, imageUrl: String?): Boolean {
        try {
            val host: String? = URI(imageUrl).host
            return host!!.endsWith(CommonUtil.getDCLBD(cliqUser)!!)
        } catch (e: Exception) {
            return false
        }
    }
}
