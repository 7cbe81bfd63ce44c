/*
 * Shared names for the English emoji keyword JSON file, a key holding its file name, and the
 * keyword sync work.
 */
package com.zoho.emoji.data

const val EMOJI_KEYWORD_FILE = "emoji_keywords-en.json"
const val EMOJI_KEYWORD_FILE_NAME = "emoji_keyword_file_name"
val EMOJI_SYNC_WORKER_NAME: String = "emoji_keyword_sync_work"
