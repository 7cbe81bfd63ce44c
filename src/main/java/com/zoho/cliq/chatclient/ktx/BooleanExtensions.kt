package com.zoho.cliq.chatclient.ktx

/** 1 for true and 0 for false, as SQL and the API take flags. */
val Boolean.intValue: Int get() = if (this) 1 else 0
