package com.zoho.cliq.chatclient.database.entities

/** The parent that MessageEntity's foreign key names (its zuids column); no database lists either. */
class ChatEntity
