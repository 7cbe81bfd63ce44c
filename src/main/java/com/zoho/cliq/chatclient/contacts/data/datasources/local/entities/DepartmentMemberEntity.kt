/*
 * Room maps this class to DEPT_MEMBERS, one row per department and user pair, so one ZUID can
 * appear under several DEPT_ID values.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Department member entity.
 *
 * Composite PK (DEPT_ID, ZUID).
 */
@Entity(
    tableName = "DEPT_MEMBERS",
    primaryKeys = ["DEPT_ID", "ZUID"]
)
/**
 * Only the key columns are non-null.
 */
data class DepartmentMemberEntity(
    @ColumnInfo(name = "ZUID") val zuid: String,
    @ColumnInfo(name = "DEPT_ID") val deptId: String,
    @ColumnInfo(name = "DISPLAY_NAME") val displayName: String?,
    @ColumnInfo(name = "DESIGNATION") val designation: String?,
    @ColumnInfo(name = "EMAIL_ID") val emailId: String?
)
