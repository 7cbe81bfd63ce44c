package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import java.net.URLEncoder

// URL-encodes each value before it is joined into a query parameter
internal val QueryMapValueEncoder = { it:String -> URLEncoder.encode(it,"UTF-8") }
