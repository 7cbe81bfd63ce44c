/*
 * Pairs an emoji code string with one keyword; not a data class, so equality is by identity.
 */
package com.zoho.emoji.data

class Emoji (val code: String, val keyword :String)
