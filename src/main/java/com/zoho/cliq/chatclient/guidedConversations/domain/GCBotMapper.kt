/*
 * Converts raw guided-conversation input maps into typed GCBotInputData. It also turns action
 * models and API or cached upload records into request bodies and domain objects.
 * inputMapToGcInputData picks a branch from the "type" entry. For file inputs it reads cached
 * upload details from the message map, inspects the cached file on disk to build attachment
 * display data, and derives an upload status from the stored id and UploadManager. The object
 * holds no state of its own, so its methods can be called in any order.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadInfoData
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionDateTimeInputValue
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionDateTimeInputValueMessage
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionFileInputValue
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionLocationInputValue
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionLocationInputValueMessage
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionMessageInputValue
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionRequestBody
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionRequestValues
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionSelectInputValue
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCExitRequestBody
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GCFileUploadDataApi
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GeoLocationApiData
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils

import java.io.File

object GCBotMapper {

    @JvmStatic
    fun inputMapToGcInputData(
        messageInput: Map<String, Any>,
        msgUid: String,
        messageMap:HashMap<*,*>?
    ): GCBotInputData? {

        // A missing type becomes an empty string and is compared against each GCInputType in turn;
        // a value that matches none falls through to the final null.
        val inputType = messageInput["type"] ?: ""


        return if (inputType == GCInputType.TEXT.type) {

            // The "as String" and "as Boolean" casts throw ClassCastException when an entry is
            // present with another type, and nothing here catches it, so it reaches the caller.
            val label = (messageInput["name"] ?: "") as String
            // The format defaults to "text", and getTextFormat also maps any unrecognised format
            // to TEXT.
            val format =
                getTextFormat((messageInput["format"] ?: "text") as String)
            val optional = (messageInput["optional"] ?: false) as Boolean

            GCBotInputData.GCBotTextInput(label, msgUid, format, optional, "")

        } else if (inputType == GCInputType.NUMBER.type) {

            val label = (messageInput["name"] ?: "") as String
            // Any format other than the FLOAT string, including a missing one, ends up as INTEGER.
            val format =
                getNumberFormat((messageInput["format"] ?: "integer") as String)
            val optional = (messageInput["optional"] ?: false) as Boolean

            GCBotInputData.GCBotNumberInput(label, msgUid, format, optional, "")

        } else if (inputType == GCInputType.CURRENCY.type) {

            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean

            GCBotInputData.GCBotCurrencyInput(label, msgUid, optional, "")


        } else if (inputType == GCInputType.DATE.type) {


            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean

            GCBotInputData.GCBotDateInput(label, msgUid, optional, "")

        } else if (inputType == GCInputType.DATE_TIME.type) {


            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean
            // Without a "time_zone" entry the device's default zone id is used.
            val timeZone = (messageInput["time_zone"] ?: java.util.TimeZone.getDefault().id) as String

            GCBotInputData.GCBotDateTimeInput(label, msgUid, optional, timeZone, "")

        } else if (inputType == GCInputType.FILE.type) {

            var attachmentData: GCBotAttachmentData? = null
            var attachmentStatus: GCAttachmentStatus? = null
            var diskCacheUri: String? = null

            // This is null when messageMap is null or when it lacks MSGUID or CHATID.
            val uploadedFileData = tempFileSubmitDataToGCInputData(messageMap)

            // Attachment data and status are set only when a disk cache path was stored; otherwise
            // both stay null.
            if(uploadedFileData != null && uploadedFileData.diskCacheUri != null){

                // This can be null if the cached file was deleted or is unreadable, so a status
                // can exist without attachment data.
                attachmentData = getAttachmentDataFromFile(File(uploadedFileData.diskCacheUri))

                // A non-empty server id means the upload finished. With no id, an upload still
                // registered under msgUid in UploadManager counts as in progress, and anything
                // else is a failure.
                attachmentStatus = if(!uploadedFileData.id.isNullOrEmpty()){
                    GCAttachmentStatus.SUCCESS
                }else{
                    if(UploadManager.containsUploadID(msgUid)){
                        GCAttachmentStatus.ON_PROGRESS
                    }else{
                        GCAttachmentStatus.FAILURE
                    }
                }

            }


            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean
            // A "filter" entry that is not a map gives null instead of throwing.
            val filter = messageInput["filter"] as? Map<String, Any>
            // max_size is in KB and defaults to 1000, giving 1000 * 1024 = 1,024,000 bytes. The
            // Int cast throws if the number arrives as a Long or Double.
            val limit = ((messageInput["max_size"] ?: 1000) as Int) * 1024L  // in KB -> B
            diskCacheUri = uploadedFileData?.diskCacheUri
            // This uses the GCFileUploadInfoData extension defined below, which turns a null id
            // into "".
            val fileSubmitData = uploadedFileData?.getFileSubmitDomain()

            GCBotInputData.GCBotAttachmentInput(
                label,
                msgUid,
                optional,
                filter,
                limit,
                attachmentData,
                attachmentStatus,
                diskCacheUri,
                fileSubmitData
            )

        } else if (inputType == GCInputType.SINGLE_SELECT.type) {

            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean
            // Missing or non-list options give an empty list rather than null.
            val options = constructGCBotSelectOptions(messageInput["options"] as? List<*>)

            GCBotInputData.GCBotSingleSelectInput(label, msgUid, options, optional)

        } else if (inputType == GCInputType.MULTI_SELECT.type) {

            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean
            val options = constructGCBotSelectOptions(messageInput["options"] as? List<*>)

            GCBotInputData.GCBotMultiSelectInput(label, msgUid, options, optional)

        } else if (inputType == GCInputType.LOCATION.type) {

            val label = (messageInput["name"] ?: "") as String
            val optional = (messageInput["optional"] ?: false) as Boolean

            // Both trailing location values start as null.
            GCBotInputData.GCBotLocationInput(label, msgUid, optional, null, null)

        } else {
            // Unrecognised input types yield null, so callers must handle a missing input.
            null
        }

    }

    private fun tempFileSubmitDataToGCInputData(
        messageMap: HashMap<*, *>?
    ): GCFileUploadInfoData? {
        // Reads the cached upload details stored in the message map
        return messageMap?.let {
            // The !! on MSGUID and CHATID throws NullPointerException when either is absent; the
            // catch logs it and returns null.
            try {

                val fileContentType = it.get("FILE_CONTENT_TYPE") as? String
                val fileName = it.get("FILE_UPLOADED_NAME") as? String
                val fileUploadedID = it.get("FILE_UPLOADED_ID") as? String
                val diskCacheURI = it.get("DISK_CACHE_URI") as? String
                val mstuid = it.get("MSGUID") as? String
                val chatID = it.get("CHATID") as? String

                // Only the message uid and chat id are required; the content type, name, upload id
                // and cache path may be null.
                GCFileUploadInfoData(mstuid!!, chatID!!,fileContentType,fileName,fileUploadedID,diskCacheURI)

            } catch (exception: Exception) {
                Log.e("ZohoCliq",Log.getStackTraceString(exception))
                null
            }

        }
    }



    /**
     * The match is an exact, case-sensitive string comparison; anything else becomes TEXT.
     */
    private fun getTextFormat(format: String): GCInputTextFormat {

        return if (format == GCInputTextFormat.URL.format) {
            GCInputTextFormat.URL
        } else if (format == GCInputTextFormat.EMAIL.format) {
            GCInputTextFormat.EMAIL
        } else {
            GCInputTextFormat.TEXT
        }

    }

    private fun getNumberFormat(format: String): GCInputNumberFormat {

        return if (format == GCInputNumberFormat.FLOAT.format) {
            GCInputNumberFormat.FLOAT
        } else {
            GCInputNumberFormat.INTEGER
        }

    }

    /**
     * An entry is kept only if it is a map whose "label" and "value" are both Strings, and each
     * kept option gets false as its third argument. For example, [{label:"A", value:"a"},
     * {label:"B"}, "x"] yields one option.
     */
    private fun constructGCBotSelectOptions(options: List<*>?): List<GCSelectOption> =

        options?.mapNotNull {

            return@mapNotNull if (it != null && it is Map<*, *>) {

                if (it["value"] != null && it["label"] != null && it["value"] is String && it["label"] is String) {
                    GCSelectOption(
                        it["label"] as String,
                        it["value"] as String,
                        false
                    )
                } else {
                    null
                }

            } else {
                null
            }


        } ?: emptyList()




    /**
     * Each action subtype is mapped to its own request value shape. SkipInputBlock sends values as
     * null, while action and msguid are always copied through.
     */
    fun GCInputBlockActionModel.toRequestBody(): GCActionRequestBody {
        val values: GCActionRequestValues? = when (this) {
            is GCInputBlockActionModel.MessageInput -> GCActionMessageInputValue(message = message)
            is GCInputBlockActionModel.SelectInput -> GCActionSelectInputValue(selections)
            is GCInputBlockActionModel.DateTimeInput -> GCActionDateTimeInputValue(
                message = GCActionDateTimeInputValueMessage(
                    dateTime,
                    timeZoneId
                )
            )

            is GCInputBlockActionModel.LocationInput -> GCActionLocationInputValue(
                message = GCActionLocationInputValueMessage(
                    latitude,
                    longitude
                )
            )

            is GCInputBlockActionModel.FileInput -> GCActionFileInputValue(message = message)

            is GCInputBlockActionModel.SkipInputBlock -> null
        }

        return GCActionRequestBody(action = action, values = values, msguid = msguid)

    }


    /**
     * Returns null for a null, missing or unreadable file. Otherwise the MIME type is checked in
     * the order audio, video, image, and anything else falls back to generic file data. The
     * context defaults to the SDK application context.
     */
    fun getAttachmentDataFromFile(file: File?,context: Context = CliqSdk.getAppContext()): GCBotAttachmentData? {
        if(file == null || !file.exists() || !file.canRead()) return null
        val size = file.length()
        val mimeType = AttachmentUtil.getMimeType(context,file)
        return if(mimeType != null && AttachmentUtil.isAudio(mimeType)){
            // The duration is the retriever's millisecond string, or "0" when no duration is
            // found. Audio starts paused at normal speed.
            val duration = getMediaDuration(Uri.fromFile(file)) ?: "0"
            GCBotAttachmentData.GCBotAudioData(duration = duration, currentPlaySpeed = GCAudioPlaybackSpeed.Normal, playerState = GCAudioPlayerState.PAUSE)
        }else if(mimeType != null && AttachmentUtil.isVideo(mimeType)){
            GCBotAttachmentData.GCBotVideoData(size)
        }else if(mimeType != null && AttachmentUtil.isImage(mimeType)){
            GCBotAttachmentData.GCBotImageData(size)
        }else{
            // The name is split at the last dot, so "report.final.pdf" keeps "report.final" as its
            // name. A name with no dot stays whole, and the extension comes from ImageUtils.
            var fileName: String = file.name
            val fileExtension: String = ImageUtils.getFileExtension(fileName)
            val dotIndex = fileName.lastIndexOf('.')
            if (dotIndex != -1) {
                fileName = fileName.substring(0, dotIndex)
            }
            GCBotAttachmentData.GCBotFileData(name = fileName, sizeInByte = size, fileExtension = fileExtension)
        }
    }

     /**
      * Exceptions from setDataSource are not caught here and propagate through
      * getAttachmentDataFromFile. The result is null when the duration key is absent.
      */
     fun getMediaDuration(uri: Uri): String? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(CliqSdk.getAppContext(), uri)
            return retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            // The finally block releases the retriever's native resources on both success and
            // exception.
            retriever.release()
        }
    }

    /**
     * The exit request carries only the fixed action "exit".
     */
    fun getExitRequestBode(): GCExitRequestBody {
        return GCExitRequestBody(action = "exit")
    }

    /**
     * A missing full_address becomes "", and every address part is null when address itself is
     * null.
     */
    fun GeoLocationApiData.getGeoLocationDataDomain(): GeoLocationData {
        return GeoLocationData(
            fullAddress = this.full_address ?: "",
            lat = this.lat,
            lon = this.lon,
            city = this.address?.city,
            country = this.address?.country,
            district = this.address?.district,
            postalCode = this.address?.postal_code,
            state = this.address?.state
        )
    }

    /**
     * A null server id becomes "", so GCFileSubmitData.id is never null.
     */
    fun GCFileUploadDataApi.getFileSubmitDomain(): GCFileSubmitData{
        return GCFileSubmitData(contentType = this.content_type,id = this.id ?: "",name = this.name)
    }

    /**
     * This mirrors the API mapping above for the locally cached upload record, again replacing a
     * null id with "".
     */
    fun GCFileUploadInfoData.getFileSubmitDomain(): GCFileSubmitData{
        return GCFileSubmitData(contentType = this.fileContentType,id = this.id ?: "",name = this.name)
    }

}
