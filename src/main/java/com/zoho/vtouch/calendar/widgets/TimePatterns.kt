/*
 * Holds date-format pattern strings, one group per hour letter, each pairing the hour with minutes
 * (mm) joined by nothing, a colon, a space, a dot or a hyphen. In the names, colon stands for ':',
 * an underscore for a space, 0 for a dot and 1 for a hyphen. Doubled hour letters pad to two
 * digits, so nine in the morning prints as 09 with hh but as 9 with h.
 */
package com.zoho.vtouch.calendar.widgets

internal object TimePatterns {
    /**
     * 0 to 23 **/
    const val HH = "HH"
    /**
     * 0 to 23 **/
    const val HHcolonMM = "HH:mm"
    /**
     * 0 to 23 **/
    const val HHMM = "HHmm"
    /**
     * 0 to 23 **/
    const val HH_MM = "HH mm"
    /**
     * 0 to 23 **/
    const val HH0MM = "HH.mm"
    /**
     * 0 to 23 **/
    const val HH1MM = "HH-mm"


    /** 1 to 24
     */
    const val kk = "kk"
    /** 1 to 24
     */
    const val kkcolonMM = "kk:mm"
    /** 1 to 24
     */
    const val kkMM = "kkmm"
    /** 1 to 24
     */
    const val kk_MM = "kk mm"
    /** 1 to 24
     */
    const val kk0MM = "kk.mm"
    /**
     * 1 to 24 **/
    const val kk1MM = "kk-mm"


    /**
     * 01 to 12 **/
    const val hh = "hh"
    /**
     * 01 to 12 **/
    const val hhcolonMM = "hh:mm"
    /**
     * These four use the same 01 to 12 hour as hh above.
     */
    const val hhMM = "hhmm"
    const val hh_MM = "hh mm"
    const val hh0MM = "hh.mm"
    const val hh1MM = "hh-mm"


    /**
     * 1 to 12 **/
    const val h = "h"
    /**
     * Also 1 to 12, as for h above.
     */
    const val hcolonMM = "h:mm"
    /**
     * 1 to 12 **/
    const val h_MM = "h mm"
    /**
     * 1 to 12 **/
    const val h0MM = "h.mm"
    /**
     * 1 to 12 **/
    const val h1MM = "h-mm"


    /** 0 to 11
     *
     */
    const val K = "K"
    /** 0 to 11
     *
     */
    const val KcolonMM = "K:mm"
    /** 0 to 11
     *
     */
    const val K_MM = "K mm"
    /** 0 to 11
     *
     */
    const val K0MM = "K.mm"
    /**
     * 0 to 11 **/
    const val K1MM = "K-mm"


    /** 00 to 11
     *
     */
    const val KK = "KK"
    /** 00 to 11
     *
     */
    const val KKcolonMM = "KK:mm"
    /** 00 to 11
     *
     */
    const val KKMM = "KKmm"
    /** 00 to 11
     *
     */
    const val KK_MM = "KK mm"
    /** 00 to 11
     *
     */
    const val KK0MM = "KK.mm"
    /**
     * 00 to 11 **/
    const val KK1MM = "KK-mm"
}
