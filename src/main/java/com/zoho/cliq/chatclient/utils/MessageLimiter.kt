package com.zoho.cliq.chatclient.utils

/**
 * Each threshold sits below its hard limit: text is 5000 - 70 = 4930 and captions are 1000 - 100 =
 * 900 characters.
 */
object MessageLimiter {

    /*
     * Hard limit for message size in characters
     */
    const val TEXT_MESSAGE_LIMIT = 5000

    /*
     * Growth control parameter for message size in characters
     */
    const val TEXT_MESSAGE_THRESHOLD = TEXT_MESSAGE_LIMIT - 70


    /*
     * Caption limit for files size in characters
     */
    const val CAPTION_LIMIT = 1000

    /**
     * Growth control parameter for files limiter size in characters
     */
    const val CAPTION_COUNT_THRESHOLD = CAPTION_LIMIT - 100

    /**
     * Message size threshold for the option to send the message as a file
     */
    const val OPTION_TO_SEND_AS_FILE_THRESHOLD = 2500

}
