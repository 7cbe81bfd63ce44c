/*
 * Converts DeptData to and from JSON with Moshi's streaming reader and writer, matching eight
 * snake_case keys to the model's properties. fromJson fills one local per key while it walks the
 * object, then builds DeptData once the object is closed. toJson emits the same keys in the same
 * order. Strings, booleans, the member count and the nested lead each use one adapter, taken from
 * the Moshi instance at construction.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeptDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeptData>() {
    /**
     * Each name's position is its branch number in fromJson: "id" is 0 and
     * "parent_department_name" is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "is_default",
        "lead",
        "lead_zuid",
        "members_count",
        "name",
        "parent_department_id",
        "parent_department_name",
    )

    /**
     * This single string adapter serves all five string keys: id, lead_zuid, name and both parent
     * fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

    private val nullableLeadAdapter: JsonAdapter<Lead?> =
        moshi.adapter(Lead::class.java, emptySet(), "lead")

    /**
     * Uses the boxed Integer type so that a JSON null can come back as a null membersCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "membersCount")

    override fun fromJson(reader: JsonReader): DeptData {
        reader.beginObject()
        var idField: String? = null
        var isDefaultField: Boolean? = null
        var leadField: Lead? = null
        var leadZuidField: String? = null
        var membersCountField: Int? = null
        var nameField: String? = null
        var parentDeptIdField: String? = null
        var parentDeptNameField: String? = null
        // Keys may arrive in any order. Absent keys leave their local null, and a repeated key
        // keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idField = nullableStringAdapter.fromJson(reader)
                1 -> isDefaultField = nullableBooleanAdapter.fromJson(reader)
                2 -> leadField = nullableLeadAdapter.fromJson(reader)
                3 -> leadZuidField = nullableStringAdapter.fromJson(reader)
                4 -> membersCountField = nullableIntAdapter.fromJson(reader)
                5 -> nameField = nullableStringAdapter.fromJson(reader)
                6 -> parentDeptIdField = nullableStringAdapter.fromJson(reader)
                7 -> parentDeptNameField = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so missing keys never make construction fail; for example
        // {"id":"7"} gives a DeptData with id "7" and every other field null.
        return DeptData(
            id = idField,
            isDefault = isDefaultField,
            lead = leadField,
            leadZuid = leadZuidField,
            membersCount = membersCountField,
            name = nameField,
            parentDepartmentId = parentDeptIdField,
            parentDepartmentName = parentDeptNameField,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeptData?) {
        // Only a null record is rejected here; null fields inside it are written through their
        // nullable adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("is_default")
        nullableBooleanAdapter.toJson(writer, value_.isDefault)
        writer.name("lead")
        nullableLeadAdapter.toJson(writer, value_.lead)
        writer.name("lead_zuid")
        nullableStringAdapter.toJson(writer, value_.leadZuid)
        writer.name("members_count")
        nullableIntAdapter.toJson(writer, value_.membersCount)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("parent_department_id")
        nullableStringAdapter.toJson(writer, value_.parentDepartmentId)
        writer.name("parent_department_name")
        nullableStringAdapter.toJson(writer, value_.parentDepartmentName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeptData)"
}
