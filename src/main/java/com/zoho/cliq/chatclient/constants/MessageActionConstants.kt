/*
 * Describes a message action by id, name and hint. At construction it can also parse a serialized
 * app-details string into a table.
 */
package com.zoho.cliq.chatclient.constants

import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

open class MessageActionConstants(
    val id: String,
    val name: String,
    val hint: String,
    appdetails: String?,
    val storeAppId: String?
) {
    /**
     * Starts as an empty table and stays empty when appdetails is null or blank.
     */
    var appdetailslist: Hashtable<Any, Any?> = Hashtable<Any, Any?>()

    init {
        // The trim predicate removes every character at or below space, so input made only of
        // whitespace or control characters is not parsed.
        if (appdetails != null && appdetails.trim { it <= ' ' }.isNotEmpty()) {
            val list: Hashtable<Any, Any?> = HttpDataWraper.getObject(appdetails) as Hashtable<Any, Any?>
            appdetailslist = list
        }
    }
}
