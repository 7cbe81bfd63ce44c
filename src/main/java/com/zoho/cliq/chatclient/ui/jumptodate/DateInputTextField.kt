/*
 * Provides a Compose field for typing a date as dd/mm/yyyy on a number keyboard, reformats the
 * text after each edit, and reports the parsed date as epoch milliseconds. Each keystroke goes
 * from onValueChange through handleCustomInsertion or handleCustomDeletion, then formatDateInput
 * (which uses formatDate or formatDateInputCursorNotInEnd), then isDateError, and last
 * convertToMillis, which parses strictly and checks the date against the SelectableDates range.
 * The text and cursor live in one saveable TextFieldValue that each step rewrites, while the error
 * flags are plain remembered state. formatDateFromMillis builds the starting text from the
 * selected millis.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

import kotlinx.coroutines.delay

/**
 * isValidDate is reported on every accepted edit, but onDateSelectionChange receives a value only
 * when a complete date parses and is in range, so a later invalid or partial entry leaves the
 * caller's last selection unchanged through this callback.
 */
@Composable
fun DateInputTextField(
    modifier: Modifier,
    selectedDateMillis: Long?,
    zoneId: ZoneId,
    onDateSelectionChange: (Long?) -> Unit,
    isValidDate: (Boolean) -> Unit,
    colors: DatePickerColors,
    requestFocus: Boolean,
    selectableDates: SelectableDates
) {
    // TextFieldValue.Saver keeps both text and cursor across recreation; the initializer runs
    // once, so a later change to selectedDateMillis does not replace what was typed.
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        val initialText = selectedDateMillis?.let { formatDateFromMillis(it, zoneId) } ?: ""
        mutableStateOf(
            TextFieldValue(
                text = initialText,
                selection = if (initialText.isEmpty()) {
                    TextRange.Zero
                } else {
                    // Puts the cursor after preset text, so "05/03/2024" starts with the cursor at
                    // 10.
                    TextRange(initialText.length, initialText.length)
                }
            )
        )
    }
    var errorText by remember { mutableStateOf("Please enter the valid date") }
    var isError by remember { mutableStateOf(false) }
    val bottomPadding = if (!isError) {
        16.dp
    } else {
        val supportingTextPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 0.dp)
        // With an error shown, the supporting text's top and bottom padding are taken off: 16 - (4
        // + 0) = 12 dp.
        16.dp - (supportingTextPadding.calculateBottomPadding() + supportingTextPadding.calculateTopPadding())
    }
    // A FocusRequester exists only when requestFocus is true; the modifier chain and the
    // LaunchedEffect use it only when it is non-null.
    val requester = if (requestFocus) remember { FocusRequester() } else null
    var isFocused by remember { mutableStateOf(false) }
    // Error colour wins over focus colour, which wins over the default secondary colour.
    val color = when {
        isError -> MaterialTheme.cliqColors.emote.chillie
        isFocused -> MaterialTheme.cliqColors.themeColor
        else -> MaterialTheme.cliqColors.text.secondary
    }
    OutlinedTextField(
        value = textFieldValue,
        onValueChange = {
            // Ignore inserted characters other than digits and slashes
            if ((it.text.length > textFieldValue.text.length) && it.text.last().isDigit().not()
                && it.text.last() != '/'
            ) return@OutlinedTextField
            var updatedValue = it
            if (it.text.length > textFieldValue.text.length) {
                // Growth may mean a digit was typed just before a slash, which can move the digit
                // into the next part.
                updatedValue = handleCustomInsertion(textFieldValue, it)
            } else if (it.text.length != textFieldValue.text.length && it.selection.start != it.text.length) {
                // Only a shrink with the cursor away from the end reaches here, because growth was
                // handled above; a backspace at the end skips special handling.
                updatedValue = handleCustomDeletion(textFieldValue, updatedValue)
            }
            val formattedText =
                formatDateInput(updatedValue.text, updatedValue.selection.start, textFieldValue.text)
            textFieldValue =
                TextFieldValue(formattedText.first, selection = TextRange(formattedText.second))
            isError = isDateError(textFieldValue.text)
            if (isError.not()) {
                // The typed text passes the pattern checks, so it can be parsed; partial text such
                // as "12/05" fails to parse and gives null.
                val millis = convertToMillis(
                    textFieldValue.text,
                    selectableDates = selectableDates,
                    zoneId = zoneId
                )
                isError = if (millis != null) {
                    isValidDate(true)
                    onDateSelectionChange(millis)
                    false
                } else {
                    isValidDate(false)
                    // Only a full 10-character date that fails parsing or the range check shows an
                    // error; shorter text reports isValidDate(false) with no error shown.
                    if (textFieldValue.text.length == 10) {
                        ///Invalid Date Need to show Error
                        true
                    } else {
                        false
                    }
                }
            } else {
                isValidDate(false)
            }
        },
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .padding(bottom = bottomPadding)
            .semantics {
                // Exposes the error message to accessibility services only while the field is in
                // error.
                if (isError) {
                    error(errorText)
                }
            }
            .then(requester?.let { Modifier.focusRequester(requester) } ?: Modifier),
        label = {
            Text(
                stringResource(R.string.date),
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        },
        placeholder = {
            Text(
                text = "dd/mm/yyyy",
                color = MaterialTheme.cliqColors.text.tint,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        },
        supportingText = {
            if (isError) {
                Text(
                    text = errorText,
                    color = MaterialTheme.cliqColors.emote.chillie,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        singleLine = true,
        colors = colors.dateTextFieldColors,
    )

    // Keyed on Unit, this runs once when the field enters composition; with a requester it waits
    // 300 ms and then asks for focus.
    LaunchedEffect(key1 = Unit) {
        if (isError) {
            onDateSelectionChange(null)
        }
        requester?.let {
            delay(300)
            it.requestFocus()
        }
    }
}


/**
 * newCursorPosition - 1 is where the typed character went, so oldText at that index is the
 * character that sat just after the cursor. For example, old "12/3" with the cursor at 2 and "4"
 * typed gives "124/3" with the cursor at 3; the day part "124" is too long and the month "3" is
 * short, so the digit and slash swap to give "12/43" with the cursor at 4.
 */
fun handleCustomInsertion(oldValue: TextFieldValue, newValue: TextFieldValue): TextFieldValue {
    val oldText = oldValue.text
    val newText = newValue.text
    var newCursorPosition = newValue.selection.start

    // Check if the old text has a slash just before the new cursor
    try {
        // When typing at the end of the text, this index is past oldText and throws, so the catch
        // returns newValue unchanged.
        if (oldText[newCursorPosition - 1] == '/') {
            val parts = newText.split("/").toMutableList()
            if (parts.isNotEmpty() &&
                (parts[0].length > 2)
            ) {
                if (parts.size > 1 && (parts[1].length < 2)) {
                    val swappedText = swapPositions(newText, newCursorPosition - 1)
                    return TextFieldValue(
                        text = swappedText,
                        selection = TextRange(newCursorPosition + 1)
                    )
                } else if (parts.size > 1 && (parts[1].length > 2) && (parts.size > 2) && (parts[2].length < 4)) {
                    val swappedText = swapPositions(newText, newCursorPosition - 1)
                    return TextFieldValue(
                        text = swappedText,
                        selection = TextRange(newCursorPosition + 1)
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Fall back to the unchanged value
    }
    return newValue
}

fun swapPositions(input: String, position: Int): String {
    // A position with no character after it, or a negative one, leaves the input unchanged.
    if (position < 0 || position >= input.length - 1) return input

    // Convert the string to a CharArray
    val charArray = input.toCharArray()

    // Swap the characters at the given position and the next one
    val temp = charArray[position]
    charArray[position] = charArray[position + 1]
    charArray[position + 1] = temp

    // Convert back to a String and return
    return charArray.concatToString()
}

/**
 * Handles backspace over a slash in the middle of the text. The slash stays and the digit before
 * it is removed from the old text. For example, "12/34" with the cursor at 3 gives "1/34" with the
 * cursor at 1.
 */
private fun handleCustomDeletion(
    oldValue: TextFieldValue,
    newValue: TextFieldValue
): TextFieldValue {
    val oldText = oldValue.text
    var newText = newValue.text
    var oldCursorPosition = oldValue.selection.start
    val newCursorPosition = newValue.selection.start

    if (oldCursorPosition != -1 && newCursorPosition != -1) {
        // When a slash is deleted, remove the digit before it from the old text instead
        try {
            if ((newText.length < oldText.length) && oldCursorPosition > 0) {
                if (oldText[oldCursorPosition - 1] == '/') {
                    // removeRange takes the single character at oldCursorPosition - 2, the one
                    // before the slash.
                    newText = oldText.removeRange(oldCursorPosition - 2, oldCursorPosition - 1)
                    // Adjust cursor position after deletion
                    val updatedCursorPosition = (oldCursorPosition - 2).coerceAtLeast(0)

                    return TextFieldValue(
                        text = newText,
                        selection = TextRange(updatedCursorPosition)
                    )
                }
            }
        } catch (e: Exception) {
            // A slash at index 0 makes removeRange start at -1 and throw, so the edit is dropped
            // and the old value is kept.
            return oldValue
        }
    }
    return newValue
}


/**
 * Checks only the shape and field ranges of possibly partial text; impossible dates such as 31/02
 * pass here and are rejected by convertToMillis.
 */
fun isDateError(text: String): Boolean {
    if (text.isEmpty()) {
        return false
    } else if (Regex("^\\d{1,2}/?$").matches(text)) {
        return false
    } else {
        // The month is optional and the year may be empty after its slash, so "5/7/" and "12/05/2"
        // both match, while "12//" does not.
        val regex = "^(\\d{1,2})(?:/(\\d{1,2}))?(?:/(\\d{1,4})?)?$".toRegex()
        val matchResult = regex.matchEntire(text)
        // Groups that did not take part in the match come back as empty strings and count as
        // valid.
        matchResult?.destructured?.let { (day, month, year) ->
            val isValidDay = if (day.isEmpty()) true else (day != "00" && (day.toIntOrNull() ?: 0) in (0..31))
            val isValidMonth = if (month.isEmpty()) true else (month != "00" && (month.toIntOrNull() ?: 0) in (0..12))
            val isValidYear = if (year.isEmpty()) true else ((year.toIntOrNull() ?: 0) in (0..9999))
            // "32/01", "12/13" and "00/05" each give true; "5/7/20" gives false.
            return (isValidDay && isValidMonth && isValidYear).not()
        } ?: run {
            return true
        }
    }
}


/**
 * Handles edits in the middle. If the day has more than 2 characters, the month more than 2, or
 * the year more than 4, the character before the cursor is removed and the cursor steps back. For
 * example, "123/05/2024" with the cursor at 3 becomes "12/05/2024" with the cursor at 2.
 */
fun formatDateInputCursorNotInEnd(text: String, cursorPosition: Int): Pair<String, Int> {
    try {
        val parts = text.split("/").toMutableList()
        if (parts.isNotEmpty() &&
            (parts[0].length > 2)
        ) {
            return text.removeRange(cursorPosition - 1, cursorPosition).toString() to (cursorPosition - 1)
        } else if (parts.size > 1 && (parts[1].length > 2)) {
            return text.removeRange(cursorPosition - 1, cursorPosition).toString() to (cursorPosition - 1)
        } else if (parts.size > 2 && (parts[2].length > 4)) {
            return text.removeRange(cursorPosition - 1, cursorPosition).toString() to (cursorPosition - 1)
        }
    } catch (e: Exception) {
        // A cursor at 0 makes removeRange start at -1 and throw, so the text is returned
        // unchanged.
        return text to cursorPosition
    }
    return text to cursorPosition
}


fun formatDateInput(input: String, cursorPosition: Int, oldValue: String): Pair<String, Int> {
    // Any cursor not at the end skips all slash insertion and padding.
    if (cursorPosition != input.length) {
        return formatDateInputCursorNotInEnd(input, cursorPosition)
    }

    var formattedValue = formatDate(input, cursorPosition)
    var offset = 0
    var updatedCursor = formattedValue.second

    val output = StringBuilder()

    // Slashes are rebuilt from the digits alone, so a slash typed by the user is kept only where
    // the 2+2+4 layout puts one.
    val rawInput = formattedValue.first.replace("[^\\d]".toRegex(), "")

    // Slashes are added automatically only while the text grows; deleting at the end leaves the
    // text as formatDate returned it.
    if (input.length > oldValue.length) {
        // Keeps at most 8 digits. For example, "12/05/20245" becomes "12/05/2024" and its cursor
        // of 13 is capped to 10.
        for (i in 0 until rawInput.length.coerceAtMost(8)) {
            output.append(rawInput[i])
            // Add slashes after day and month
            if (i == 1 || i == 3) {
                output.append("/")
                // The cursor moves past an inserted slash only if it lay beyond that digit: "12"
                // with the cursor at 2 becomes "12/" with the cursor at 3.
                if ((formattedValue.second > i + offset)) {
                    updatedCursor++
                }
                offset++
            }
        }
        updatedCursor = updatedCursor.coerceAtMost(output.length)
        formattedValue = output.toString() to updatedCursor
    }

    return formattedValue
}


/**
 * A part is padded only once a slash follows it: "5/" becomes "05/" and "/" becomes "01/", while a
 * lone "5" stays as it is.
 */
fun formatDate(input: String, cursorPosition: Int): Pair<String, Int> {
    var parts = input.split("/").toMutableList()
    if (parts.isNotEmpty() && parts.size > 1) {
        parts[0] = fixInvalidDatePart(parts[0])
    }
    if (parts.size > 2) {
        parts[1] = fixInvalidDatePart(parts[1])
    }
    if (parts.size > 2) {
        parts[2] = parts[2]
    }
    // With more than three parts, only the first three are kept.
    val newText = when (parts.size) {
        3 -> "${parts[0]}/${parts[1]}/${parts[2]}"
        2 -> "${parts[0]}/${parts[1]}"
        1 -> parts[0]
        else -> "${parts[0]}/${parts[1]}/${parts[2]}"
    }
    // Moves the cursor to the end of the part it is in, or to the end of the text when it is in
    // the year.
    val newCursorPosition = when {
        cursorPosition <= parts[0].length -> parts[0].length
        cursorPosition <= parts[0].length + 1 + parts[1].length -> parts[0].length + 1 + parts[1].length
        else -> newText.length
    }
    return Pair(newText, newCursorPosition)
}

/**
 * Empty, non-numeric, or zero parts become "01", and a single digit gets a leading zero, so "0"
 * becomes "01" and "7" becomes "07".
 */
private fun fixInvalidDatePart(s: String): String {
    if (s.isEmpty()) {
        return "01"
    }
    if (s.toIntOrNull() == null) {
        return "01"
    }
    if (s.toInt() < 1) {
        return "01"
    }
    if (s.length == 1) {
        return "0$s"
    }
    return s
}

/**
 * The time is shown in the given zone, so 0 ms in GMT gives "01/01/1970".
 */
fun formatDateFromMillis(dateMillis: Long, zoneId: ZoneId): String {
    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(zoneId)
    return formatter.format(Instant.ofEpochMilli(dateMillis))
}

/**
 * Returns midnight of the parsed date in zoneId as epoch millis, or null when the text does not
 * parse or is out of range. Partial text and impossible dates such as 29/02/2023 throw, and the
 * catch turns that into null.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun convertToMillis(
    dateString: String,
    format: String = "dd/MM/yyyy",
    selectableDates: SelectableDates,
    zoneId: ZoneId = ZoneId.of("GMT")
): Long? {
    return try {
        // Parse the date string into a LocalDate
        // STRICT refuses a day its month lacks (30/02) as it does one past any month's end (32/01);
        // under STRICT a "y" year (of era) needs an era, so the year is read as "u".
        val formatter = DateTimeFormatter.ofPattern(format.replace('y', 'u')).withResolverStyle(ResolverStyle.STRICT)
        val localDate = LocalDate.parse(dateString, formatter)

        // Convert LocalDate to ZonedDateTime at the start of the day in the specified zone
        val zonedDateTime: ZonedDateTime = localDate.atStartOfDay(zoneId)

        // Check if the date is within the allowed range
        when (selectableDates) {
            is PastSelectableDates -> {
                // The past range runs from 1900-01-01 midnight in the zone to the current instant,
                // with both ends included.
                val startOfRange =
                    ZonedDateTime.of(1900, 1, 1, 0, 0, 0, 0, zoneId).toInstant().toEpochMilli()
                val endOfRange = System.currentTimeMillis()
                val inputDateMillis = zonedDateTime.toInstant().toEpochMilli()
                return if (inputDateMillis in startOfRange..endOfRange) {
                    inputDateMillis
                } else {
                    // Input date is out of range
                    null
                }
            }

            is FutureSelectableDates -> {
                // The future range starts at today's midnight in the zone, so today itself is
                // allowed.
                val startOfRange =
                    LocalDate.now(zoneId).atStartOfDay(zoneId).toInstant().toEpochMilli()
                val inputDateMillis = zonedDateTime.toInstant().toEpochMilli()
                return if (inputDateMillis >= startOfRange) {
                    inputDateMillis
                } else {
                    // Input date is out of range
                    null
                }
            }

            is OneYearSelectableDates -> {
                // Check if the date is within the next year
                val startOfRange =
                    LocalDate.now(zoneId).atStartOfDay(zoneId).toInstant().toEpochMilli()
                // The end bound is midnight on the same date next year, and it is included.
                val endOfRange = LocalDate.now(zoneId).plusYears(1)
                    .atStartOfDay(zoneId).toInstant().toEpochMilli()
                val inputDateMillis = zonedDateTime.toInstant().toEpochMilli()
                return if (inputDateMillis in startOfRange..endOfRange) {
                    inputDateMillis
                } else {
                    // Input date is out of range
                    null
                }
            }

            else -> {
                // No specific restrictions; return the date in milliseconds
                return zonedDateTime.toInstant().toEpochMilli()
            }
        }
    } catch (e: Exception) {
        // Any exception here, mainly a DateTimeParseException, becomes null; the field then
        // reports isValidDate(false).
        null
    }
}
