/*
 * Formats epoch millis into date, time and duration labels using the default locale and string
 * resources, highlights search matches in transcript text, and writes text out as a plain temp
 * file or a paginated PDF. The object keeps no state, and each call builds its own formatters. PDF
 * output keeps one page open at a time and finishes it before starting the next.
 */
package com.zoho.cliq.chatclient.meetingsummary.util

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.meetingsummary.data.model.SearchTranscriptData
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object MeetingParticipantUtil {

    /**
     * Builds the month abbreviation and day of month, adds the year only when it differs from the
     * current year, then appends the h:mm a time, all in the default time zone and locale.
     */
    fun formatDateTime(timeInMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis

        val currentCalendar = Calendar.getInstance()

        val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val year = calendar.get(Calendar.YEAR)
        val currentYear = currentCalendar.get(Calendar.YEAR)
        val dateString = "${monthFormat.format(calendar.time)} $dayOfMonth"
        val timeString = SimpleDateFormat("h:mm a", Locale.getDefault()).format(calendar.time)
        return if (year != currentYear) {
            "$dateString $year, $timeString"
        } else {
            "$dateString, $timeString"
        }
    }

    /**
     * Truncates to whole seconds and uses the largest non-zero unit. For example, 3,725,000 ms
     * gives 3725 seconds, 62 minutes and 1 hour, so the result is "1:02 " plus the hour string.
     * 45,000 ms gives "45 " plus the seconds string, and anything under 1000 ms gives "0 ".
     */
    fun formatDuration(milliseconds: Long): String {
        val appContext = CliqSdk.getAppContext()
        val totalSeconds = milliseconds / 1000
        val totalMinutes = totalSeconds / 60
        val totalHours = totalMinutes / 60

        return if (totalHours > 0) {
            val remainingMinutes = totalMinutes % 60
            String.format("%d:%02d " + appContext.getString(R.string.plural_hour_other), totalHours, remainingMinutes)
        } else if (totalMinutes > 0) {
            val remainingSeconds = totalSeconds % 60
            String.format("%d:%02d " + appContext.getString(R.string.plural_min_other), totalMinutes, remainingSeconds)
        } else {
            String.format("%d " + appContext.getString(R.string.plural_sec_other), totalSeconds)
        }
    }

    /**
     * Uses the same breakdown as formatDuration but takes a caller-supplied context and uses a
     * singular label for exactly one second. For example, 1,500 ms truncates to 1 second and
     * returns "1 " plus plural_sec_one.
     */
    fun formatMillisToDurationString(context : Context, millis: Long): String {
        val totalSeconds = millis / 1000
        val minutes = totalSeconds / 60
        val hours = minutes / 60
        val remainingSeconds = totalSeconds % 60

        return when {
            hours > 0 -> {
                val remainingMinutes = minutes % 60
                String.format("%d:%02d " + context.getString(R.string.plural_hour_other), hours, remainingMinutes)
            }
            minutes > 0 -> {
                String.format("%d:%02d " + context.getString(R.string.plural_min_other), minutes, remainingSeconds)
            }
            else -> {
                if(remainingSeconds == 1L) {
                    "1 ${context.getString(R.string.plural_sec_one)}"
                } else {
                    "$remainingSeconds ${context.getString(R.string.plural_sec_other)}"
                }
            }
        }
    }

    fun millisecondsToFormattedTime(milliseconds: Long): String {
        val date = Date(milliseconds)
        val format = SimpleDateFormat("h:mm a", Locale.getDefault())
        // Uppercasing with Locale.ROOT makes the day-period marker uppercase whatever the device
        // locale.
        return format.format(date).uppercase(Locale.ROOT)
    }

    /**
     * Formats both ends with the same uppercase h:mm a rule and joins them with " - ". No date is
     * shown, so a range that crosses midnight shows only the two clock times.
     */
    fun formatTimeRange(startTimeMillis: Long, endTimeMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTimeMillis
        val startTimeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        val startTimeString = startTimeFormat.format(calendar.time).uppercase(Locale.ROOT)

        calendar.timeInMillis = endTimeMillis
        val endTimeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        val endTimeString = endTimeFormat.format(calendar.time).uppercase(Locale.ROOT)

        return "$startTimeString - $endTimeString"
    }

    /**
     * Colors every case-insensitive match of searchKey. The match whose zero-based ordinal equals
     * index gets full color and the rest get half alpha. Matches never overlap, because scanning
     * resumes after each one. Example: text abcabc, key bc, index 1 dims the match at 1 and fully
     * colors the match at 4, giving position 4 and count 2. If index is past the last match, the
     * position stays -1.
     */
    fun applySearchSpannable(
        text: String,
        searchKey: String,
        index: Int,
        color: Color
    ): SearchTranscriptData {
        var matchCount = 0
        var selectedIndexBasedOnText  = -1
        val annotatedString = buildAnnotatedString {
            // if the searchKey is valid, search
            if (searchKey.length > 1) {
                var start = 0
                while (start < text.length) {
                    val matchStart = text.indexOf(searchKey, start, true)
                    if (matchStart == -1) {
                        append(text.substring(start))
                        break
                    }
                    if (matchStart > start) {
                        append(text.substring(start, matchStart))
                    }
                    val spanColor = if (matchCount != index) color.copy(alpha = 0.5f) else {
                        selectedIndexBasedOnText = matchStart
                        color
                    }

                    // start must move past the match before the styled append, because that append
                    // reads the substring ending at start.
                    start = matchStart + searchKey.length
                    withStyle(SpanStyle(color = spanColor)) {
                        append(text.substring(matchStart, start))
                    }
                    matchCount++
                }
            } else {
                // A key of zero or one character ends up here and yields the plain text, zero
                // matches and position -1.
                append(text)
            }
        }
        return SearchTranscriptData(annotatedString, selectedIndexBasedOnText, matchCount)
    }

    /**
     * fileName is the temp-file prefix, so File.createTempFile throws IllegalArgumentException
     * when it is shorter than three characters.
     */
    fun convertStringToFile(
        context: Activity,
        suffix: String,
        fileName: String,
        content: String

    ): File {
        // temporary file in the app's files dir, removed on exit
        val outputFile = File.createTempFile(fileName, suffix, context.filesDir)
        outputFile.deleteOnExit()

        // lineSequence splits on \n, \r\n or \r, and newLine writes the platform separator after
        // every line. Separators are therefore normalized, and the file always ends with a line
        // break, even for empty content.
        BufferedWriter(FileWriter(outputFile)).use { writer ->
                content.lineSequence().forEach { line ->
                    writer.write(line)
                    writer.newLine()
                }
            }
        return outputFile
    }

    /**
     * Lays out content in 16-unit text on 595 by 842 pages with a 10-unit margin, wrapping at
     * single spaces. Returns the written file, or null when writing fails.
     */
    fun convertStringToPdf(context: Activity, fileName: String, content: String): File? {
        // The file goes in the app-specific Downloads folder, and FileOutputStream overwrites any
        // earlier PDF with the same name.
        val pdfFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$fileName.pdf")
        val document = PdfDocument()
        val paint = Paint().apply {
            textSize = 16f
        }

        // Split the text into lines
        val lines = content.split("\n")
        // Each line advances by the font's ascent-to-descent height. The first baseline sits at
        // margin plus textSize, which is 26.
        val lineHeight = paint.descent() - paint.ascent()
        val pageWidth = 595
        val pageHeight = 842
        val margin = 10f
        // maxWidth is 575 and is compared against absolute x, so each line ends at or before
        // x=575.
        val maxWidth = pageWidth - 2 * margin

        // Start at the beginning of the page
        var currentYPosition = margin + paint.textSize
        var page = createNewPage(document, pageWidth, pageHeight)
        var canvas = page.canvas

        for (line in lines) {
            var xPosition = margin
            // Splitting on single spaces turns runs of spaces into empty words, and each one still
            // advances x by one space width.
            val words = line.split(" ")

            for (word in words) {
                val wordWidth = paint.measureText(word)

                // Check if word fits on the current line
                if (xPosition + wordWidth > maxWidth) {
                    // Move to the next line
                    currentYPosition += lineHeight
                    xPosition = margin

                    // If we've reached the end of the page, start a new page
                    if (currentYPosition + lineHeight > pageHeight - margin) {
                        // PdfDocument allows only one open page, so the current page is finished
                        // before another one starts.
                        document.finishPage(page)
                        page = createNewPage(document, pageWidth, pageHeight)
                        canvas = page.canvas
                        currentYPosition = margin + paint.textSize
                    }
                }

                // Draw the word at the current position
                canvas.drawText(word, xPosition, currentYPosition, paint)
                xPosition += wordWidth + paint.measureText(" ") // Move to the next word
            }

            // Move to the next line after finishing the current line
            currentYPosition += lineHeight

            // Start a new page if needed after completing the line
            if (currentYPosition + lineHeight > pageHeight - margin) {
                // This check runs after every source line, including empty ones, and each empty
                // line adds one blank line height.
                document.finishPage(page)
                page = createNewPage(document, pageWidth, pageHeight)
                canvas = page.canvas
                currentYPosition = margin + paint.textSize // Reset Y position for new page
            }
        }

        // Finish the last page
        document.finishPage(page)

        // Write the PDF to the file
        try {
            // An IOException is logged, any partial file is removed, and null is returned.
            FileOutputStream(pdfFile).use { document.writeTo(it) }
        } catch (e: IOException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            pdfFile.delete()
            return null
        } finally {
            // close runs on both the success path and the failure path.
            document.close()
        }
        return pdfFile
    }

    /**
     * The page number is one more than the count of finished pages, so it is right only when
     * called after the previous page has been finished.
     */
    private fun createNewPage(document: PdfDocument, width: Int, height: Int): PdfDocument.Page {
        val pageInfo = PdfDocument.PageInfo.Builder(width, height, document.pages.size + 1).create()
        return document.startPage(pageInfo)
    }
}
