package com.zoho.cliq.chatclient.utils

/**Represents different reasons for a block*/
enum class BlockReason {
    USER_INACTIVE,
    NO_LICENSE,
    ORG_INACTIVE,
    NO_ANDROID_APP_ACCESS,
    GENERAL_REASON
}
