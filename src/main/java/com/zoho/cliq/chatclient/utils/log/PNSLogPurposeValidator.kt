/*
 * Checks and cleans field values before they go into a log line: file paths, URLs, cid, tid, ZID,
 * message ids, log purpose, timestamps and counts. Each string validator runs three checks in
 * order: empty, too long, then a regex. It returns the input unchanged if all pass; otherwise it
 * prints the reason and returns the literal string "null". The sanitizers first rewrite or drop
 * characters and then pass the result to the matching validator. The numeric checks return 0 for
 * negative or over-long values, and the shared regexes are the object's only state.
 */
package com.zoho.cliq.chatclient.utils.log

private const val MAX_ZID_LENGTH = 50

// 20 characters for message Ids (MIDs)
private const val MAX_MID_LENGTH = 20

// Maximum number of digits allowed is 20
private const val MAX_TS_DIGITS = 20

// Maximum length is 50 characters for cid
private const val MAX_CID_LENGTH = 50

// Maximum length is 100 characters for tid
private const val MAX_TID_LENGTH = 100

private const val MAX_PTH_LENGTH = 100

private const val MAX_URL_LENGTH = 200

private const val DEFAULT_INVALID_TS = 0L

private const val DEFAULT_INVALID_COUNT = 0

object PNSLogPurposeValidator {
    /**
     * Each regex is compiled on first access and then reused by every later call.
     */
    private val LGP_PATTERN by lazy { Regex("^[a-zA-Z\\-\\s]{1,100}$") }
    private val ZID_PATTERN by lazy { Regex("^(((o-[A-Z]++-e?[0-9]+-)?([0-9])+)|-1|([0-9\\$-])+[(AGT)\\$]*|(b\\-)([0-9])+)$") }
    private val MID_PATTERN by lazy { Regex("^[A-Za-z0-9_%\\-$]{0,20}$") }
    private val CID_PATTERN by lazy { Regex("^[A-Za-z0-9_-]{1,50}$") }
    private val TID_PATTERN by lazy { Regex("^[A-Za-z0-9_-]{1,100}$") }
    private val URL_PATTERN by lazy { Regex("^(ht|f)tp(s?)://[-.\\w]*(/?)([a-zA-Z0-9\\-\\.?,:'/\\\\+=&%\\$#_@]*)?\$") }
    private val PTH_PATTERN by lazy { Regex("^[a-zA-Z0-9/._-]{1,120}\$") }

