/*
 * Reads and writes ScheduleSettings as a flat JSON object of eight required booleans. fromJson
 * walks the object once and stores each recognized key in a nullable local, skipping unknown keys.
 * After endObject it passes the locals by position to the constructor, and any flag never seen
 * raises missingProperty. toJson refuses a null value and otherwise writes all eight keys in
 * constructor order, so its output reads back through fromJson unchanged.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ScheduleSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleSettings>() {
    /**
     * selectName returns the position in this list, 0 approve_drop through 7 approve_swap, and the
     * when branches below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "approve_drop", "approve_openshift_pickup", "can_offer", "can_swap",
        "shift_confirmation", "can_drop", "approve_offer", "approve_swap"
    )

    /**
     * One primitive boolean adapter serves all eight fields; the field name passed here is used
     * only in error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "approve_drop"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleSettings)"

    override fun fromJson(reader: JsonReader): ScheduleSettings {
        // Null in these locals means the key has not appeared yet, which keeps an absent key apart
        // from a false value.
        var approveDrop: Boolean? = null
        var approveOpenshiftPickup: Boolean? = null
        var canOffer: Boolean? = null
        var canSwap: Boolean? = null
        var shiftConfirmation: Boolean? = null
        var canDrop: Boolean? = null
        var approveOffer: Boolean? = null
        var approveSwap: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value replaces the earlier one. Any null the adapter
            // returns is reported as unexpectedNull naming that key.
            when (reader.selectName(options)) {
                0 -> approveDrop = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "approve_drop",
                    "approve_drop",
                    reader
                )

                1 -> approveOpenshiftPickup =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "approve_openshift_pickup",
                        "approve_openshift_pickup",
                        reader
                    )

                2 -> canOffer = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "can_offer",
                    "can_offer",
                    reader
                )

                3 -> canSwap = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "can_swap",
                    "can_swap",
                    reader
                )

                4 -> shiftConfirmation =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "shift_confirmation",
                        "shift_confirmation",
                        reader
                    )

                5 -> canDrop = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "can_drop",
                    "can_drop",
                    reader
                )

                6 -> approveOffer = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "approve_offer",
                    "approve_offer",
                    reader
                )

                7 -> approveSwap = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "approve_swap",
                    "approve_swap",
                    reader
                )

                -1 -> {
                    // Unknown keys and their values, even nested objects, are skipped. For
                    // example, {"extra":[1,2]} leaves every local null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The locals are checked only after the object closes, in argument order. For example,
        // input holding only "approve_drop":true fails with missingProperty for
        // approve_openshift_pickup, the first absent flag.
        reader.endObject()
        // The arguments are positional, so their order must match the ScheduleSettings
        // constructor; swapping two lines would silently swap two flags.
        return ScheduleSettings(
            approveDrop ?: throw missingProperty("approve_drop", "approve_drop", reader),
            approveOpenshiftPickup ?: throw missingProperty(
                "approve_openshift_pickup",
                "approve_openshift_pickup",
                reader
            ),
            canOffer ?: throw missingProperty("can_offer", "can_offer", reader),
            canSwap ?: throw missingProperty("can_swap", "can_swap", reader),
            shiftConfirmation ?: throw missingProperty(
                "shift_confirmation",
                "shift_confirmation",
                reader
            ),
            canDrop ?: throw missingProperty("can_drop", "can_drop", reader),
            approveOffer ?: throw missingProperty("approve_offer", "approve_offer", reader),
            approveSwap ?: throw missingProperty("approve_swap", "approve_swap", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleSettings?) {
        if (value == null) {
            // A null value cannot be written as an object; callers that need JSON null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options and the constructor.
        writer.beginObject()
        writer.name("approve_drop")
        booleanAdapter.toJson(writer, value.approve_drop)
        writer.name("approve_openshift_pickup")
        booleanAdapter.toJson(writer, value.approve_openshift_pickup)
        writer.name("can_offer")
        booleanAdapter.toJson(writer, value.can_offer)
        writer.name("can_swap")
        booleanAdapter.toJson(writer, value.can_swap)
        writer.name("shift_confirmation")
        booleanAdapter.toJson(writer, value.shift_confirmation)
        writer.name("can_drop")
        booleanAdapter.toJson(writer, value.can_drop)
        writer.name("approve_offer")
        booleanAdapter.toJson(writer, value.approve_offer)
        writer.name("approve_swap")
        booleanAdapter.toJson(writer, value.approve_swap)
        writer.endObject()
    }
}
