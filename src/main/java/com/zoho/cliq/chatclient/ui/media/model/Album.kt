/*
 * Groups one bucket's media, keeping an insertion-ordered list and an imageId map that addPhoto
 * fills together.
 */
package com.zoho.cliq.chatclient.ui.media.model

import java.util.ArrayList
import java.util.HashMap

class Album(var bucketId: Int, var name: String?, var coverPhoto: Photo?, var isVideo: Boolean) {
    var photosByIds = HashMap<Int, Photo>()
    @JvmField
    var photos = ArrayList<Photo>()

    fun addPhoto(photoEntry: Photo) {
        photos.add(photoEntry)
        photosByIds[photoEntry.imageId] = photoEntry
    }

    val count get() = photos.size
}
