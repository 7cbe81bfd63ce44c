/*
 * Describes one calendar as Gson reads it from a JSON object, with each @field:SerializedName
 * binding a Kotlin property to its JSON key, so Kotlin names can differ from the keys. Every
 * property and every list element is nullable, so a key that is absent or null in the JSON leaves
 * null rather than breaking deserialization.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Timestamp types are not uniform: createdtime, modifiedtime, calendar_createdtime and
 * calendar_modifiedtime are Long values, while lastmodifiedtime is a String, so callers must treat
 * lastmodifiedtime differently from the others.
 */
data class Calendar(

    @field:SerializedName("alarm")
    val alarm: List<Alarm?>?,

    @field:SerializedName("calendar_createdtime")
    val calendarCreatedTime: Long?,

    @field:SerializedName("calendar_modifiedtime")
    val calendarModifiedTime: Long?,

    @field:SerializedName("caltype")
    val calType: String?,

    @field:SerializedName("canSendMail")
    val canSendMail: Boolean?,

    @field:SerializedName("category")
    val category: String?,

    @field:SerializedName("color")
    val color: String?,

    @field:SerializedName("createdtime")
    val createdTime: Long?,

    @field:SerializedName("ctag")
    val cTag: Long?,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("entityid")
    val entityId: String?,

    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("include_infreebusy")
    val includeInFreeBusy: Boolean?,

    @field:SerializedName("isdefault")
    val isDefault: Boolean?,

    @field:SerializedName("lastmodifiedtime")
    val lastModifiedTime: String?,

    @field:SerializedName("modifiedtime")
    val modifiedTime: Long?,

    @field:SerializedName("name")
    val name: String?,

    @field:SerializedName("order")
    val order: Int?,

    @field:SerializedName("owner")
    val owner: String?,

    @field:SerializedName("privilege")
    val privilege: String?,

    @field:SerializedName("public")
    val `public`: Public?,

    @field:SerializedName("reminders")
    val reminders: List<Reminder?>?,

    @field:SerializedName("status")
    val status: Boolean?,

    @field:SerializedName("textcolor")
    val textColor: String?,


    @field:SerializedName("timezone")
    val timezone: String?,

    @field:SerializedName("type")
    val type: Int?,

    @field:SerializedName("uid")
    val uid: String?,

    @field:SerializedName("visibility")
    val visibility: Boolean?
)
