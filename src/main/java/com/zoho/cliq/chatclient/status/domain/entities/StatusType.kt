package com.zoho.cliq.chatclient.status.domain.entities

/**
 * Enum class representing different types of statuses.
 */
enum class StatusType(val value: Int) {
    /**
     * Mobile active status.
     */
    MOBILE_ACTIVE(3),

    /**
     * Cliq call status.
     */
    CLIQ_CALL(101),

    /**
     * Zoho meeting status.
     */
    ZOHO_MEETING(102),

    /**
     * Calendar event status.
     */
    CALENDAR_EVENT(103),

    /**
     * Showtime training status.
     */
    SHOWTIME_TRAINING(104),

    /**
     * Remote session status.
     */
    REMOTE_SESSION(105),

    /**
     * Zoho telephony session status.
     */
    ZOHO_TELEPHONY_SESSION(106),

    /**
     * Zoho SalesIQ session status.
     */
    ZOHO_SALESIQ_SESSION(107),

    /**
     * Zoho webinar session status.
     */
    ZOHO_WEBINAR_SESSION(108),

    /**
     * Zoho voice call status.
     */
    ZOHO_VOICE_CALL(109),

    /**
     * Broadcast status.
     */
    BROADCAST_STATUS(110),

    /**
     * Cliq meeting status.
     */
    CLIQ_MEETING(112),

    /**
     * No status.
     */
    NONE(-1),

}
