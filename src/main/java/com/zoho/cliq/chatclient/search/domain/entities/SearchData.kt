/*
 * Models the parts of a chat search query: free text, plus tagged filters for hashtag, sender,
 * recipient, file, link, chat and date. Each part can render itself back into query text through
 * getRawSearchContent. Tagged filters can also render a display label through getFilterValue,
 * which wraps plain strings in UiText.DynamicString or defers to shared string helpers. Date
 * filters also turn their TimeOptions into millisecond bounds with a fresh java.util.Calendar in
 * the default time zone: On yields both bounds, Before only an end and After only a start. The
 * bounds depend on the current clock at call time, since nothing is cached between calls.
 */
package com.zoho.cliq.chatclient.search.domain.entities

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.calendar.setToFirstDayOfWeek
import com.zoho.cliq.chatclient.calendar.setToFirstMomentOfDay
import com.zoho.cliq.chatclient.calendar.setToFirstMomentOfMonth
import com.zoho.cliq.chatclient.calendar.setToLastMomentOfDay
import com.zoho.cliq.chatclient.calendar.setToLastMomentOfMonth
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.getLexicoGraphicalTimeOptionsString
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.getMonthTimeOptionsString
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.parseDateWithDateFormatter
import com.zoho.messenger.api.BaseChatAPI
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The root is sealed, and so is TagFilterData, so a when over SearchData can list RawText and the
 * tag branches without an else.
 */
sealed class SearchData{

    /**
     * Text form of this item as it appears in the search query, including any tag qualifier.
     */
    abstract fun getRawSearchContent(): String

    /**
     * searchValue is a var, so the raw content and data-class equality both reflect whatever value
     * it holds when they are called.
     */
    data class RawText(var searchValue: String): SearchData() {
        override fun getRawSearchContent(): String {
            return searchValue
        }
    }

    /**
     * tagFilter fixes the TagFilters entry for each subclass. Its qualifierName is the prefix
     * written in front of the value when the filter is rendered back into query text.
     */
    sealed class TagFilterData(val tagFilter: TagFilters): SearchData(){
        abstract fun getFilterValue():UiText

        /**
         * Both renderings use only searchValue. tagId still takes part in data-class equality, so
         * the same text with different ids gives unequal filters.
         */
        data class HashTags(val searchValue: String,val tagId:Long): TagFilterData(TagFilters.HashTag) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(searchValue)
            }

