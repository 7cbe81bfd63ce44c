/*
 * Maps chat adapter fields to stored column names. Several values differ from their constant
 * names; for example, CHID maps to PROTOCOL.
 */
package com.zoho.cliq.chatclient.constants

object ChatAdapterColumns {
    const val ID = "ZUID"
    /**
     * The value is "UC", not "TIME".
     */
    const val TIME = "UC"
    const val CHATTYPE = "CHATTYPE"
    const val CHID: String = "PROTOCOL"
    const val SMSG: String = "SMSG"
    const val ISSHOWHEAD: String = "ISSHOWHEAD"
    const val STYPE: String = "STYPE"
    const val PHOTOURL: String = "PHOTOURL"
    const val ZOID: String = "ZOID"
    const val EMAIL: String = "EMAIL"
    const val DNAME: String = "DNAME"
    const val STORE_APP_ID = "STORE_APP_ID"
    const val SCODE: String = "SCODE"
}
