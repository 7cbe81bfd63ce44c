/*
 * Turns response objects into a HashMap. A HashMap is returned as it is, and a Hashtable is
 * written out with HttpDataWraper.getString and read back with getMap.
 */
package com.zoho.cliq.chatclient.ui.forms

import com.zoho.wms.common.HttpDataWraper
import java.util.HashMap
import java.util.Hashtable
import kotlin.jvm.JvmStatic

object FormsUtil{

    @JvmStatic
    fun getOutputMap(output: Any?): HashMap<*, *>? {
        if (output != null) {
            if (output is HashMap<*, *>) {
                return output
            } else if (output is Hashtable<*, *>) return HttpDataWraper.getMap(
                HttpDataWraper.getString(
                    output
                )
            ) as HashMap<Any, Any>
        }
        // Null and any other type give null.
        return null
    }

    @JvmStatic
    fun getMapFromObject(source: Any?): HashMap<*, *> {
        val responseMap = HashMap<Any?, Any?>()
        if (source is HashMap<*, *>) {
            return source as HashMap<Any?, Any?>
        } else {
            if (source is Hashtable<*, *>) return HttpDataWraper.getMap(HttpDataWraper.getString(source)) as HashMap<Any?, Any?>
        }
        // Unlike getOutputMap, null and other types give a new empty map rather than null.
        return responseMap
    }
}
