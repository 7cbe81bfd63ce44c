/*
 * Defines string keys for attachment message fields, grouped by attachment kind: location, event,
 * contact and document.
 */
package com.zoho.cliq.chatclient.constants

object AttachmentMessageKeys {
    const val TITLE  = "title"

    /**
     * The key's value is "content", not "type".
     */
    const val ATT_TYPE  = "content"

    const val FILE_URL  = "url"

    const val FILE_NAME  = "fName"

    const val DIMENSION  = "dim"

    const val ISV1  = "isv1"

    //share location
    const val LOCATION  = "loc"
    /**
     * Shares the value "name" with EVENT_NAME and CONTACT_NAME, so these keys are told apart only
     * by the attachment kind that holds them.
     */
    const val LOC_NAME  = "name"
    /**
     * Same value as FILE_URL.
     */
    const val URL  = "url"
    const val LATTITUDE  = "lat"
    const val LONGITUDE  = "lng"

    //share event
    const val EXTRAS  = "extras"
    const val MODULE  = "__module"
    const val EVENT_NAME  = "name"
    const val ADDITIONALINFO  = "add_info"
    const val STARTDATE  = "startdate"
    const val ENDDATE  = "enddate"
    const val TIMEZONE  = "timezone"
    const val ALLDAY  = "allday"

    //mime type
    const val IMG_DATA  = "img-data"
    const val IS_VOICE  = "is_voice"
    const val MIMETYPE  = "mimetype"
    const val META  = "meta"

    //contact attach
    const val CONTACT_PHOTO  = "photo"
    const val CONTACT_NAME  = "name"

    //share document
    const val DISP_SIZE  = "size"
    const val THUMBNAILURL  = "thumbnailurl"

    //data cleanup attachment
    const val LINK_DETAILS  = "linkdetails"
    const val DATA_CLEANUP  = "data_cleanup"
    const val COMMENT  = "comment"
    const val BLUR_APPLIED  = "blur-applied"
}