            override fun getRawSearchContent(): String {
                // The # is added here, so a searchValue of design renders as the qualifier name, a
                // colon, a space and #design. If searchValue already starts with #, the output
                // holds two.
                return "${tagFilter.qualifierName}: #$searchValue"
            }
        }

        /**
         * id, cType and botPhotoUrl are carried for callers, while only displayName reaches the
         * label and the query text.
         */
        data class From(
            val id: String,
            val displayName: String,
            val cType: Int,
            val botPhotoUrl: String?,
        ): TagFilterData(TagFilters.From) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(displayName)
            }

            override fun getRawSearchContent(): String {
                // This format puts a space on both sides of the colon and prefixes @, giving
                // "qualifier : @name", unlike the plain "qualifier: value" of the file and link
                // tags.
                return "${tagFilter.qualifierName} : @$displayName"
            }

        }

        /**
         * Same fields and formatting as From. Only the TagFilters entry passed to the base
         * differs, and with it the qualifier prefix in the query text.
         */
        data class To(
            val id: String,
            val displayName: String,
            val cType: Int,
            val botPhotoUrl: String?,
        ): TagFilterData(TagFilters.To) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(displayName)
            }

            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName} : @$displayName"
            }

        }

        /**
         * The file, link and file-name tags all render the value verbatim after "qualifier: ",
         * with no @ or # prefix. The label is the bare value.
         */
        data class FileObject(val searchValue: String): TagFilterData(TagFilters.FileObject) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(searchValue)
            }

            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName}: $searchValue"
            }

        }

        /**
         * The overrides are declared in the opposite order from the sibling file tags, but the
         * output follows the same "qualifier: value" form.
         */
        data class LinkHas(val searchValue: String): TagFilterData(TagFilters.LinkHas) {
            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName}: $searchValue"
            }

            override fun getFilterValue(): UiText {
                return UiText.DynamicString(searchValue)
            }

        }

        data class FileNameHas(val searchValue: String): TagFilterData(TagFilters.FileNameHas) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(searchValue)
            }

            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName}: $searchValue"
            }

        }

        data class FileHas(val searchValue: String): TagFilterData(TagFilters.FileHas) {
            override fun getFilterValue(): UiText {
                return UiText.DynamicString(searchValue)
            }

            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName}: $searchValue"
            }

        }

        /**
         * options holds the same TimeOptions each subclass receives as option, so callers can read
         * it without knowing which date filter they hold.
         */
        sealed class TimeBasedFilterData(val options: TimeOptions, tagFilter: TagFilters): TagFilterData(tagFilter){

            /**
             * Returns epoch milliseconds as (start, end), with null marking a side left open.
             */
            abstract fun getStartAndEndTimeStamp(): Pair<Long?, Long?>

            data class On(val option:TimeOptions): TimeBasedFilterData(option,TagFilters.On){

                override fun getStartAndEndTimeStamp(): Pair<Long?, Long?> {
                    val (startTime, endTime) = when(option){
                        is TimeOptions.DateStamp -> {
                            // The pattern comes from the option itself. SimpleDateFormat uses the
                            // default locale and time zone, and text that does not match the
                            // pattern makes parse throw ParseException instead of returning a
                            // range.
                            val sdf = SimpleDateFormat(option.dateFormat)
                            val date = sdf.parse(option.date)
                            val calendar = Calendar.getInstance()
                            calendar.time = date
                            // The start is read before the calendar is moved again, because one
                            // Calendar instance is reused for the end bound. A date parsed as 5
                            // June yields the first and last moments of 5 June in local time.
                            calendar.setToFirstMomentOfDay()
                            val start = calendar.timeInMillis
                            calendar.setToLastMomentOfDay()
                            Pair(start, calendar.timeInMillis)
                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Today  -> {

                            val calendar = Calendar.getInstance()
                            calendar.setToFirstMomentOfDay()
                            val start = calendar.timeInMillis
                            calendar.setToLastMomentOfDay()
                            Pair(start, calendar.timeInMillis)

                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> {
                            val calendar = Calendar.getInstance()
                            // Subtracting a DAY_OF_YEAR before clamping lets Calendar roll across
                            // month and year edges. For example, on 1 January the range covers 31
                            // December of the previous year.
                            calendar.add(Calendar.DAY_OF_YEAR,-1)
                            calendar.setToFirstMomentOfDay()
                            val start = calendar.timeInMillis
                            calendar.setToLastMomentOfDay()
                            Pair(start, calendar.timeInMillis)
                        }

                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {

                            val calendar = Calendar.getInstance()
                            calendar.setToFirstDayOfWeek()
                            calendar.setToFirstMomentOfDay()
                            val start = calendar.timeInMillis
                            // Adding 6 days to the week's first day reaches its seventh day, so
                            // the range spans seven whole days. If the week starts on a Sunday,
                            // the end is the last moment of the following Saturday.
                            calendar.add(Calendar.DAY_OF_YEAR,6)
                            calendar.setToLastMomentOfDay()
                            Pair(start, calendar.timeInMillis)
                        }

                        is TimeOptions.Month -> {
                            val calendar = Calendar.getInstance()

                            // Calendar.MONTH counts from 0, and option.month is compared with it
                            // and assigned to it directly, so option.month uses the same
                            // numbering.
                            val currentMonth = calendar[Calendar.MONTH]
                            // A month later than the current one is taken as last year's. For
                            // example, in March (2) an option.month of 10 moves the year back and
                            // covers November of the previous year. An option.month equal to the
                            // current month stays in this year, including days not yet reached.
                            if (option.month > currentMonth) {
                                calendar.add(Calendar.YEAR, -1);
                            }
                            calendar[Calendar.MONTH] = option.month
                            calendar.setToFirstMomentOfMonth()
                            val start = calendar.timeInMillis
                            calendar.setToLastMomentOfMonth()
                            Pair(start, calendar.timeInMillis)

                        }
                        else -> throw IllegalArgumentException("Unsupported options type for the tag. $option")
                    }

                    // The pair is rebuilt from the destructured values and holds the same two
                    // numbers as the when result.
                    return Pair(startTime,endTime)
                }

                override fun getFilterValue(): UiText {
                    // A DateStamp label shows its raw date text. Today, Yesterday and ThisWeek map
                    // to 1, 2 and 3 for getLexicoGraphicalTimeOptionsString. Before and After
                    // repeat this mapping, so all three must change together. This when has no
                    // else, so a new TimeOptions subtype fails to compile here until it gets a
                    // branch.
                    return when(option){
                        is TimeOptions.DateStamp -> UiText.DynamicString(option.date)
                        TimeOptions.LexicoGraphicalTimeOptions.Today -> {
                            getLexicoGraphicalTimeOptionsString(1)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> {
                            getLexicoGraphicalTimeOptionsString(2)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {
                            getLexicoGraphicalTimeOptionsString(3)
                        }
                        is TimeOptions.Month -> {
                            getMonthTimeOptionsString(option.month)
                        }
                    }
                }

                override fun getRawSearchContent(): String {
                    // The query text uses fixed English words for the relative options, while the
                    // label comes from the string helper. A Month option falls to else, so only
                    // the qualifier and ": " remain.
                    val text = when(option){
                        is TimeOptions.DateStamp -> option.date
                        is TimeOptions.LexicoGraphicalTimeOptions.Today -> "today"
                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> "this week"
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> "yesterday"
                        else -> ""
                    }
                    return "${tagFilter.qualifierName}: $text"
                }
            }
            data class Before(val option: TimeOptions): TimeBasedFilterData(option, TagFilters.Before){

                override fun getStartAndEndTimeStamp(): Pair<Long?, Long?> {
                    // Only an end bound is produced. For a DateStamp it is the first moment of
                    // that day, so "before 5 June" ends at 00:00 on 5 June and excludes that whole
                    // day.
                    val endTime = when(option){

                        is TimeOptions.DateStamp -> {
                            val sdf = SimpleDateFormat(option.dateFormat)
                            val date = sdf.parse(option.date)
                            val calendar = Calendar.getInstance()
                            // This copies the parsed instant through timeInMillis, while On
                            // assigns the Date directly; both leave the calendar at the same time.
                            calendar.timeInMillis = date.time
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis

                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Today  -> {

                            // Today, Yesterday and ThisWeek all end at the first moment of their
                            // period, so the named period itself lies outside the range.
                            val calendar = Calendar.getInstance()
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis

                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.DAY_OF_YEAR,-1)
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis
                        }

                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {

                            /**
                             *  Move to the first moment of the current week.
                             */
                            val calendar = Calendar.getInstance()
                            calendar.setToFirstDayOfWeek()
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis
                        }

                        is TimeOptions.Month -> {

                            val calendar = Calendar.getInstance()

                            val currentMonth = calendar[Calendar.MONTH]
                            // The year is moved back only when option.month is later than the
                            // current month. After this, the bound becomes the last moment of that
                            // month.
                            if (option.month > currentMonth) {
                                calendar.add(Calendar.YEAR, -1);
                            }
                            calendar[Calendar.MONTH] = option.month
                            // Unlike the day-based cases, the bound sits at the month's end. The
                            // chosen month is therefore inside the range, along with everything
                            // earlier.
                            calendar.setToLastMomentOfMonth()
                            calendar.timeInMillis

                        }
                    }

                    // The null start leaves the range open toward the past.
                    return Pair(null,endTime)
                }

                /**
                 * Only here does a DateStamp label go through parseDateWithDateFormatter(option);
                 * On and After show the raw date string. The other branches match On.
                 */
                override fun getFilterValue(): UiText {
                    return when(option){

                        is TimeOptions.DateStamp -> parseDateWithDateFormatter(option)

                        TimeOptions.LexicoGraphicalTimeOptions.Today ->{
                            getLexicoGraphicalTimeOptionsString(1)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.Yesterday ->{
                            getLexicoGraphicalTimeOptionsString(2)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {
                            getLexicoGraphicalTimeOptionsString(3)
                        }
                        is TimeOptions.Month -> {
                            getMonthTimeOptionsString(option.month)
                        }
                    }
                }

                override fun getRawSearchContent(): String {
                    // Same mapping as On, including empty text after the qualifier for a Month
                    // option.
                    val text = when(option){
                        is TimeOptions.DateStamp -> option.date
                        is TimeOptions.LexicoGraphicalTimeOptions.Today -> "today"
                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> "this week"
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> "yesterday"
                        else -> ""
                    }
                    return "${tagFilter.qualifierName}: $text"
                }

            }
            data class After(val option: TimeOptions): TimeBasedFilterData(option, TagFilters.After){

                override fun getStartAndEndTimeStamp(): Pair<Long?, Long?> {
                    // Only a start bound is produced. For a DateStamp it is the last moment of
                    // that day, so "after 5 June" begins once 5 June ends and excludes it.
                    val startTime = when(option){

                        is TimeOptions.DateStamp -> {
                            val sdf = SimpleDateFormat(option.dateFormat)
                            val date = sdf.parse(option.date)
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = date.time
                            calendar.setToLastMomentOfDay()
                            calendar.timeInMillis

                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Today  -> {

                            // Today, Yesterday and ThisWeek start at the first moment of their
                            // period, so the named period is included. This is the opposite of how
                            // a DateStamp is treated.
                            val calendar = Calendar.getInstance()
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis

                        }
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.DAY_OF_YEAR,-1)
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis
                        }

                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {

                            /**
                             *  Move to the first moment of the current week.
                             */
                            val calendar = Calendar.getInstance()
                            calendar.setToFirstDayOfWeek()
                            calendar.setToFirstMomentOfDay()
                            calendar.timeInMillis
                        }

                        is TimeOptions.Month -> {

                            val calendar = Calendar.getInstance()

                            val currentMonth = calendar[Calendar.MONTH]
                            if (option.month > currentMonth) {
                                calendar.add(Calendar.YEAR, -1);
                            }
                            calendar[Calendar.MONTH] = option.month
                            // The start is the last moment of the chosen month, so only later
                            // times match. The same year shift as On applies: in March, an
                            // option.month of 10 starts at the end of last November.
                            calendar.setToLastMomentOfMonth()
                            calendar.timeInMillis

                        }
                    }

                    // The null end leaves the range open toward the future.
                    return Pair(startTime,null)
                }

                override fun getFilterValue(): UiText {
                    return when(option){
                        is TimeOptions.DateStamp -> UiText.DynamicString(option.date)
                        TimeOptions.LexicoGraphicalTimeOptions.Today -> {
                            getLexicoGraphicalTimeOptionsString(1)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> {
                            getLexicoGraphicalTimeOptionsString(2)
                        }
                        TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> {
                            getLexicoGraphicalTimeOptionsString(3)
                        }
                        is TimeOptions.Month -> {
                            getMonthTimeOptionsString(option.month)
                        }
                    }
                }

                override fun getRawSearchContent(): String {
                    // Unlike On and Before, a Month is rendered here through
                    // getMonthTimeOptionsString and getStringValue, so the query text carries the
                    // same month wording as the label.
                    val text = when(option){
                        is TimeOptions.DateStamp -> option.date
                        is TimeOptions.Month -> getMonthTimeOptionsString(option.month).getStringValue()
                        is TimeOptions.LexicoGraphicalTimeOptions.Today -> "today"
                        is TimeOptions.LexicoGraphicalTimeOptions.ThisWeek -> "this week"
                        is TimeOptions.LexicoGraphicalTimeOptions.Yesterday -> "yesterday"
                        else -> ""
                    }
                    return "${tagFilter.qualifierName}: $text"
                }
            }

        }

        /**
         * Both renderings use only chatDetails.title, so two chats with the same title render
         * identically. ChatDetails subclasses are plain classes without their own equals, so two
         * In values are equal only when they hold the same ChatDetails instance.
         */
        data class In(
            val chatDetails: ChatDetails,
        ): TagFilterData(TagFilters.In) {

            override fun getFilterValue(): UiText {
                return UiText.DynamicString(chatDetails.title)
            }

            override fun getRawSearchContent(): String {
                return "${tagFilter.qualifierName}: ${chatDetails.title}"
            }

            /**
             * Holds the fields shared by every chat kind. Subclasses pass these up and add their
             * own data, such as channelType and photoId, botPhotoUrl, zuid or entityId.
             */
            sealed class ChatDetails(
                val chatId: String,
                val cType: Int,
                val title: String,
            ){
                class Channel(
                    chatId: String,
                    cType: Int,
                    title: String,
                    val channelType: Int,
                    val photoId: String?,
                ): ChatDetails(chatId, cType, title)

                class Bot(
                    chatId: String,
                    cType: Int,
                    title: String,
                    val botPhotoUrl: String?,
                ): ChatDetails(chatId, cType, title)

                class Dm(
                    chatId: String,
                    cType:Int,
                    title: String,
                    val zuid: String
                    ): ChatDetails(chatId, cType, title)

                /**
                 * Entity takes no cType parameter. It always passes
                 * BaseChatAPI.handlerType.ENTITYCHAT.numericType, so every Entity reports that
                 * chat type.
                 */
                class Entity(
                    chatId: String,
                    title: String,
                    val entityId: String?,
                    ): ChatDetails(chatId, BaseChatAPI.handlerType.ENTITYCHAT.numericType, title)

                /**
                 * Adds no fields of its own, for chats that need only an id, a type and a title.
                 */
                class Common(
                    chatId: String,
                    cType: Int,
                    title: String,
                ): ChatDetails(chatId, cType, title)
            }
        }
    }

}
