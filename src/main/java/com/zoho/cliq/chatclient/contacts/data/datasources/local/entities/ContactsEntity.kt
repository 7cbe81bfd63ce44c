package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on ZUID means inserting a second row with an existing ZUID breaks the
 * constraint, and the DAO's conflict strategy decides whether that insert fails or replaces the
 * row.
 */
@Entity(
    tableName = "CONTACTS",
    indices = [
        Index(value = ["ZUID"], unique = true)
    ]
)
/**
 * With autoGenerate, a pkId of 0 is treated as unset, so SQLite assigns a new id on insert; keep
 * the stored id when copying an entity for update.
 */
data class ContactsEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "PK_ID")
    val pkId: Int = 0,

    @ColumnInfo(name = "ZUID")
    val zuid: String,

    @ColumnInfo(name = "ZOID")
    val zoid: String? = null,

    @ColumnInfo(name = "DNAME")
    val dName: String? = null,

    @ColumnInfo(name = "SCODE")
    val sCode: Int? = null,

    @ColumnInfo(name = "STYPE")
    val sType: Int? = null,

    @ColumnInfo(name = "UC")
    val uc: Int? = null,

    @ColumnInfo(name = "MARKFORDEL")
    val markForDel: Int? = null,

    @ColumnInfo(name = "SMSG")
    val sMsg: String? = null,

    @ColumnInfo(name = "EMAI_D")
    val email: String? = null,

    @ColumnInfo(name = "CHATID")
    val chatId: String? = null,

    @ColumnInfo(name = "CHECKSUM")
    val checkSum: Long? = null,

    @ColumnInfo(name = "PHOTO_URL")
    val photoUrl: String? = null,

    @ColumnInfo(name = "CHATCOUNT")
    val chatCount: Int? = null,

    @ColumnInfo(name = "PRIORITY", defaultValue = "0")
    val priority: Int? = 0,

    @ColumnInfo(name = "EXTRAS")
    val extras: String? = null,

    @ColumnInfo(name = "STATUS", defaultValue = "1")
    val status: Int? = 1,

    @ColumnInfo(name = "LAST_SEEN_TIME")
    val lastSeenTime: String? = null,

    @ColumnInfo(name = "PRESENCE_KEY")
    val presenceKey: String? = null,

    /**
     * Display name as returned by WMS.
     */
    @ColumnInfo(name = "DISPLAY_NAME_WMS")
    val displayNameFromWms: String? = null,
    @ColumnInfo(name = "FIRST_NAME_WMS")
    val firstNameFromWms: String? = null,

    @ColumnInfo(name = "LAST_NAME_WMS")
    val lastNameFromWms: String? = null,

    @ColumnInfo(name = "FIRST_NAME")
    val firstName: String? = null,

    @ColumnInfo(name = "LAST_NAME")
    val lastName: String? = null,
    @ColumnInfo(name = "FULL_NAME")
    val fullName: String? = null,
    /**
     * Nick name as returned by WMS.
     */
    @ColumnInfo(name = "NICK_NAME")
    val nickName: String? = null,

    @ColumnInfo(name = "NAME_CONFIG_MODIFIED", defaultValue = "1")
    val nameConfigModifiedFlag: Int? = 1,
)
