/*
 * Callback with two view requests, each taking a nullable chId.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ReminderItemCallBack {
    fun onViewOtherReminderParents(chId: String?, currentTab: String?)
    fun onViewAllReminderParents(chId: String?)

}
