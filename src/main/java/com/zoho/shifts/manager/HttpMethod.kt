/*
 * Lists the four HTTP verbs that the app's requests can use.
 */
package com.zoho.shifts.manager

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
