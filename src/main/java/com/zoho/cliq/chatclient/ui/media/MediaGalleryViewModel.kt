/*
 * Resolves the user and the chosen attachments from the saved state once, when the view model is
 * made. An absent or empty "currentuser" falls back to the default current user, while any other
 * value is used to look that user up. A missing attachment list becomes an empty one.
 */
package com.zoho.cliq.chatclient.ui.media

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.utils.CommonUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.ArrayList

import javax.inject.Inject

@HiltViewModel
internal class MediaGalleryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cliqUser : CliqUser = savedStateHandle.get<String?>("currentuser").let {
        if (it.isNullOrEmpty()) {
            CommonUtil.getCurrentUser()
        } else {
            CommonUtil.getCurrentUser(
                CliqSdk.appContext,
                it
            )
        }
    }
    val selectedAttachments = savedStateHandle.get<ArrayList<AttachmentUploadData>?>("selectedAttachments") ?: arrayListOf()

}
