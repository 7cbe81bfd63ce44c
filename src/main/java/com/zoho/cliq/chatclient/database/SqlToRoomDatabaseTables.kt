package com.zoho.cliq.chatclient.database

import androidx.room.Entity

/*
 * Table markers of SqlToRoomDatabase, in the form of ZohoChatMessage beside it: the database lists
 * them in its @Database entities, while its tables are created and checked by SqlToRoomDatabase_Impl
 * and read and written through the DAOs and the content provider. Each names the table it stands for.
 */

/** Marker of the zohochathistory table. */
@Entity(tableName = "zohochathistory")
class ZohoChatHistory

/** Marker of the zohocontacts_v2 table. */
@Entity(tableName = "zohocontacts_v2")
class ZohoChatContact

/** Marker of the user_presence_v2 table. */
@Entity(tableName = "user_presence_v2")
class ZohoUserProfile

/** Marker of the zohochatmembers table. */
@Entity(tableName = "zohochatmembers")
class ZohoChatMember

/** Marker of the zohochannel table. */
@Entity(tableName = "zohochannel")
class ZohoChannelData

/** Marker of the thread_data table. */
@Entity(tableName = "thread_data")
class ZohoThreadData

/** Marker of the recent_tag_search table. */
@Entity(tableName = "recent_tag_search")
class ZohoChatPreviewData

/** Marker of the zohochathistorymessage table. */
@Entity(tableName = "zohochathistorymessage")
class ZohoMessageData

/** Marker of the thread_followers_data table. */
@Entity(tableName = "thread_followers_data")
class ZohoThreadFollowersData

/** Marker of the Stars table. */
@Entity(tableName = "Stars")
class CliqStarredZUID

/** Marker of the search_relevance table. */
@Entity(tableName = "search_relevance")
class CliqFileAction

/** Marker of the Mentions table. */
@Entity(tableName = "Mentions")
class ZohoChatMention

/** Marker of the pin_chat table. */
@Entity(tableName = "pin_chat")
class CliqPinZuid

/** Marker of the recent_chat_search table. */
@Entity(tableName = "recent_chat_search")
class CliqRecentSearch

/** Marker of the messageversion table. */
@Entity(tableName = "messageversion")
class ZohoMessageWithVersion

/** Marker of the messageversion table. */
@Entity(tableName = "messageversion")
class ZohoMessageVersionData

/** Marker of the messagesync table. */
@Entity(tableName = "messagesync")
class PendingAcksReactionData

/** Marker of the calls table. */
@Entity(tableName = "calls")
class CliqCall

/** Marker of the calls_participants table. */
@Entity(tableName = "calls_participants")
class CliqParticipant

/** Marker of the department table. */
@Entity(tableName = "department")
class CliqDepartment

/** Marker of the department_members table. */
@Entity(tableName = "department_members")
class CliqDepartmentMember

/** Marker of the bot table. */
@Entity(tableName = "bot")
class CliqBot

/** Marker of the messagesync table. */
@Entity(tableName = "messagesync")
class MessageSync

/** Marker of the zohochatsearchhistory table. */
@Entity(tableName = "zohochatsearchhistory")
class ChatSearchHistory

/** Marker of the gc_file_upload_info table. */
@Entity(tableName = "gc_file_upload_info")
class CliqGCFileUpload
