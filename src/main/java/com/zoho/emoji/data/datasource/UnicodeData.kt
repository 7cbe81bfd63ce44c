/*
 * Builds every emoji list the library reads from one private table of emoji and keyword pairs,
 * grouped by category. dataColored holds the emoji strings, and dataColoredSearchMapping holds
 * their keyword lists at the same row and column. From dataColored the object also derives three
 * things: the emojis that end in U+FE0F (kept without it), a map from one-unit emojis to their
 * written form, and a private set that isValidEmoji checks, which accepts each emoji with or
 * without U+FE0F. emojiColoredMap is listed by hand. Everything is built once, when the object is
 * first used, in declaration order.
 */
package com.zoho.emoji.data.datasource

import com.zoho.emoji.data.Categories

/**
 * The emojis that the library offers, by category, with the keywords of each (comma separated).
 * Emojis whose text form is the default are written with U+FE0F, as they are shown.
 */
object UnicodeData {

    /**
     * Holds the enum's constants in their declaration order. The rows of table are separate
     * literals, so the two orders line up only while both are written in the same order.
     */
    val categories: Array<Categories> = Categories.values()

    /**
     * Skin tones U+1F3FB..U+1F3FF at 1..5; 0 is the emoji's own colour.
     */
    val colorVariants: Array<String> =
        arrayOf("", "\uD83C\uDFFB", "\uD83C\uDFFC", "\uD83C\uDFFD", "\uD83C\uDFFE", "\uD83C\uDFFF")

    /**
     * Each inner array is one category, and each pair is an emoji and its keywords. The arrays
     * below split these pairs, so an emoji and its keywords always share the same [row][column].
     * Every property declared after this one reads it, directly or through dataColored, so it must
     * stay first: an object's properties initialize in declaration order.
     */
    private val table: Array<Array<Pair<String, String>>> = arrayOf(
        // SmileysAndPeople
        arrayOf(
            "\uD83D\uDE00" to "grinning,face,smile,happy",
            "\uD83D\uDE03" to "smiley,face,smile,happy",
            "\uD83D\uDE04" to "smile,face,happy,laugh",
            "\uD83D\uDE01" to "grin,face,smile,beaming",
            "\uD83D\uDE02" to "joy,face,laugh,tears",
            "\uD83D\uDE0A" to "blush,face,smile",
            "\uD83D\uDE0D" to "heart eyes,face,love",
            "\uD83D\uDE18" to "kiss,face,love",
            "\uD83D\uDE0E" to "sunglasses,face,cool",
            "\uD83E\uDD14" to "thinking,face",
            "\uD83D\uDE22" to "cry,face,sad,tear",
            "\uD83D\uDE21" to "angry,face,rage",
            "\u263A\uFE0F" to "relaxed,face,smile",
            "\uD83D\uDC4D" to "+1,thumbsup,yes,like",
            "\uD83D\uDC4E" to "-1,thumbsdown,no,dislike",
            "\uD83D\uDC4B" to "wave,hand,hello,bye",
            "\uD83D\uDC4F" to "clap,hands,applause",
            "\uD83D\uDE4F" to "pray,please,thanks,hands",
            "\uD83D\uDCAA" to "muscle,strong,flex",
            "\u270C\uFE0F" to "victory,peace,hand",
            "\uD83D\uDC76" to "baby,child",
            "\uD83D\uDC69\u200D\uD83D\uDCBB" to "woman technologist,coder,laptop"
        ),
        // AnimalsAndNature
        arrayOf(
            "\uD83D\uDC36" to "dog,puppy,pet",
            "\uD83D\uDC31" to "cat,kitten,pet",
            "\uD83D\uDC2D" to "mouse,animal",
            "\uD83E\uDD8A" to "fox,animal",
            "\uD83D\uDC3B" to "bear,animal",
            "\uD83D\uDC3C" to "panda,animal",
            "\uD83D\uDC38" to "frog,animal",
            "\uD83D\uDC35" to "monkey,animal",
            "\uD83C\uDF38" to "cherry blossom,flower,spring",
            "\uD83C\uDF32" to "evergreen tree,tree",
            "\u2600\uFE0F" to "sun,sunny,weather",
            "\uD83C\uDF08" to "rainbow,weather",
            "\uD83D\uDD25" to "fire,flame,hot"
        ),
        // FoodAndDrink
        arrayOf(
            "\uD83C\uDF4F" to "green apple,apple,fruit",
            "\uD83C\uDF4E" to "red apple,apple,fruit",
            "\uD83C\uDF4C" to "banana,fruit",
            "\uD83C\uDF55" to "pizza,food",
            "\uD83C\uDF54" to "hamburger,burger,food",
            "\uD83C\uDF5F" to "fries,food",
            "\uD83C\uDF63" to "sushi,food",
            "\uD83C\uDF70" to "cake,dessert",
            "\u2615" to "coffee,hot,drink",
            "\uD83C\uDF7A" to "beer,drink"
        ),
        // Activity
        arrayOf(
            "\u26BD" to "soccer,football,ball",
            "\uD83C\uDFC0" to "basketball,ball",
            "\uD83C\uDFC8" to "american football,ball",
            "\uD83C\uDFBE" to "tennis,ball",
            "\uD83C\uDFC6" to "trophy,win,award",
            "\uD83C\uDFAE" to "video game,game,controller",
            "\uD83C\uDFAF" to "dart,target,bullseye",
            "\uD83C\uDFB8" to "guitar,music"
        ),
        // TravelsAndPlaces
        arrayOf(
            "\uD83D\uDE97" to "car,automobile",
            "\uD83D\uDE95" to "taxi,car",
            "\uD83D\uDE8C" to "bus,vehicle",
            "\uD83D\uDEB2" to "bicycle,bike",
            "\u2708\uFE0F" to "airplane,flight,plane",
            "\uD83D\uDE80" to "rocket,launch,space",
            "\uD83C\uDFE0" to "house,home",
            "\uD83C\uDFE5" to "hospital,building",
            "\uD83D\uDDFD" to "statue of liberty,landmark"
        ),
        // Objects
        arrayOf(
            "\u231A" to "watch,time",
            "\uD83D\uDCF1" to "mobile phone,phone,iphone",
            "\uD83D\uDCBB" to "laptop,computer",
            "\u260E\uFE0F" to "telephone,phone",
            "\uD83D\uDCF7" to "camera,photo",
            "\uD83D\uDCA1" to "bulb,idea,light",
            "\uD83D\uDCDA" to "books,library",
            "\u2709\uFE0F" to "envelope,email,letter",
            "\uD83D\uDCC5" to "calendar,date",
            "\uD83D\uDD12" to "lock,locked,secure"
        ),
        // Symbols
        arrayOf(
            "\u2764\uFE0F" to "heart,love,red heart",
            "\uD83D\uDC94" to "broken heart,heart",
            "\u2714\uFE0F" to "check mark,check,done",
            "\u274C" to "cross mark,x,no",
            "\u2753" to "question,mark",
            "\u203C\uFE0F" to "bangbang,exclamation",
            "\u00A9\uFE0F" to "copyright,symbol",
            "\u00AE\uFE0F" to "registered,symbol",
            "\u2122\uFE0F" to "tm,trade mark,symbol",
            "\uD83D\uDCAF" to "100,hundred,score"
        ),
        // Flags
        arrayOf(
            "\uD83C\uDFC1" to "checkered flag,race,finish",
            "\uD83D\uDEA9" to "triangular flag,flag",
            "\uD83C\uDDEE\uD83C\uDDF3" to "india,flag",
            "\uD83C\uDDFA\uD83C\uDDF8" to "united states,usa,flag",
            "\uD83C\uDDEC\uD83C\uDDE7" to "united kingdom,uk,flag",
            "\uD83C\uDDEF\uD83C\uDDF5" to "japan,flag",
            "\uD83C\uDDE9\uD83C\uDDEA" to "germany,flag",
            "\uD83C\uDDEB\uD83C\uDDF7" to "france,flag",
            "\uD83C\uDDE8\uD83C\uDDE6" to "canada,flag",
            "\uD83C\uDDE6\uD83C\uDDFA" to "australia,flag",
            "\uD83C\uDDE7\uD83C\uDDF7" to "brazil,flag",
            "\uD83C\uDDE8\uD83C\uDDF3" to "china,flag"
        )
    )

