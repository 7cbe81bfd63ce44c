/*
 * Lists the outcomes an approval action reports to the UI; because the class is sealed, a when
 * over it can be exhaustive.
 */
package com.zoho.cliq.chatclient.ui.event

import com.zoho.cliq.chatclient.UiText

sealed class ApprovalsUiEvents {
    data class Approved(val message: UiText?) : ApprovalsUiEvents()
    data class Declined(val message: UiText?) : ApprovalsUiEvents()
    data class Revoked(val message: UiText?) : ApprovalsUiEvents()
    data class ReRequested(val message: UiText?) : ApprovalsUiEvents()
    data class Delegated(val message: UiText?) : ApprovalsUiEvents()
    /**
     * Only this case requires a non-null message.
     */
    data class Error(val message: UiText) : ApprovalsUiEvents()
}
