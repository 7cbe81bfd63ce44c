package com.zoho.cliq.chatclient.ui.compose

/** Marks an Int holding a status code (Status.statusCode); ONLINE is Status.AVAILABLE's code. */
@Retention(AnnotationRetention.SOURCE)
annotation class CliqStatus {
    companion object {
        const val ONLINE = 1
    }
}

/** Marks an Int holding a status type (StatusType.value), which picks the icon's variant. */
@Retention(AnnotationRetention.SOURCE)
annotation class StatusSize {
    companion object {
        /** The plain icon: StatusIconWithOuterCircle's default. */
        const val MEDIUM = 1
    }
}
