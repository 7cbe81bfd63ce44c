/*
 * Moshi-serialized body whose only field is a list of employee strings.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenShiftAssignPost (val employees : List<String>)
