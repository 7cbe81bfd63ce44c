/*
 * Holds the server error codes for invitation links that are pending or rejected approval, or are
 * expired, inactive, invalid or deleted.
 */
package com.zoho.cliq.chatclient.networkonboarding

object NetworkOnboardingConstants {

    const val APPROVAL_PENDING_CODE = "user_invitations_approval_pending"
    const val APPROVAL_REJECTED_CODE = "user_invitations_approval_rejected"
    const val LINK_EXPIRED_CODE = "user_invitations_link_expired"
    const val LINK_INACTIVATED_CODE = "user_invitations_link_inactive"
    const val LINK_INVALID_CODE = "user_invitations_link_invalid"
    const val LINK_DELETED_CODE = "user_invitations_link_not_exist"
}
