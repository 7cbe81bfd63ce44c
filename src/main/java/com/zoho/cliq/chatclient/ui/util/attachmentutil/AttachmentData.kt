/*
 * Flattens an attachment's raw key-value table and its message map into typed fields for rendering
 * an attachment. The secondary constructor reads the name, size text, content type, message, image
 * data and URL from the attachment table, and the ids from the message map. It derives the
 * rich-text, still-processing and infected flags from the meta string and the message. That
 * constructor never passes extn, so extn keeps its empty default until it is assigned.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.HashMap
import java.util.Hashtable

data class AttachmentData(
    val filename: String?, val displaySize: String?, val attachmentType: String?, val comment: String?,
    val msgUid: String, val msgId: String,
    val msg: String?, val imgData: String?, val fileUrl: String?, var extn: String = "", val thumb: Boolean, val isRTE: Boolean, val isUploadProcessing: Boolean, val isInfected: Boolean, val isv1: Boolean, val fileSize: Int, val metaTable: Hashtable<*, *>?, val dimen: Hashtable<*, *>?) {

       /**
        * attObj must hold a Hashtable under "dim", because both fileSize and dimen cast that entry
        * without a check. fileSize is the "size" entry of dim, as opposed to the display size
        * text.
        */
       constructor(attObj: Hashtable<*, *>, messageMap: HashMap<*, *>, meta: String?): this(
           ZCUtil.getString(attObj["fName"]),
           ZCUtil.getString(attObj["size"]),
           ZCUtil.getString(attObj["content"]),
           ZCUtil.getString(attObj["comment"]),
           ZCUtil.getString(messageMap["MSGUID"]),
           ZCUtil.getString(messageMap["MSGID"]),
           ZCUtil.getString(attObj["MESSAGE"]),
           ZCUtil.getString(attObj["img-data"]),
           ZCUtil.getString(attObj["url"]),
           thumb = ZCUtil.getBoolean(attObj["thumb"], false),
           isRTE = (HttpDataWraper.getObject(meta) as? Hashtable<*, *>)?.let {
               // Meta is parsed here and again for metaTable. When the parse result is not a
               // Hashtable, isRTE is false and metaTable is null.
               ZCUtil.getBoolean(it["rte"], false)
           } ?: false,
           isUploadProcessing = CommonUtil.isFileProcessing(meta),
           isInfected = CommonUtil.isInfected(ZCUtil.getString(attObj["MESSAGE"])),
           isv1 = ZCUtil.getBoolean(attObj["isv1"]),
           fileSize = ZCUtil.getInteger((attObj["dim"] as Hashtable<*,*>)["size"]),
           metaTable = HttpDataWraper.getObject(meta) as? Hashtable<*, *>,
           dimen = (attObj["dim"] as Hashtable<*,*>)
       )

}
