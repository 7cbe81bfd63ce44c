/*
 * Converts a JSON object with "meta" and "pickup_requests" keys to and from
 * OpenShiftRequestWrapper. The meta object goes to the MetaData adapter. The array goes to a list
 * adapter, which decodes each element with the adapter Moshi supplies for OpenShiftRequestModel.
 * Both keys are required and must be non-null, and unknown keys are skipped.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [OpenShiftRequestWrapper].
 */
class OpenShiftRequestWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<OpenShiftRequestWrapper>() {

    /**
     * Index 0 is meta and index 1 is pickup_requests, and the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "pickup_requests")
    private val metaDataAdapter: JsonAdapter<MetaData> =
        moshi.adapter(MetaData::class.java, emptySet(), "meta")
    private val listOfOpenShiftRequestModelAdapter: JsonAdapter<List<OpenShiftRequestModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OpenShiftRequestModel::class.java),
            emptySet(), "pickup_requests"
        )

    override fun toString(): String = "GeneratedJsonAdapter(OpenShiftRequestWrapper)"

    override fun fromJson(reader: JsonReader): OpenShiftRequestWrapper {
        var meta: MetaData? = null
        var pickupRequests: List<OpenShiftRequestModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> meta = metaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                // An empty array is accepted and yields an empty list; only null or an absent key
                // fails.
                1 -> pickupRequests = listOfOpenShiftRequestModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickup_requests", "pickup_requests", reader)
            }
        }
        reader.endObject()
        // When both keys are absent, meta is reported because it is checked first.
        return OpenShiftRequestWrapper(
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
            pickup_requests = pickupRequests ?: throw Util.missingProperty("pickup_requests", "pickup_requests", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OpenShiftRequestWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaDataAdapter.toJson(writer, value_.meta)
        writer.name("pickup_requests")
        listOfOpenShiftRequestModelAdapter.toJson(writer, value_.pickup_requests)
        writer.endObject()
    }
}
