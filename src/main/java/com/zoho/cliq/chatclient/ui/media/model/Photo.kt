/*
 * Holds one media entry's bucket, id, date, path, orientation and video flag.
 */
package com.zoho.cliq.chatclient.ui.media.model

class Photo(
        var bucketId: Int,
        var imageId: Int,
        var dateTaken: Long,
        var path: String?,
        var orientation: Int,
        var isVideo: Boolean
)
