/*
 * Builds the pieces of a search result row: a bot avatar URL picked by bot type, a date label
 * relative to today and yesterday, a drawable picked from a MIME-like file type, and a highlighted
 * subtitle written into a TextView. The subtitle path unescapes HTML, runs mention and smiley
 * parsing, then colours and bolds the first case-insensitive match of each space-separated search
 * word. The today and yesterday properties compute fresh midnight calendars on every read, so no
 * state is kept between calls.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.widget.TextView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.util.Calendar
import java.util.Locale

object GlobalSearchUtil {
    /**
     * Starts from the generic bot URL and replaces it only when chId is given and the type
     * matches; a type 0 bot with no photoId, or any other type, keeps the generic URL. The final
     * !! throws if the chosen URL is null.
     */
    fun getBotUrl(cliqUser: CliqUser?, chId: String?, photoId: String?): String {
        var url = BotServiceUtil.getBotUrl(cliqUser)
        if (chId != null) {
            // Bot type 0 uses the bot's own photo; types 1 and 2 use the Taz and Projects bot urls
            val botType = BotServiceUtil.getBotType(cliqUser, chId)
            if (botType == 0 && photoId != null) {
                url = CliqImageUrls.get(4, photoId)
            } else if (botType == 1) {
                url = BotServiceUtil.getTazUrl(cliqUser)
            } else if (botType == 2) {
                url = BotServiceUtil.getZProjectsBotUrl(cliqUser)
            }
        }
        return url!!
    }

    fun getDate(msgDate: Long, cliqUser: CliqUser?): String {
        // The comparisons are strict: a message at 23:00 yesterday is above yesterday's 00:00 but
        // not today's, so it gets the yesterday prefix, and one stamped exactly at today's 00:00
        // also counts as yesterday. Older messages pass null, leaving the format choice to
        // CalendarUtility.
        val prependString = if (msgDate > today.timeInMillis) "" else if (msgDate > yesterday.timeInMillis) CliqSdk.getAppContext().getString(R.string.chat_day_yesterday) else null
        return CalendarUtility.getFormattedTimeWithDate(msgDate, prependString, cliqUser)
    }

    /**
     * Zeroes the time fields in place and returns the same instance, so the result marks local
     * midnight of that calendar's day.
     */
    private fun clearTimes(c: Calendar): Calendar {
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c
    }

    /**
     * Built anew on each read, so a value read after midnight reflects the new day.
     */
    private val today: Calendar
        get() = clearTimes(Calendar.getInstance())
    private val yesterday: Calendar
        get() {
            val c = Calendar.getInstance()
            // Going back a day before clearing the time lets Calendar roll across month and year
            // bounds, e.g. 1 January gives 31 December of the previous year.
            c.add(Calendar.DAY_OF_YEAR, -1)
            return clearTimes(c)
        }

    fun getImageByFileType(fileType: String): Int {
        // Checks are case-sensitive substring tests run in order, so any type containing "image"
        // wins first, and "application/x-matroska" maps to video even though it lacks the word.
        val image: Int = when {
            fileType.contains("image") -> {
                R.drawable.cliq_vector_media_image
            }
            fileType.contains("video") || fileType == "application/x-matroska" || fileType == "video/x-matroska" || fileType == "video/webm" -> {
                R.drawable.cliq_vector_media_video
            }
            // Only types containing "music" get the audio icon; "audio/mpeg" falls through to the
            // generic file icon.
            fileType.contains("music") -> {
                R.drawable.cliq_vector_media_audio
            }
            else -> {
                R.drawable.cliq_vector_att_file
            }
        }
        return image
    }

    /**
     * Builds the text as an optional highlighted file name followed by at most one of subtitle,
     * file comment or sharing text, in that priority; the comment is only reachable when there is
     * no subtitle and a file name is set. The text is assigned after the catch, so whatever was
     * appended before a failure is still shown.
     */
    @JvmStatic
    fun setSpannableString(subTitle: String?, subTitleTv: TextView, fcomment: String?, searchText: String? = null, fname: String? = null, sharing1: String? = null, highLightColor: Int, context: Context, cliqUser: CliqUser?, chatId: String?) {
        val spannableBuilder = SpannableStringBuilder("")
        try {
            var fileName = fname
            if (fileName != null) {
                fileName = ZCUtil.unescapeHtml(fileName)
                if (searchText != null && searchText.isNotEmpty()) {
                    val spannableName = SpannableStringBuilder(fileName)
                    // Trailing empty pieces are dropped, e.g. "foo bar " gives the words foo and
                    // bar.
                    val jsonArray = searchText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    for (query in jsonArray) {
                        // Only the first occurrence of each word is marked; e.g. "Report.PDF" with
                        // query "pdf" gives index 7, so the spans cover 7 to 10. The index comes
                        // from the lowercased copy but is applied to the original text.
                        val startIndex = fileName!!.lowercase(Locale.getDefault()).indexOf(query.lowercase(Locale.getDefault()))
                        if (startIndex >= 0 && startIndex < spannableName.length) {
                            spannableName.setSpan(ForegroundColorSpan(highLightColor), startIndex, startIndex + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableName.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    spannableBuilder.append(spannableName)
                } else {
                    spannableBuilder.append(fileName)
                }
                // The separator depends only on fcomment being non-empty, not on which later
                // branch supplies the text.
                if (fcomment != null && fcomment.isNotEmpty()) {
                    spannableBuilder.append(", ")
                }
            }
            // Rejects null, the literal text "null" in any case and with surrounding whitespace,
            // and empty strings; a whitespace-only subtitle passes because isNotEmpty checks the
            // untrimmed text.
            if (subTitle != null && !subTitle.trim { it <= ' ' }.equals("null", ignoreCase = true) && subTitle.isNotEmpty()) {
                fileName = ZCUtil.unescapeHtml(subTitle)
                // The smiley step works on toString of the mention result, so spans from the
                // mention parser are dropped and only smiley spans remain. A parser result that is
                // not a Spannable makes the cast throw, which the catch logs.
                var subTitleWithSmiley = MentionsParser.parseHtmlData(cliqUser, context, false, fileName, subTitleTv, false, false, 0, false, null, chatId, false) as Spannable
                subTitleWithSmiley = SmileyParser.getInstance().addSearchSmileySpans(subTitleTv, subTitleWithSmiley.toString()) as Spannable
                if (searchText != null && searchText.isNotEmpty()) {
                    val spannableSubtitle = SpannableStringBuilder(subTitleWithSmiley)
                    val jsonArray: Array<String> = searchText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (s in jsonArray) {
                        // Offsets are found in the smiley-processed text, the same text the spans
                        // are applied to.
                        val startIndex = subTitleWithSmiley.toString().lowercase(Locale.getDefault()).indexOf(s.lowercase(Locale.getDefault()))
                        if (startIndex >= 0 && startIndex < spannableSubtitle.length) {
                            spannableSubtitle.setSpan(ForegroundColorSpan(highLightColor), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableSubtitle.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    spannableBuilder.append(spannableSubtitle)
                } else {
                    spannableBuilder.append(subTitleWithSmiley)
                }
            } else if (fileName != null && !fileName.trim { it <= ' ' }.equals("null", ignoreCase = true)) {
                // An empty comment passes here, since only the literal "null" is rejected.
                if (fcomment != null && !fcomment.equals("null", ignoreCase = true)) {
                    fileName = ZCUtil.unescapeHtml(fcomment)
                    var commentWithSmiley = MentionsParser.parseHtmlData(cliqUser, context, false, fileName, subTitleTv, false, false, 0, false, null, chatId, false) as Spannable
                    commentWithSmiley = SmileyParser.getInstance().addSearchSmileySpans(subTitleTv, commentWithSmiley.toString()) as Spannable
                    if (searchText != null && searchText.isNotEmpty()) {
                        val spannableComment = SpannableStringBuilder(commentWithSmiley)
                        val jsonArray = searchText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        for (s in jsonArray) {
                            val startIndex = commentWithSmiley.toString().lowercase(Locale.getDefault()).indexOf(s.lowercase(Locale.getDefault()))
                            if (startIndex >= 0 && startIndex < spannableComment.length) {
                                spannableComment.setSpan(ForegroundColorSpan(highLightColor), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannableComment.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        spannableBuilder.append(spannableComment)
                    } else {
                        spannableBuilder.append(commentWithSmiley)
                    }
                }
            } else if (sharing1 != null && !sharing1.trim { it <= ' ' }.equals("null", ignoreCase = true)) {
                val sharing = ZCUtil.unescapeHtml(sharing1)
                if (searchText != null && searchText.isNotEmpty()) {
                    val spannableSharing = SpannableStringBuilder(sharing)
                    val jsonArray = searchText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    for (s in jsonArray) {
                        val startIndex = sharing!!.lowercase(Locale.getDefault()).indexOf(s.lowercase(Locale.getDefault()))
                        if (startIndex >= 0 && startIndex < spannableSharing.length) {
                            spannableSharing.setSpan(ForegroundColorSpan(highLightColor), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableSharing.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    spannableBuilder.append(spannableSharing)
                } else {
                    spannableBuilder.append(sharing)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Replaces whatever the TextView showed before, even with an empty string when nothing was
        // appended.
        subTitleTv.text = spannableBuilder
    }
}
