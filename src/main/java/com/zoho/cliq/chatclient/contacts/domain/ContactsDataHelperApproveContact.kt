/*
 * Sends an approval status for a user through the remote data source. On success, it parses the
 * raw response body into an operation and a status for onSuccess.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

suspend fun approveContact(cliqUser: CliqUser, userId: String, status: String, onSuccess: (operation: String?, status: Boolean?) -> Unit, onFailure: () -> Unit) {
    ContactsDataHelper.contactsRemoteDataSource.approveContact(cliqUser, userId, status).let {
        if(it.isSuccessFul)
        {
            // Each safe cast turns a response of the wrong shape into null rather than an
            // exception.
            val response  = HttpDataWraper.getObject(it.data?.string()) as? List<*>
            val data      = (response?.firstOrNull() as? Map<*, *>)?.get("objString") as? Map<*, *>
            val operation = ZCUtil.getString(data?.get("operation"))
            // This local status shadows the status parameter, so onSuccess receives the parsed
            // response value, not the one that was sent.
            val status    = ZCUtil.getBoolean(data?.get("status"))
            onSuccess(operation,status)
        } else {
            onFailure()
        }

    }
}
