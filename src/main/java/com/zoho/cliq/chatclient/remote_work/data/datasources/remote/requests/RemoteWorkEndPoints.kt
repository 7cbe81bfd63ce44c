/*
 * Keeps the relative paths for the status, check-in, check-out, remote profile and photo deletion
 * requests as compile-time constants.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests

object RemoteWorkEndPoints {
    const val STATUSES = "api/v2/statuses"
    const val EPHEMERAL = "api/v2/statuses/ephemeral"
    const val REMOTE_DATA = "api/v2/me?source=remote_tools"
    const val REMOTE_CHECKIN = "api/v2/me/checkin"
    const val REMOTE_CHECKOUT = "api/v2/me/checkout"
    const val DELETE_PHOTO = "deleteuserphoto.do"
}
