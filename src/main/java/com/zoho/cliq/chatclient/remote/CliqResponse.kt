package com.zoho.cliq.chatclient.remote

import java.util.HashMap

/**
 * Container class for the response from the server for CRUD operations of all resources.
 */
class CliqResponse {
    var taskName: String? = null
    var data: Any? = null
    var code: Code? = null
    /**
     * Zero means no HTTP status has been set.
     */
    var httpStatus = 0
    var responseHeaders: HashMap<String, List<String>>? = null

    /**
     * Possible response codes for any type of resource CRUD operations.
     */
    enum class Code(var description: String) {
        OK("OK"),
        AUTHENTICATION_ERROR("Invalid token submitted"),
        NETWORK_ERROR("BAD request or network error"),
        GENERAL_ERROR("Something went wrong");
    }

    /**
     * Leaves out code, so the printed text never shows the Code value.
     */
    override fun toString(): String {
        return "\n TaskName - $taskName" +
                ", \n Data - $data" +
                ", \n HttpStatus - $httpStatus" +
                ",\n Response Headers - $responseHeaders"
    }
}
