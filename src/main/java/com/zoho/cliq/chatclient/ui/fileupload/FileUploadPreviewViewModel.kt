/*
 * Holds the state for a screen that previews attachments before upload. The initial attachments
 * come from SavedStateHandle, either built from a "urilist" of strings or taken from an
 * "attachments" list. The Compose state fields (media list, selection, editor visibility, editor
 * type and edit URI) are changed through small setter methods. A MutableStateFlow tracks whether
 * sending is disabled, and profile lookup is passed on to UserPresenceUseCase.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import velrenex.media.editor.EditorType
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class FileUploadPreviewViewModel @Inject constructor(
    private val userPresenceUseCase: UserPresenceUseCase,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {
    /**
     * Falls back to NONE when no camera type was passed. Any other value gives each attachment
     * built from a URI true as its second argument.
     */
    val cameraType: Int = savedStateHandle.get<Int>("cameraType") ?: CameraOptionType.NONE.type
    val attachmentList = ArrayList<AttachmentUploadData>().apply {
        val uriList = savedStateHandle.get<ArrayList<String>>("urilist")
        // A non-empty urilist wins. The attachments list is read only when urilist is missing or
        // empty, and if both are absent the list stays empty.
        if (uriList != null && uriList.isNotEmpty()) {
            for (item in uriList)
                add(AttachmentUploadData(item, cameraType != CameraOptionType.NONE.type))
        } else {
            val uploadData = savedStateHandle.get<ArrayList<AttachmentUploadData>>("attachments")
            if (uploadData != null && uploadData.isNotEmpty()) {
                addAll(uploadData)
            }
        }
    }
    /**
     * Starts empty and is not filled from attachmentList here, so callers populate it through
     * updateMediaList.
     */
    val mediaUploadList: SnapshotStateList<AttachmentUploadData> = mutableStateListOf<AttachmentUploadData>()
    val selectedMedia: MutableState<Int> = mutableStateOf(0)

    val doShowImageEditor: MutableState<Boolean> = mutableStateOf(false)

    val editorType: MutableState<EditorType?> =
        mutableStateOf<EditorType?>(null)

    val editUri: MutableState<String> = mutableStateOf("")

    suspend fun fetchUserProfileData(cliqUser: CliqUser, zuid: String): UserProfileData? = userPresenceUseCase.invoke(
        cliqUser, zuid
    )

    private val _disableSendButton: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val disableSendButton: MutableStateFlow<Boolean>
        get() = _disableSendButton

    /**
     * Replaces the whole contents in two steps, clear then addAll, with the caller's list order
     * kept.
     */
    fun updateMediaList(attachments: MutableList<AttachmentUploadData>) {
        mediaUploadList.clear()
        mediaUploadList.addAll(attachments)
    }

    fun removeItem(position: Int) {
        // Throws IndexOutOfBoundsException when position is outside 0 until size.
        mediaUploadList.removeAt(position)
    }

    fun setImageEditorVisibility(doShow: Boolean) {
        doShowImageEditor.value = doShow
    }

    fun setEditType(editType: EditorType) {
        editorType.value = editType
    }

    fun editUri(uri: String) {
        editUri.value = uri
    }

    fun updateSendButtonState(buttonState: Boolean) {
        // true means the send button is disabled, so the value is the disable flag and not an
        // enabled state.
        _disableSendButton.value = buttonState
    }
}