    /**
     * Worked example: "logs/app.txt" is returned as is, while "" or "a b" prints a reason and
     * returns "null". The 100-character check runs before the pattern, which alone would allow up
     * to 120.
     */
    fun validateFilePath(pthValue: String): String =
        pthValue.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid path: Empty"); false
                }

                it.length > MAX_PTH_LENGTH -> {
                    println("Invalid path: Exceeds $MAX_PTH_LENGTH chars"); false
                }

                !PTH_PATTERN.matches(it) -> {
                    println("Invalid path: Contains illegal characters"); false
                }

                else -> true
            }
        } ?: "null"

    /**
     * Keeps the last 100 characters, so a long path keeps its tail. Any other character becomes
     * '_', so "my file.txt" becomes "my_file.txt". isLetterOrDigit accepts non-ASCII letters,
     * which PTH_PATTERN rejects, so such paths end as "null".
     */
    fun sanitizeFilePath(pthValue: String): String =
        pthValue.takeLast(MAX_PTH_LENGTH)
            .map { char ->
                when {
                    char.isLetterOrDigit() -> char
                    char in setOf('/', '.', '-', '_') -> char
                    else -> '_'
                }
            }
            .joinToString("")
            .let { validateFilePath(it) }

    /**
     * The pattern needs http, https, ftp or ftps followed by "://"; the empty and 200-character
     * checks come first so their messages win.
     */
    fun validateURL(urlValue: String): String =
        urlValue.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid URL: Empty"); false
                }

                it.length > MAX_URL_LENGTH -> {
                    println("Invalid URL: Exceeds $MAX_URL_LENGTH chars"); false
                }

                !URL_PATTERN.matches(it) -> {
                    println("Invalid URL: Malformed"); false
                }

                else -> true
            }
        } ?: "null"

    // Keeps only a safe subset of URL characters, then validates the result
    fun sanitizeURL(urlValue: String): String =
        urlValue.take(MAX_URL_LENGTH)
            .let { rawUrl ->
                rawUrl.filter { char ->
                    char.isLetterOrDigit() || char in setOf(
                        '-', '.', ':', '/', '?', '=', '&', '%', '#', '_'
                    )
                }
            }.takeIf { it.isNotEmpty() }?.let { validateURL(it) } ?: "null"

    /**
     * Only ASCII letters, digits, '_' and '-' pass. The length check repeats the pattern's 50
     * bound but gives its own message.
     */
    fun validateCid(cId: String): String =
        cId.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid cid: Empty"); false
                }

                it.length > MAX_CID_LENGTH -> {
                    println("Invalid cid: Exceeds 50 characters"); false
                }

                !CID_PATTERN.matches(it) -> {
                    println("Invalid cid: Contains special characters"); false
                }

                else -> true
            }
        } ?: "null"

    /**
     * Same rules as validateCid, with a 100-character bound.
     */
    fun validateTid(tId: String): String =
        tId.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid tid: Empty"); false
                }

                it.length > MAX_TID_LENGTH -> {
                    println("Invalid tid: Exceeds 100 characters"); false
                }

                !TID_PATTERN.matches(it) -> {
                    println("Invalid tid: Contains special characters"); false
                }

                else -> true
            }
        } ?: "null"

    /**
     * The value is cut to 100 characters before the pattern check. So a 150-character run of
     * letters returns its first 100 characters, not "null". The empty check looks at the uncut
     * input.
     */
    @Throws(IllegalArgumentException::class)
    fun validateLogPurpose(lgpValue: String): String =
        lgpValue.take(100).takeIf {
            when {
                lgpValue.isEmpty() -> {
                    println("Log purpose is empty"); false
                }

                !LGP_PATTERN.matches(it) -> {
                    println("Log purpose is invalid"); false
                }

                else -> true
            }
        } ?: "null"

    /**
     * Worked example: -5 returns 0, while 1700000000000 (13 digits) is returned unchanged.
     */
    fun formatTimestamp(tsValue: Long): Long {
        if (tsValue < 0) return DEFAULT_INVALID_TS
        // Get the length of the timestamp's string representation
        val digitCount = tsValue.digitCount()
        if (digitCount > MAX_TS_DIGITS) return DEFAULT_INVALID_TS
        return tsValue
    }

    /**
     * Counts the characters of the decimal string, which for a negative number includes the '-'.
     * Both callers reject negatives first.
     */
    private fun Long.digitCount(): Int {
        return this.toString().length
    }

    /**
     * Applies the timestamp rules to an Int, widening it to Long only to count digits; a negative
     * count becomes 0.
     */
    fun validateLengthAndCount(value: Int): Int {
        if (value < 0) return DEFAULT_INVALID_COUNT
        val digitCount = (value.toLong()).digitCount()
        if (digitCount > MAX_TS_DIGITS) return DEFAULT_INVALID_COUNT
        return value
    }

    /**
     * "12345" and "-1" match the pattern; "abc" prints the mismatch message and returns "null".
     */
    fun validateZuid(zuid: String): String =
        zuid.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid: Empty ZID"); false
                }

                it.length > MAX_ZID_LENGTH -> {
                    println("Invalid: Exceeds maximum length of $MAX_ZID_LENGTH characters"); false
                }

                !ZID_PATTERN.matches(it) -> {
                    println("Invalid: Doesn't match ZID pattern"); false
                }

                else -> true
            }
        } ?: "null"

    /**
     * The pattern allows 0 to 20 letters, digits, '_', '%', '-' or '$'. An empty id is already
     * rejected by the first branch.
     */
    fun validateMessageId(messageId: String): String =
        messageId.takeIf {
            when {
                it.isEmpty() -> {
                    println("Invalid: Empty message ID"); false
                }

                it.length > MAX_MID_LENGTH -> {
                    println("Invalid: Message ID exceeds 20 characters"); false
                }

                !MID_PATTERN.matches(it) -> {
                    println("Invalid: Contains invalid characters"); false
                }

                else -> true
            }
        } ?: "null"
}
