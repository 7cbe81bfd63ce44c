/*
 * Writes one ChannelEntity into zohochannel. createQuery supplies a fixed INSERT OR ABORT
 * statement with 44 positional parameters, and bind fills them from the entity's fields. Each
 * index in bind must match the position of its column in the column list: a shifted index would
 * put values in the wrong columns without any error. Nullable fields are written as SQL NULL when
 * null, and otherwise as text or as a 64-bit integer.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.database.entities.ChannelEntity

/**
 * The ABORT conflict policy in the SQL matches the ABORT strategy on ChannelDao.insertRoomChannel.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
public class `ChannelEntityInsertAdapter` : EntityInsertAdapter<ChannelEntity>() {
  /**
   * nullif(?, 0) sends a pkId of 0 to _id as NULL, while any other value is stored as given; for
   * example, pkId 0 becomes NULL and pkId 7 stays 7. OR ABORT makes a constraint violation fail
   * this statement and throw.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `zohochannel` (`_id`,`OCID`,`NAME`,`UN`,`DESC`,`CREATOR`,`TYPE`,`STATUS`,`CHATID`,`PHOTOURL`,`CTIME`,`LMTIME`,`PCOUNT`,`ACOUNT`,`LMINFO`,`ACTUSERS`,`SCIDCOUNT`,`SCNAME`,`SCIDLIST`,`SYNC`,`PHOTOID`,`SCOPEID`,`CHANUID`,`TOTMSG`,`UNREADMSGS`,`PERMISSIONS`,`CHANORGID`,`CURPERM`,`CURROLE`,`READ`,`UNREADTIME`,`ADDINFO`,`FLAG`,`OPEN`,`ROLEVSRULES`,`ST`,`THREADSYNCTOKEN`,`THREADNEXTTOKEN`,`REPLYMODE`,`MATCHSCORE`,`DEFAULT_FOR_ME`,`SANITIZED_NAME`,`CONFIG`,`IS_AUTO_FOLLOW_THREAD`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes are 1-based and follow the column list in createQuery: index 1 is _id and
   * index 44 is IS_AUTO_FOLLOW_THREAD.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
    // pkId goes through nullif in the SQL, so binding 0 here still leaves _id as NULL.
    statement.bindLong(index = 1, value = entity.pkId.toLong())
    // ocId is bound with no null check, so the entity must always carry a non-null OCID.
    statement.bindText(index = 2, value = entity.ocId)
    // For each nullable field, a null value binds SQL NULL rather than a default such as an empty
    // string or 0.
    if (entity.name == null) {
      statement.bindNull(index = 3)
    } else {
      statement.bindText(index = 3, value = entity.name)
    }
    if (entity.uniqueName == null) {
      statement.bindNull(index = 4)
    } else {
      statement.bindText(index = 4, value = entity.uniqueName)
    }
    if (entity.desc == null) {
      statement.bindNull(index = 5)
    } else {
      statement.bindText(index = 5, value = entity.desc)
    }
    if (entity.create == null) {
      statement.bindNull(index = 6)
    } else {
      statement.bindText(index = 6, value = entity.create)
    }
    // Numeric fields are widened with toLong because bindLong takes a Long; for example, type 2 is
    // bound as 2L.
    if (entity.type == null) {
      statement.bindNull(index = 7)
    } else {
      statement.bindLong(index = 7, value = entity.type.toLong())
    }
    if (entity.status == null) {
      statement.bindNull(index = 8)
    } else {
      statement.bindLong(index = 8, value = entity.status.toLong())
    }
    // A row stored with a NULL CHATID matches none of the CHATID = ... lookups in ChannelDao.
    if (entity.chatId == null) {
      statement.bindNull(index = 9)
    } else {
      statement.bindText(index = 9, value = entity.chatId)
    }
    if (entity.photoUrl == null) {
      statement.bindNull(index = 10)
    } else {
      statement.bindText(index = 10, value = entity.photoUrl)
    }
    if (entity.createdTime == null) {
      statement.bindNull(index = 11)
    } else {
      statement.bindLong(index = 11, value = entity.createdTime.toLong())
    }
    if (entity.lastMsgTime == null) {
      statement.bindNull(index = 12)
    } else {
      statement.bindLong(index = 12, value = entity.lastMsgTime.toLong())
    }
    if (entity.participantCount == null) {
      statement.bindNull(index = 13)
    } else {
      statement.bindLong(index = 13, value = entity.participantCount.toLong())
    }
    if (entity.adminCount == null) {
      statement.bindNull(index = 14)
    } else {
      statement.bindLong(index = 14, value = entity.adminCount.toLong())
    }
    if (entity.lastMshInfo == null) {
      statement.bindNull(index = 15)
    } else {
      statement.bindText(index = 15, value = entity.lastMshInfo)
    }
    if (entity.activeUsers == null) {
      statement.bindNull(index = 16)
    } else {
      statement.bindText(index = 16, value = entity.activeUsers)
    }
    // scIdCount is bound as text, not as a number, so the column stores the string exactly as the
    // entity holds it.
    if (entity.scIdCount == null) {
      statement.bindNull(index = 17)
    } else {
      statement.bindText(index = 17, value = entity.scIdCount)
    }
    if (entity.scName == null) {
      statement.bindNull(index = 18)
    } else {
      statement.bindText(index = 18, value = entity.scName)
    }
    if (entity.scIdList == null) {
      statement.bindNull(index = 19)
    } else {
      statement.bindText(index = 19, value = entity.scIdList)
    }
    if (entity.sync == null) {
      statement.bindNull(index = 20)
    } else {
      statement.bindLong(index = 20, value = entity.sync.toLong())
    }
    if (entity.photoId == null) {
      statement.bindNull(index = 21)
    } else {
      statement.bindText(index = 21, value = entity.photoId)
    }
    if (entity.scopeId == null) {
      statement.bindNull(index = 22)
    } else {
      statement.bindText(index = 22, value = entity.scopeId)
    }
    if (entity.channelUniqueId == null) {
      statement.bindNull(index = 23)
    } else {
      statement.bindText(index = 23, value = entity.channelUniqueId)
    }
    if (entity.toTimeMsg == null) {
      statement.bindNull(index = 24)
    } else {
      statement.bindLong(index = 24, value = entity.toTimeMsg.toLong())
    }
    if (entity.unReadMsgs == null) {
      statement.bindNull(index = 25)
    } else {
      statement.bindLong(index = 25, value = entity.unReadMsgs.toLong())
    }
    if (entity.permissions == null) {
      statement.bindNull(index = 26)
    } else {
      statement.bindText(index = 26, value = entity.permissions)
    }
    if (entity.channelOrgId == null) {
      statement.bindNull(index = 27)
    } else {
      statement.bindText(index = 27, value = entity.channelOrgId)
    }
    // CURPERM and CURROLE are also rewritten later by ChannelDao.updateCurrentRoleAndPermission
    // without a full reinsert.
    if (entity.currentPermission == null) {
      statement.bindNull(index = 28)
    } else {
      statement.bindLong(index = 28, value = entity.currentPermission.toLong())
    }
    if (entity.currentRole == null) {
      statement.bindNull(index = 29)
    } else {
      statement.bindLong(index = 29, value = entity.currentRole.toLong())
    }
    if (entity.read == null) {
      statement.bindNull(index = 30)
    } else {
      statement.bindLong(index = 30, value = entity.read.toLong())
    }
    if (entity.unReadTime == null) {
      statement.bindNull(index = 31)
    } else {
      statement.bindLong(index = 31, value = entity.unReadTime.toLong())
    }
    // ADDINFO is written as text. ChannelDao.fetchChannelsPrivateAndAddInfo filters this column
    // with ADDINFO == 3.
    if (entity.addInfo == null) {
      statement.bindNull(index = 32)
    } else {
      statement.bindText(index = 32, value = entity.addInfo)
    }
    if (entity.flag == null) {
      statement.bindNull(index = 33)
    } else {
      statement.bindLong(index = 33, value = entity.flag.toLong())
    }
    if (entity.open == null) {
      statement.bindNull(index = 34)
    } else {
      statement.bindLong(index = 34, value = entity.open.toLong())
    }
    if (entity.roleVsRules == null) {
      statement.bindNull(index = 35)
    } else {
      statement.bindText(index = 35, value = entity.roleVsRules)
    }
    // ST is the column that ChannelDao.getChannelTypeByChId and getAllChannelsAndTypes read back.
    if (entity.st == null) {
      statement.bindNull(index = 36)
    } else {
      statement.bindLong(index = 36, value = entity.st.toLong())
    }
    // The two thread tokens at indexes 37 and 38 are both set back to NULL by
    // ChannelDao.clearThreadSyncTokenNextToken.
    if (entity.threadSyncToken == null) {
      statement.bindNull(index = 37)
    } else {
      statement.bindText(index = 37, value = entity.threadSyncToken)
    }
    if (entity.threadNextToken == null) {
      statement.bindNull(index = 38)
    } else {
      statement.bindText(index = 38, value = entity.threadNextToken)
    }
    if (entity.replyMode == null) {
      statement.bindNull(index = 39)
    } else {
      statement.bindLong(index = 39, value = entity.replyMode.toLong())
    }
    // MATCHSCORE is later reset to 0 by ChannelDao.removeMatchScore or clearMatchScore.
    if (entity.matchScore == null) {
      statement.bindNull(index = 40)
    } else {
      statement.bindLong(index = 40, value = entity.matchScore.toLong())
    }
    if (entity.defaultForMe == null) {
      statement.bindNull(index = 41)
    } else {
      statement.bindLong(index = 41, value = entity.defaultForMe.toLong())
    }
    if (entity.sanitizedName == null) {
      statement.bindNull(index = 42)
    } else {
      statement.bindText(index = 42, value = entity.sanitizedName)
    }
    if (entity.config == null) {
      statement.bindNull(index = 43)
    } else {
      statement.bindText(index = 43, value = entity.config)
    }
    // This is the last parameter, 44. Adding a column requires a new name in createQuery, another
    // "?" and a bind at index 45.
    if (entity.isAutoFollowThread == null) {
      statement.bindNull(index = 44)
    } else {
      statement.bindLong(index = 44, value = entity.isAutoFollowThread.toLong())
    }
  }
}
