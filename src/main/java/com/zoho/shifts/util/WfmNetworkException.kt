package com.zoho.shifts.util

import com.zoho.shifts.model.NetworkErrorModel

/*
 * Exception carrying the network error model and the HTTP status code
 * of a failed network request.
 */
class WfmNetworkException(val networkError: NetworkErrorModel, val httpCode: Int? = null) : Exception()
