/*
 * Exception that only carries a message string, passed to Exception.
 */
package com.zoho.emoji.exceptions

class EmojiManagerException(message: String) : Exception(message)
