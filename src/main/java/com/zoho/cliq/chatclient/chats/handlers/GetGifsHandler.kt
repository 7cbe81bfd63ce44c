/*
 * Implements a PEX event handler whose callbacks all do nothing, plus a companion parser that
 * turns a gifs response table into GifObject entries.
 */
package com.zoho.cliq.chatclient.chats.handlers

import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse

import java.util.Hashtable

class GetGifsHandler(var searchkey: String?): PEXEventHandler {

    override fun onBeforeSend(event: PEXEvent?) {

    }

    override fun onComplete(response: PEXResponse, success: Boolean) {

    }

    override fun onFailure(error: PEXError?) {

    }

    override fun onProgress(response: PEXResponse?) {

    }

    override fun onSuccess(response: PEXResponse?) {

    }

    override fun onTimeOut(event: PEXEvent?) {

    }

    companion object {
        /**
         * A null table gives an empty list. Otherwise the gifs key must hold a list of tables,
         * each with string thumb and orig entries, and any other shape makes a cast throw. Each
         * GifObject takes orig first, then thumb.
         */
        fun parseResponse(data: Hashtable<*, *>?): ArrayList<GifObject> {
            val giflist = ArrayList<GifObject>()

            if (data != null) {
                val innerlist = data["gifs"] as ArrayList<Any>
                for (i in innerlist) {
                    val obj = i as Hashtable<String, String>

                    val thumb = obj["thumb"] as String
                    val orig = obj["orig"] as String

                    giflist.add(GifObject(orig, thumb))
                }
            }
            return giflist
        }
    }

}
