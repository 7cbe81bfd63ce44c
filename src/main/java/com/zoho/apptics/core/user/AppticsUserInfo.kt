/*
 * Room entity for one user row in apptics_user_table. The DAO uses user_id, org_id and dc together
 * as the lookup key, and is_current marks the active user.
 */
package com.zoho.apptics.core.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "apptics_user_table")
public data class AppticsUserInfo(
    @ColumnInfo(name = "user_id")
    public val userId: String,
    public val appVersionId: String,
    @ColumnInfo(name = "is_current")
    public var isCurrent: Boolean
) {
    /**
     * Starting at 0 lets Room assign a new rowId when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    public var rowId: Int = 0

    public var userProperties: String? = null

    @ColumnInfo(name = "apptics_user_id")
    public var appticsUserId: String = ""

    /**
     * orgId is never null here, and queries compare it exactly, so an empty string acts as "no
     * organisation".
     */
    @ColumnInfo(name = "org_id")
    public var orgId: String = ""

    public var appticsOrgId: String = ""

    public var isCustomerTracked: Boolean = true

    public var dc: String = ""

    public var fromOldSDK: Boolean = false
}
