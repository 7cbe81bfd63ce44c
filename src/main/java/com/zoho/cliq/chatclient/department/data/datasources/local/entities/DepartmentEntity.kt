/*
 * Holds one department as kept locally: its identity, parent, lead details, member count (0 unless
 * given), sanitizedName and nextToken.
 */
package com.zoho.cliq.chatclient.department.data.datasources.local.entities

class DepartmentEntity(
    val id: String,
    val name: String,
    val parentId: String?,
    val leadZuid: String,
    val leadName: String,
    val leadMail: String?,
    val parentName: String?,
    val memberCount: Int = 0,
    val sanitizedName: String?,
    val nextToken: String?
)
