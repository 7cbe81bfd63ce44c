/*
 * Shows a feedback form where the user types a message and picks files through the system document
 * picker, then sends both as one multipart form POST. FeedBackScreen creates all the state and
 * hands the MutableState holders down, so feedBackScreenContent and sendFeedback read and write
 * the same objects. The send button starts sendFeedback, which runs the request on the remembered
 * coroutine scope. On success it shows a toast and pops the back stack. On failure it clears the
 * loading flag and stores an error message that the form shows above the button.
 */
package com.zoho.shifts.screen.FeedBack

import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.AddRowItem
import com.zoho.shifts.component.ActionErrorMessage
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.component.TopBar
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.FeedbackMessage
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.ContentUriRequestBody
import com.zoho.shifts.util.FileUtil
import com.zoho.shifts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

@Composable
fun FeedBackScreen() {
	// These holders are passed down as MutableState objects rather than plain values, so child
	// composables and sendFeedback can update them directly and the screen recomposes.
	var message = remember { mutableStateOf("") }
	var isLoading = remember { mutableStateOf(false) }
	var scope = rememberCoroutineScope()
	var actionErrorMessage = remember { mutableStateOf<String?>(null) }
	var attachmentFiles = remember { mutableStateOf (emptyList<Uri>()) }
	// The picker uses these MIME patterns as its filter and only offers documents that match one
	// of them.
	val supportedMimeTypes = arrayOf("image/*", "application/pdf","application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/*",
		"application/vnd.ms-powerpoint", "application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")

	//region -> Content view
	val filePickerLauncher = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.OpenMultipleDocuments(),
		onResult = { uris -> if(uris.isNotEmpty()) {
			// Each pick replaces the whole list instead of adding to it, so picking again drops
			// earlier choices. A cancelled pick returns an empty list and leaves the current
			// selection as it is.
			attachmentFiles.value = uris
		}
		}
	)
	Scaffold (topBar = { TopBar(title = stringResource(R.string.feedback)) }
	){
		// padding(it) keeps the content below the top bar, imePadding lifts it above the keyboard,
		// and the overlay covers the form while isLoading is true.
		ViewWithLoadingOverlay(modifier = Modifier
			.padding(it)
			.imePadding(),
			isLoading = isLoading.value) {
			feedBackScreenContent(message, attachmentFiles, filePickerLauncher, supportedMimeTypes, actionErrorMessage, isLoading, scope)
		}
	}

}
fun sendFeedback(
	isLoading: MutableState<Boolean>,
	scope: CoroutineScope,
	actionErrorMessage: MutableState<String?>,
	message: MutableState<String>,
	attachmentFiles: MutableState<List<Uri>>
){
	// While a previous send is still marked as loading, a second tap returns here without starting
	// another request.
	if (isLoading.value) return
	scope.launch(Dispatchers.Main) {
		try {
			// On success this flag is never set back to false, because the screen is left through
			// popBackStack.
			isLoading.value = true
			actionErrorMessage.value = null

			// The body has one "message" part plus one "attachment_files" part for each URI. For
			// example, two selected files give three parts.
			val bodyBuilder = MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("message", message.value)

			// Add each selected file as an "attachment_files" part
			for (uri in attachmentFiles.value) {
				// Only the name is used, as the part's filename. The size is discarded.
				val (fileName, _) = FileUtil.getFileNameAndSize(ContextManager.context, uri)
				val requestBody = ContentUriRequestBody(ContextManager.context, uri)
				bodyBuilder.addFormDataPart("attachment_files", fileName, requestBody)
			}

			val finalBody = bodyBuilder.build()

			val requestData = RequestData(
				method = HttpMethod.POST,
				path = "contactsupport/feedback",
				body = finalBody
			)

			// The response is parsed into FeedbackMessage, and its message text becomes the toast.
			val response = NetworkManager.make(requestData, FeedbackMessage::class.java)
			ToastManager.show(response.message)
			// The safe call means nothing happens here when no nav controller is set.
			NavControllerDelegate.navController?.popBackStack()
		} catch (e: Exception) {
			// Any exception, whether from building the parts or from the request, clears the flag
			// so the button works again. It also puts a readable message into actionErrorMessage
			// for the form to display.
			isLoading.value = false
			actionErrorMessage.value = ErrorManager.exceptionMessage(e)
		}
	}
}

@Composable
fun FilesPreview(
	file: Uri,
	onClear: () -> Unit
) {
	// The name and size are looked up again on every recomposition of this item.
	val (fileName, fileSize) = FileUtil.getFileNameAndSize(ContextManager.context, file)
	ListItem(
		onClick = {},
		content = {
			Text(
				text = fileName,
				style = MaterialTheme.typography.bodyLarge,
				maxLines = 1,
				overflow = TextOverflow.Ellipsis
			)
		},
		supportingContent = {
			if (fileSize.isNotEmpty())
				Text(
					text = fileSize,
					style = MaterialTheme.typography.bodyMedium
				)
		},
		colors = ListItemDefaults.colors(
			containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
			selectedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
		),
		verticalAlignment = Alignment.CenterVertically,
		leadingContent = {
			AsyncImage(
				model = file,
				contentDescription = null,
				modifier = Modifier
					.clip(RoundedCornerShape(8.dp))
					.size(40.dp),
				error = painterResource(R.drawable.file),
				contentScale = ContentScale.FillBounds
			)
		},
		trailingContent =
			{ Icon(
				painter = painterResource(R.drawable.do_not_disturb),
				contentDescription = "null",
				modifier = Modifier
					.size(24.dp)
					.clickable { onClear() },
				tint = MaterialTheme.colorScheme.error
			)}
	)
}

/**
 * The feedback form: the message, the attached files (each can be removed), the button that adds
 * files through the document picker, the last send's error and the send button.
 */
@Composable
private fun feedBackScreenContent(
	message: MutableState<String>,
	attachmentFiles: MutableState<List<Uri>>,
	filePickerLauncher: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
	supportedMimeTypes: Array<String>,
	actionErrorMessage: MutableState<String?>,
	isLoading: MutableState<Boolean>,
	scope: CoroutineScope
) {
	Column {
		// weight(1f) gives the scrolling area all the height left after BottomButtonWrapper, so
		// the send button stays at the bottom while the form scrolls.
		Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
			Section(title = stringResource(R.string.message)) {
				FormTextField(
					value = message.value,
					onValueChange = { message.value = it },
					singleLine = false,
					minLines = 5,
					placeholder = stringResource(R.string.tell_us_why)
				)
			}
			SectionWithDividers {
				attachmentFiles.value.forEach { file ->
					Item { FilesPreview(file) { attachmentFiles.value = attachmentFiles.value - file } }
				}
				// The picker is opened with the same MIME filter each time.
				Item { AddRowItem(text = stringResource(R.string.add), onClick = { filePickerLauncher.launch(supportedMimeTypes) }) }
			}
		}
		BottomButtonWrapper {
			// The error row appears only while a message is set, and each new send clears it
			// first.
			actionErrorMessage.value?.let { ActionErrorMessage(it) }
			WfmButton(
				modifier = Modifier.fillMaxWidth(),
				value = stringResource(R.string.send_feedback),
				onClick = { sendFeedback(isLoading, scope, actionErrorMessage, message, attachmentFiles) }
			)
		}
	}
}
