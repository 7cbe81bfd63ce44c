package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.MediaToGalleryAndroid
import java.lang.reflect.Type

/**
 * media_to_gallery_android is sent as a JSON object in a string, so it is read either as that
 * string or as a plain object.
 */
class SaveToGalleryJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != MediaToGalleryAndroid::class.java) return null
        return stringEncodedAdapter(moshi.nextAdapter<MediaToGalleryAndroid>(this, type, annotations))
    }
}
