/*
 * Two-letter product code strings, one for each of the 29 constants. All values are uppercase and
 * distinct. A code need not share letters with its constant's name, so look codes up through these
 * constants rather than deriving them from a name.
 */
package com.zoho.cliq.chatclient.constants

object ProductCode {
    const val ZOHO_MAIL = "VO"
    const val ZOHO_OFFICE = "OF"
    const val ZOHO_CALENDAR = "CL"
    const val ZOHO_WRITER = "WR"
    const val ZOHO_DESK = "ZS"
    const val ZOHO_SPRINTS = "SP"
    const val ZOHO_BUG_TRACKER = "BT"
    const val ZOHO_RECRUIT = "ZA"
    const val ZOHO_CONNECT = "IN"
    const val ZOHO_BOOKS = "ZB"
    const val ZOHO_PROJECTS = "PR"
    const val ZOHO_LENS = "NS"
    const val ZOHO_MEETINGS = "MT"
    const val REMOTE_BOARD = "WB"
    const val CHARM_HEALTH = "CM"
    const val ZOHO_FORMS = "FO"
    const val ZOHO_CREATOR = "CE"
    const val ZOHO_WEBINAR = "WE"
    const val ZOHO_ANALYTICS = "ES"
    const val REMOTE_ACCESS_PLUS_CLOUD = "RP"
    const val DESKTOP_CENTRAL_CLOUD = "DC"
    const val SALES_IQ = "LD"
    const val ZOHO_PRACTICE = "AN"
    const val SDP_ON_DEMAND = "SD"
    const val ZOHO_INVENTORY = "IV"
    const val ZOHO_PAYMENTS = "ZP"
    const val SITE_24X7 = "SI"
    const val ZOHO_EXPENSE = "ZE"
    const val ZOHO_PAYROLL = "PY"
}
