/*
 * Converts OfferOption to and from JSON objects for Moshi. fromJson walks the object's keys,
 * matches each against a precomputed name table, and decodes values with two String adapters: one
 * rejects JSON null, the other accepts it. The OfferOption is built only after endObject. toJson
 * writes all three keys in fixed order, including photo_url when it is null.
 */
package com.zoho.shifts.model

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
)
public class OfferOptionJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<OfferOption>() {

    /**
     * selectName returns indices 0, 1 and 2 in this order, which the when branches in fromJson
     * depend on.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "id",
            "employee",
            "photo_url",
        )

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "id"
        )

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "photo_url"
        )

    public override fun toString(): kotlin.String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OfferOption").append(')')
    }

    public override fun fromJson(reader: com.squareup.moshi.JsonReader): OfferOption {
        var id: String? = null
        var employee: String? = null
        var photo_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                1 -> employee = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("employee", "employee", reader)
                // A JSON null here stays null, whereas id and employee throw unexpectedNull.
                2 -> photo_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id or employee throws missingProperty, while an absent photo_url stays null; a
        // repeated key keeps its last value.
        return OfferOption(
            id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
            employee = employee ?: throw com.squareup.moshi.internal.Util.missingProperty("employee", "employee", reader),
            photo_url = photo_url
        )
    }

    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: OfferOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
