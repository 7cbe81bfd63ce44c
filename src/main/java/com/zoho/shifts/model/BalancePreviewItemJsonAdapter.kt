/*
 * Reads and writes BalancePreviewItem as a JSON object through Moshi. One nullable String adapter
 * and one nullable Boolean adapter are shared across its nine properties. fromJson gathers values
 * into locals by name-table position and skips unknown keys. It then calls the constructor
 * directly, because no property is required and none needs a default. toJson writes every property
 * back under the same key names.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BalancePreviewItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BalancePreviewItem>() {
    /**
     * Positions here must match the when branches in fromJson; for instance, as_of_date at
     * position 2 fills the as_of_date local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("booking_hours", "is_previous_year",
            "as_of_date", "approved_balance", "is_current_year", "balance_after_booking", "is_next_year", "available",
            "negative_balance_err")

    /**
     * Reused for all six String properties, not just booking_hours.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "booking_hours")

    /**
     * Reused for all three year flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "is_previous_year")

    /**
     * Capacity 40 matches the built text: 21 characters of prefix, 18 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BalancePreviewItem").append(')')
    }

    /**
     * An absent key and a key holding JSON null both leave the local null, so the result cannot
     * tell the two apart.
     */
    override fun fromJson(reader: JsonReader): BalancePreviewItem {
        var booking_hours: String? = null
        var is_previous_year: Boolean? = null
        var as_of_date: String? = null
        var approved_balance: String? = null
        var is_current_year: Boolean? = null
        var balance_after_booking: String? = null
        var is_next_year: Boolean? = null
        var available: String? = null
        var negative_balance_err: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> booking_hours = nullableStringAdapter.fromJson(reader)
                1 -> is_previous_year = nullableBooleanAdapter.fromJson(reader)
                2 -> as_of_date = nullableStringAdapter.fromJson(reader)
                3 -> approved_balance = nullableStringAdapter.fromJson(reader)
                4 -> is_current_year = nullableBooleanAdapter.fromJson(reader)
                5 -> balance_after_booking = nullableStringAdapter.fromJson(reader)
                6 -> is_next_year = nullableBooleanAdapter.fromJson(reader)
                7 -> available = nullableStringAdapter.fromJson(reader)
                8 -> negative_balance_err = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BalancePreviewItem(
            booking_hours = booking_hours,
            is_previous_year = is_previous_year,
            as_of_date = as_of_date,
            approved_balance = approved_balance,
            is_current_year = is_current_year,
            balance_after_booking = balance_after_booking,
            is_next_year = is_next_year,
            available = available,
            negative_balance_err = negative_balance_err
        )
    }

    /**
     * Throws on a null object instead of writing JSON null; nulls inside properties go to the
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: BalancePreviewItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("booking_hours")
        nullableStringAdapter.toJson(writer, value_.booking_hours)
        writer.name("is_previous_year")
        nullableBooleanAdapter.toJson(writer, value_.is_previous_year)
        writer.name("as_of_date")
        nullableStringAdapter.toJson(writer, value_.as_of_date)
        writer.name("approved_balance")
        nullableStringAdapter.toJson(writer, value_.approved_balance)
        writer.name("is_current_year")
        nullableBooleanAdapter.toJson(writer, value_.is_current_year)
        writer.name("balance_after_booking")
        nullableStringAdapter.toJson(writer, value_.balance_after_booking)
        writer.name("is_next_year")
        nullableBooleanAdapter.toJson(writer, value_.is_next_year)
        writer.name("available")
        nullableStringAdapter.toJson(writer, value_.available)
        writer.name("negative_balance_err")
        nullableStringAdapter.toJson(writer, value_.negative_balance_err)
        writer.endObject()
    }
}
