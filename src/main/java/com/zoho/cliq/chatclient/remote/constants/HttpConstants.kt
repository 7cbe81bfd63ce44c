/*
 * Top-level compile-time constants: header names, a JSON content-type value with a UTF-8 charset,
 * and a client_user_id key.
 */
package com.zoho.cliq.chatclient.remote.constants

const val CONSENT_HEADER = "X-Consents-Version"

const val GEO_LOCATION_HEADER = "X-Geo-Location"

const val KEY_HEADER_CONTENT_TYPE = "Content-Type"

const val VALUE_HEADER_JSON = "application/json;charset=utf-8"

const val CLIENT_USER_ID = "client_user_id"
