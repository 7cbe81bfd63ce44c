package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.MediaAutoDownloadAndroid
import java.lang.reflect.Type

/**
 * media_auto_download_android is sent as a JSON object in a string (see
 * MobileSettingsRemoteDataSource), so it is read either as that string or as a plain object.
 */
class MediaAutoDownloadAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != MediaAutoDownloadAndroid::class.java) return null
        return stringEncodedAdapter(moshi.nextAdapter<MediaAutoDownloadAndroid>(this, type, annotations))
    }
}

/** Reads a value given either as JSON or as a string holding its JSON; writes it as JSON. */
internal fun <T> stringEncodedAdapter(delegate: JsonAdapter<T>): JsonAdapter<T> = object : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.STRING -> reader.nextString().takeIf { it.isNotBlank() }?.let { delegate.fromJson(it) }
        else -> delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)
}
