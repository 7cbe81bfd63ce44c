/*
 * Gathers attachment helpers: a per-user preference store of failed downloads with expiry times, a
 * policy check for files from other organisations, and mime-type tests. It also generates upload
 * ids, rewrites message data after a file changes, builds thumbnail URLs and renders the first
 * page of a PDF. The failure helpers share one preference file. The update method writes msgUID to
 * an expiry, shouldIgnoreAttachmentDownloadRequest reads it, and the two delete methods remove one
 * entry or all of them.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Hashtable
import java.util.Locale
import org.json.JSONObject

object AttachmentUtil {

    /**
     * expiryTime is an absolute epoch-millisecond time, since it is later compared directly with
     * System.currentTimeMillis().
     */
    fun updateAttachmentDownloadFailure(context: Context,cliqUser: CliqUser,msgUID:String, expiryTime:Long){
        PrefHelper.AttachmentPrefs.getAttachmentDownloadFailedPreference(context,cliqUser).edit().run {
            putLong(msgUID,expiryTime)
            apply()
        }
    }

    fun deleteAttachmentDownloadFailure(context: Context,cliqUser: CliqUser,msgUID:String){
        PrefHelper.AttachmentPrefs.getAttachmentDownloadFailedPreference(context,cliqUser).edit().run {
            remove(msgUID)
            apply()
        }
    }

    fun shouldIgnoreAttachmentDownloadRequest(context: Context,cliqUser: CliqUser,msgUID: String):Boolean{
        // A missing key returns NOT_PRESENT (-1); with a stored expiry of 5000, a call at time
        // 4000 is ignored and one at 6000 goes ahead, and expired entries stay stored.
        val expTime = PrefHelper.AttachmentPrefs.getAttachmentDownloadFailedPreference(context,cliqUser).getLong(msgUID,NOT_PRESENT)
        return expTime != NOT_PRESENT && expTime > System.currentTimeMillis()
    }

    fun deleteAttachmentDownloadFailedPreference(context: Context,cliqUser: CliqUser){
        PrefHelper.AttachmentPrefs.getAttachmentDownloadFailedPreference(context,cliqUser).edit().run {
            clear()
            apply()
        }
    }

    @JvmStatic
    fun isExternalAttachmentRestricted(cliqUser: CliqUser,xOrgPolicy:Int,fScope:String?):Boolean{
        // Only a policy value of 0 can restrict; any other value returns false.
        if(xOrgPolicy == 0) {
            // A null or empty fScope returns false before any lookup; otherwise the allowed scope
            // is the network id for network user ids and the app account id for the rest.
            val attachmentAllowedScope = if(fScope.isNullOrEmpty()) return false else if(NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(cliqUser) else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
            // Restricted only when an allowed scope exists and differs from fScope ignoring case;
            // an empty allowed scope never restricts.
            return !(attachmentAllowedScope.isNullOrEmpty() || fScope.equals(attachmentAllowedScope,true))
        }
        return false
    }

    /**
     * Check for image format based on the mime type
     *
     * @param mimeType mime type of file
     */
    @JvmStatic
    fun isImage(mimeType: String): Boolean {
        // Substring match on the lowercased mime type, so "image/png" passes through "png" and
        // "image/heic" through "heic".
        return (mimeType.lowercase(Locale.getDefault()).contains("img")
                || mimeType.lowercase(Locale.getDefault()).contains("jpg")
                || mimeType.lowercase(Locale.getDefault()).contains("jpeg")
                || mimeType.lowercase(Locale.getDefault()).contains("gif")
                || mimeType.lowercase(Locale.getDefault()).contains("png")
                || mimeType.lowercase(Locale.getDefault()).contains("heic")
                || mimeType.lowercase(Locale.getDefault()).contains("heif"))
    }

    @JvmStatic
    fun isVideo(mimeType: String): Boolean {
        // Case-sensitive substring check, unlike isImage.
        return mimeType.contains("video")
    }

    @JvmStatic
    fun isAudio(mimeType: String): Boolean {
        return mimeType.contains("audio")
    }

    /**
     * Utility method to get mime type of a file, or null if it fails
     *
     * @param mediaFile file to inspect
     */
    @JvmStatic
    fun getMimeType(context: Context,mediaFile: File?): String? {
        try {
            // Any exception, such as one raised for a null file, is logged, and the method returns
            // null.
            val uri = Uri.fromFile(mediaFile)
           return FileUtil.getMimeType(context,uri)
        } catch (exp: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exp))
        }
        return null
    }

    private const val NOT_PRESENT = -1L
    fun generateAttachmentUploadUniqueId(uniqueAttachmentId:String,senderId:String,chatId:String):String{
        // Takes the last three characters below, so shorter ids are rejected up front.
        if(uniqueAttachmentId.length<3){
            throw IllegalArgumentException("Unique attachment id should be of length greater than or equals 3, but current length is ${uniqueAttachmentId.length}")
        }
        // For "abc123", the last three characters "123" are reversed to "321", giving
        // "cliq.321.<millis>.<senderId>.<chatId>".
        return "cliq." + uniqueAttachmentId.takeLast(3).reversed() + "." + System.currentTimeMillis() + "." + senderId + "." + chatId
    }

    fun updateFileDetailsInMessage(msg:String,updatedFile:File):String{
        val msgObj = HttpDataWraper.getObject(msg)
        // Only a Hashtable result is rewritten; anything else is serialized back unchanged.
        if(msgObj is Hashtable<*, *>){
            val len = updatedFile.length()
            msgObj as MutableMap<Any,Any>
            msgObj.put("url",updatedFile.absolutePath)
            // This top-level "size" holds the formatted text from getMemSize, while the "size"
            // inside "dim" holds the raw byte count.
            msgObj.put("size",CommonUtil.getMemSize(len))
            msgObj.put("fName",updatedFile.name)
            (msgObj["dim"] as? Hashtable<*, *>)?.let {
                it as Hashtable<Any,Any>
                it["size"] = len
                msgObj["dim"] = it
            }

        }
        return HttpDataWraper.getString(msgObj)
    }

    fun isCompressionEnabled(cliqUser: CliqUser): Boolean{
        // Enabled only when the user's "compress_image" preference is exactly 1; a missing value
        // reads as 0.
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getInt("compress_image", 0) == 1
    }
    /**
     *
     * Gets the thumbnail download URL of an attachment, using the UDS download URL when it is configured
     * and the attachments API otherwise.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun getThumbnailUrl(cliqUser: CliqUser?,eventId:String):String{
        // cliqUser must be non-null, because the !! throws here before any URL is built.
        ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.udsDownloadUrl?.let {
            // A UDS URL that is blank or whitespace-only falls through to the attachments API URL
            // at the end.
            if(it.trim { ch -> ch <= ' ' }.isNotEmpty()){
                val baseUrl = it + "/download?x-service=CLIQ&event-id=" + eventId
                // Network users with a screen name also get screen_name, escaped by
                // JSONObject.quote; either JSON string is URL-encoded as UTF-8 after "x-cli-msg=".
                return if(NetworkUtil.isNetworkUserId(cliqUser.zuid) && NetworkUtil.getNetworkScreenName(cliqUser) != null){
                    baseUrl + "&x-cli-msg=" + URLEncoder.encode("{\"screen_name\":${JSONObject.quote(NetworkUtil.getNetworkScreenName(cliqUser))},\"thumbnail\":\"true\",\"appaccount_id\":\"${ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId}\"}","UTF-8")
                }else{
                    baseUrl + "&x-cli-msg=" + URLEncoder.encode("{\"thumbnail\":\"true\",\"appaccount_id\":\"${ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId}\"}","UTF-8")
                }
            }
        }
        // Fallback for users without a usable UDS download URL: the attachments API thumbnail path
        // for this event.
        return URLConstants.getResolvedUrl(cliqUser,"api/v1/attachments")+ "/" + eventId + "/thumbnail"+"?scope=InternalApi"
    }

    @JvmStatic
    fun getPdfThumbnailIfPdf(pdfFile: File?): Bitmap? {
        // Returns null without opening anything for a null file, a missing file or a name not
        // ending in ".pdf" (any case).
        if (pdfFile == null || !pdfFile.exists() || !pdfFile.name.endsWith(".pdf", ignoreCase = true)) {
            return null
        }

        var parcelFileDescriptor: ParcelFileDescriptor? = null
        return try {
            parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)

            val pdfRenderer = PdfRenderer(parcelFileDescriptor)
            // use closes the renderer and the inner use closes the page; only page 0 is drawn, at
            // its own width and height in ARGB_8888.
            val bitmap: Bitmap? = pdfRenderer.use { if (pdfRenderer.pageCount > 0) {
                val currentPage = pdfRenderer.openPage(0)
                // We check for pageCount > 0 in case the PDF is empty/corrupt
                currentPage.use {
                    val bmp = Bitmap.createBitmap(currentPage.width, currentPage.height, Bitmap.Config.ARGB_8888)
                    currentPage.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bmp
                }
            } else {
                null
            } }

            bitmap
        } catch (e: Exception) {
            // Any failure while opening or rendering yields null instead of a bitmap.
            e.printStackTrace()
            null
        } finally {
            // Runs on every path, including when the PdfRenderer constructor throws, so the
            // descriptor opened above is always released.
            parcelFileDescriptor?.close()
        }
    }

}
