package com.zoho.cliq.chatclient.local

import androidx.room.Entity

/*
 * Table markers of CliqDataBase (in the form of SqlToRoomDatabase's ZohoChatMessage): the database lists
 * them in its @Database entities, while its tables are created and checked by CliqDataBase_Impl and
 * read and written through the DAOs. Where the table is known, the marker names it.
 */

/** Marker of the chatlets_actions table. */
@Entity(tableName = "chatlets_actions")
class ChatLetsActions

/** Marker listed by CliqDataBase. */
@Entity
class CliqCallHistoryData

/** Marker listed by CliqDataBase. */
@Entity
class ContactInfoData

/** Marker listed by CliqDataBase. */
@Entity
class ContactsData

/** Marker of the country_codes table. */
@Entity(tableName = "country_codes")
class CountryCodeEntity

/** Marker of the custom_emojis table. */
@Entity(tableName = "custom_emojis")
class CustomEmojiData

/** Marker of the custom_stickers table. */
@Entity(tableName = "custom_stickers")
class CustomStickersData

/** Marker listed by CliqDataBase. */
@Entity
class EventBanner

/** Marker of the frequent_smileys table. */
@Entity(tableName = "frequent_smileys")
class FrequentSmileyData

/** Marker of the media_gallery_data table. */
@Entity(tableName = "media_gallery_data")
class MediaData

/** Marker of the meeting_summary table. */
@Entity(tableName = "meeting_summary")
class MeetingSummaryData

/** Marker of the meeting_theme table. */
@Entity(tableName = "meeting_theme")
class MeetingTheme

/** Marker of the ongoing_calls table. */
@Entity(tableName = "ongoing_calls")
class OngoingCallsData

/** Marker listed by CliqDataBase. */
@Entity
class ParticipantsDetailsData

/** Marker of the read_receipts table. */
@Entity(tableName = "read_receipts")
class ReadReceiptDetailsData

/** Marker of the recent_room_searches table. */
@Entity(tableName = "recent_room_searches")
class RecentRoomSearchEntity

/** Marker of the probable_presence table. */
@Entity(tableName = "probable_presence")
class UserPresenceData
