/*
 * Turns a ContactsEntity into one row of the zohocontacts_v2 table through Room's insert adapter.
 * createQuery supplies the SQL with 27 positional placeholders, and bind fills them from the
 * entity's fields in the same order as the column list. Room prepares the statement from
 * createQuery and then calls bind for each entity, so the two methods must change together
 * whenever a column is added, removed or reordered. A row that clashes with an existing key or
 * unique constraint is skipped, and the stored contact stays as it was.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity

class ContactsEntityInsertAdapter : EntityInsertAdapter<ContactsEntity>() {
    override fun createQuery(): String {
        // INSERT OR IGNORE keeps an existing row untouched when the new one breaks a uniqueness
        // constraint, so this adapter cannot update a contact. The first value is wrapped in
        // nullif(?, 0): a pkId of 0 is written to _id as NULL, while a pkId of 42 is written as
        // 42.
        return "INSERT OR IGNORE INTO `zohocontacts_v2` (`_id`,`ZUID`,`ZOID`,`DNAME`,`SCODE`,`STYPE`,`UC`,`MARKFORDEL`,`SMSG`,`EMAIL`,`PROTOCOL`,`CHECKSUM`,`PHOTOURL`,`CHATCOUNT`,`priority`,`EXTRAS`,`STATUS`,`LAST_SEEN_TIME`,`PRESENCE_KEY`,`DISPLAY_NAME_FROM_WMS`,`FIRST_NAME_FROM_WMS`,`LAST_NAME_FROM_WMS`,`FIRST_NAME`,`LAST_NAME`,`FULL_NAME`,`NICK_NAME`,`NAME_CONFIG_MODIFIED_FLAG`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    }
    /**
     * Placeholder indices are 1-based and follow the column list in createQuery: index 1 is _id
     * and index 27 is NAME_CONFIG_MODIFIED_FLAG. Each nullable field is read once into a local, so
     * the null check and the bind see the same value. A null field becomes SQL NULL, not a default
     * value.
     */
    override fun bind(statement: SQLiteStatement, entity: ContactsEntity){
        // pkId and zuid are bound without a null check; pkId passes through nullif in the SQL, so
        // a 0 here ends up as NULL.
        statement.bindLong( 1, entity.pkId.toLong())
        statement.bindText( 2, entity.zuid)
        val _tmpZoid = entity.zoid
        if (_tmpZoid == null) {
            statement.bindNull( 3)
        } else  {
                statement.bindText( 3, _tmpZoid)
            }
        val _tmpDName = entity.dName
        if (_tmpDName == null) {
            statement.bindNull( 4)
        } else  {
                statement.bindText( 4, _tmpDName)
            }
        val _tmpSCode = entity.sCode
        if (_tmpSCode == null) {
            statement.bindNull( 5)
        } else  {
                // Integer fields are widened with toLong because the statement offers only a Long
                // binder for integers; an sCode of 3 is stored as the integer 3.
                statement.bindLong( 5, _tmpSCode.toLong())
            }
        val _tmpSType = entity.sType
        if (_tmpSType == null) {
            statement.bindNull( 6)
        } else  {
                statement.bindLong( 6, _tmpSType.toLong())
            }
        val _tmpUc = entity.uc
        if (_tmpUc == null) {
            statement.bindNull( 7)
        } else  {
                statement.bindLong( 7, _tmpUc.toLong())
            }
        val _tmpMarkForDel = entity.markForDel
        if (_tmpMarkForDel == null) {
            statement.bindNull( 8)
        } else  {
                statement.bindLong( 8, _tmpMarkForDel.toLong())
            }
        val _tmpSMsg = entity.sMsg
        if (_tmpSMsg == null) {
            statement.bindNull( 9)
        } else  {
                statement.bindText( 9, _tmpSMsg)
            }
        val _tmpEmail = entity.email
        if (_tmpEmail == null) {
            statement.bindNull( 10)
        } else  {
                statement.bindText( 10, _tmpEmail)
            }
        // Index 11 is the PROTOCOL column in the insert list, and it is filled from chatId.
        val _tmpChatId = entity.chatId
        if (_tmpChatId == null) {
            statement.bindNull( 11)
        } else  {
                statement.bindText( 11, _tmpChatId)
            }
        val _tmpCheckSum = entity.checkSum
        if (_tmpCheckSum == null) {
            statement.bindNull( 12)
        } else  {
                // checkSum is passed to bindLong with no toLong conversion, which compiles only
                // because it is already a Long.
                statement.bindLong( 12, _tmpCheckSum)
            }
        val _tmpPhotoUrl = entity.photoUrl
        if (_tmpPhotoUrl == null) {
            statement.bindNull( 13)
        } else  {
                statement.bindText( 13, _tmpPhotoUrl)
            }
        val _tmpChatCount = entity.chatCount
        if (_tmpChatCount == null) {
            statement.bindNull( 14)
        } else  {
                statement.bindLong( 14, _tmpChatCount.toLong())
            }
        val _tmpPriority = entity.priority
        if (_tmpPriority == null) {
            statement.bindNull( 15)
        } else  {
                statement.bindLong( 15, _tmpPriority.toLong())
            }
        val _tmpExtras = entity.extras
        if (_tmpExtras == null) {
            statement.bindNull( 16)
        } else  {
                statement.bindText( 16, _tmpExtras)
            }
        val _tmpStatus = entity.status
        if (_tmpStatus == null) {
            statement.bindNull( 17)
        } else  {
                statement.bindLong( 17, _tmpStatus.toLong())
            }
        val _tmpLastSeenTime = entity.lastSeenTime
        if (_tmpLastSeenTime == null) {
            statement.bindNull( 18)
        } else  {
                // lastSeenTime is bound as text rather than as a number, so the column keeps
                // whatever string form the entity holds.
                statement.bindText( 18, _tmpLastSeenTime)
            }
        val _tmpPresenceKey = entity.presenceKey
        if (_tmpPresenceKey == null) {
            statement.bindNull( 19)
        } else  {
                statement.bindText( 19, _tmpPresenceKey)
            }
        val _tmpDisplayNameFromWMS = entity.displayNameFromWms
        if (_tmpDisplayNameFromWMS == null) {
            statement.bindNull( 20)
        } else  {
                statement.bindText( 20, _tmpDisplayNameFromWMS)
            }
        val _tmpFirstNameFromWMS = entity.firstNameFromWms
        if (_tmpFirstNameFromWMS == null) {
            statement.bindNull( 21)
        } else  {
                statement.bindText( 21, _tmpFirstNameFromWMS)
            }
        val _tmpLastNameFromWMS = entity.lastNameFromWms
        if (_tmpLastNameFromWMS == null) {
            statement.bindNull( 22)
        } else  {
                statement.bindText( 22, _tmpLastNameFromWMS)
            }
        val _tmpFirstName = entity.firstName
        if (_tmpFirstName == null) {
            statement.bindNull( 23)
        } else  {
                statement.bindText( 23, _tmpFirstName)
            }
        val _tmpLastName = entity.lastName
        if (_tmpLastName == null) {
            statement.bindNull( 24)
        } else  {
                statement.bindText( 24, _tmpLastName)
            }
        val _tmpFullName = entity.fullName
        if (_tmpFullName == null) {
            statement.bindNull( 25)
        } else  {
                statement.bindText( 25, _tmpFullName)
            }
        val _tmpNickName = entity.nickName
        if (_tmpNickName == null) {
            statement.bindNull( 26)
        } else  {
                statement.bindText( 26, _tmpNickName)
            }
        // This is the last placeholder. A new column needs an entry in both the SQL list and this
        // sequence; otherwise every later value lands in the wrong column.
        val _tmpNameConfigModifiedFlag = entity.nameConfigModifiedFlag
        if (_tmpNameConfigModifiedFlag == null) {
            statement.bindNull( 27)
        } else  {
                statement.bindLong( 27, _tmpNameConfigModifiedFlag.toLong())
            }
    }
}
