@file:JvmName("StringExtensionsKt")

package com.zoho.cliq.chatclient.ktx

import android.util.Base64

import java.nio.charset.Charset
import java.util.Locale

/**
 * This function capitalizes the first letter of a given String.
 *
 * @return the String with first letter capitalized
 */
fun String.capitalizeFirstLetter(): String =
    if (isNotEmpty()) first().toString().uppercase(Locale.ROOT) + substring(1) else this

/**
 * This function lower cases the first letter of a given String.
 *
 * @return the String with first letter lower cased
 */
fun String.lowerCaseFirstLetter(): String =
    if (isNotEmpty()) first().toString().lowercase(Locale.ROOT) + substring(1) else this

/**
 * This function is an extended method for the [String] class.
 * It capitalizes the first letter of each word in the String.
 *
 * This function capitalizes the first letter of each word in a String.
 *
 * @return the String with first letters capitalized for each word
 */
fun String.capitalizeFirstLetterOfEachWord(): String =
    this
        .split(" ")
        .joinToString(separator = " ") { it.capitalizeFirstLetter() }

/**
 * This function removes non-alphanumeric characters and extra spaces from a given String.
 *
 * @return the String with non-alphanumeric characters and extra spaces removed
 */
fun String.removeNonAlphaNumAndExtraSpaces(): String =
    this
        .replace("""[^\p{L}\p{N}]""".toRegex(), " ")
        .replace("""\s+""".toRegex(), " ")
        .trim()


/**
 * Trims first. URL_SAFE uses '-' and '_' but keeps '=' padding, and without NO_WRAP the output has
 * line breaks and a trailing newline.
 */
fun String.encodeToBase64(): String = Base64.encodeToString(this.trim().toByteArray(Charset.forName("UTF-8")), Base64.URL_SAFE)

fun String.ifNotBlankAndEmpty(block: String.() -> Unit) {
    // isNotBlank already implies isNotEmpty, so the block runs only when there is a non-whitespace
    // character.
    if (isNotEmpty() && isNotBlank()) block(this)
}

/**
 * Only values fitting an Int count. "3000000000", "1.5" and "" give false, while "-7" gives true.
 */
fun String.isNumeric(): Boolean = this.toIntOrNull()?.let { true } ?: false

/**
 * Separator is a comma without a space, and an empty list gives "".
 */
fun List<String>.joinStr() = joinToString(",")