    /**
     * Keeps only the emoji of each pair, row by row and column by column, so dataColored[0][0] is
     * the first emoji of the first row. Rows keep their own lengths (22 in the first, 8 in the
     * fourth), so indexes must be checked per row.
     */
    val dataColored: Array<Array<String>> =
        table.map { row -> row.map { it.first }.toTypedArray() }.toTypedArray()

    /**
     * Has the same shape as dataColored. Each string is one comma-separated keyword list, and a
     * keyword may hold a space, as in "heart eyes".
     */
    val dataColoredSearchMapping: Array<Array<String>> =
        table.map { row -> row.map { it.second }.toTypedArray() }.toTypedArray()

    /**
     * Emojis that take U+FE0F to show as emoji, written without it.
     */
    val emojiFE0FMap: HashSet<String> =
        dataColored.flatten().filter { it.endsWith("\uFE0F") }.map { it.removeSuffix("\uFE0F") }.toHashSet()

    /**
     * Emojis that take a skin tone.
     */
    val emojiColoredMap: HashSet<String> = hashSetOf(
        "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4B", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83D\uDC76"
    )

    /**
     * Emojis of a single UTF-16 unit (©, ®, ‼, ☀…), by that unit.
     */
    val dataCharsMap: HashMap<Char, String> = HashMap<Char, String>().apply {
        // Walks every emoji of every row in table order. If two entries shared the same single
        // unit, put would keep the later one.
        for (emoji in dataColored.flatten()) {
            val base = emoji.removeSuffix("\uFE0F")
            if (base.length == 1) put(base[0], emoji)
        }
    }

    private val validEmojis: HashSet<String> =
        (dataColored.flatten() + dataColored.flatten().map { it.replace("\uFE0F", "") }).toHashSet()

    /**
     * True for an emoji of this set, with or without U+FE0F.
     */
    fun isValidEmoji(emoji: String): Boolean = validEmojis.contains(emoji)
}
