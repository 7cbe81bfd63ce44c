/*
 * Converts Bid objects to and from flat JSON objects with Moshi, using keys that match the Bid
 * constructor's parameter names. The delegate adapters are fetched from Moshi once, at
 * construction, and reused on every call. fromJson reads the object in one pass, routes each key
 * through the options table into a nullable local, and builds Bid only after the closing brace.
 * toJson writes the same six keys in the same order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BidJsonAdapter(moshi: Moshi) : JsonAdapter<Bid>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "employee", "bid_status",
      "employee_photo_url", "has_conflict", "conflicts")

    /**
     * Shared by the three required strings. A JSON null reads back as null here, and each caller
     * turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employee_id")

    private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "employee_photo_url")

    /**
     * The boxed Boolean type lets a missing or null has_conflict stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_conflict")

    private val nullableConflictsAdapter: JsonAdapter<Conflicts> =
      moshi.adapter(Conflicts::class.java, emptySet(), "conflicts")

    override fun toString(): String = "GeneratedJsonAdapter(Bid)"

    override fun fromJson(reader: JsonReader): Bid {
        var employee_id: String? = null
        var employee: String? = null
        var bid_status: String? = null
        var employee_photo_url: String? = null
        var has_conflict: Boolean? = null
        var conflicts: Conflicts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with the value null fails right here through
                // unexpectedNull. A key that never appears is caught later by missingProperty.
                0 -> employee_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee_id", "employee_id", reader)
                1 -> employee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("employee", "employee", reader)
                2 -> bid_status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid_status", "bid_status", reader)
                3 -> employee_photo_url = nullableStringAdapter.fromJson(reader)
                4 -> has_conflict = nullableBooleanAdapter.fromJson(reader)
                5 -> conflicts = nullableConflictsAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // first and then its value; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"employee":"A","bid_status":"open"} has no employee_id, so this throws instead
        // of building a Bid. If a key appears twice, its last value wins.
        return Bid(employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id", reader),
          employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
          bid_status = bid_status ?: throw Util.missingProperty("bid_status", "bid_status", reader),
          employee_photo_url = employee_photo_url, has_conflict = has_conflict, conflicts =
          conflicts)
    }

    override fun toJson(writer: JsonWriter, value_: Bid?) {
        // A null Bid is rejected here; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the writer's serializeNulls
        // setting decides whether null pairs appear.
        writer.beginObject()
        writer.name("employee_id")
        stringAdapter.toJson(writer, value_.employee_id)
        writer.name("employee")
        stringAdapter.toJson(writer, value_.employee)
        writer.name("bid_status")
        stringAdapter.toJson(writer, value_.bid_status)
        writer.name("employee_photo_url")
        nullableStringAdapter.toJson(writer, value_.employee_photo_url)
        writer.name("has_conflict")
        nullableBooleanAdapter.toJson(writer, value_.has_conflict)
        writer.name("conflicts")
        nullableConflictsAdapter.toJson(writer, value_.conflicts)
        writer.endObject()
    }
}
