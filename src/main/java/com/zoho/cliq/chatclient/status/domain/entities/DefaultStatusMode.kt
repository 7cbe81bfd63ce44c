package com.zoho.cliq.chatclient.status.domain.entities

/**
 * isAllowed treats the check-in modes as allowed when the check-in state is null.
 */
enum class DefaultStatusMode {
    /**
     * Indicates that the natural status can be set while checked in or checked out
     */
    Allow,
    /**
     * Indicates that the natural status cannot be set while checked in or checked out
     */
    NotAllow,
    /**
     * Indicates that the natural status can only be set while checked in
     */
    AllowWhileCheckIn,
    /**
     * Indicates that the natural status can only be set while checked out
     */
    AllowWhileCheckOut;
}
