/*
 * Manages uploads keyed by pkId. containsUploadId and removeUploadId take only the pkId, while
 * startUpload and stopUpload also need the CliqUser. startUpload also receives the
 * AttachmentUploadInfo.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo

public interface UploadUtilCallBack {
    fun containsUploadId(pkId:String) : Boolean
    fun startUpload(cliqUser : CliqUser, pkId:String, attachmentUploadInfo : AttachmentUploadInfo)
    fun stopUpload(cliqUser : CliqUser, pkId:String)
    fun removeUploadId(pkId:String)
}
