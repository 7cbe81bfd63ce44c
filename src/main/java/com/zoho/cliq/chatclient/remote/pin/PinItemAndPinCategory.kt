package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinWithCategory

/** A pinned chat row together with the folder it is pinned in. */
typealias PinItemAndPinCategory = PinWithCategory
