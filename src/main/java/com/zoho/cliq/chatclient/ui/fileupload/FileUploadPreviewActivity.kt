/*
 * Previews files picked for a chat in a pager with a comment box, then stores each file as a
 * sending message and hands it to an upload route. onCreate reads the user, chat and schedule
 * extras and copies the preview ViewModel's files into attachments. It then wires the pager, back
 * press, themed Compose content and the scheduled-message count. deleteMedia keeps attachments,
 * the ViewModel and the adapter in step. startUpload reads the comment on Main and calls
 * uploadFilesToChat, which stores each file through storeSendingAttachment and picks the
 * scheduled, repository or UploadManager route.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ActivityImageuploadpreviewBinding
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtilKt
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the files of "urilist" (or "attachments") for chat "chid" with a comment box ("caption"),
 * and sends them to the chat, or schedules them when "isScheduledMessage" is set.
 */
class FileUploadPreviewActivity : Hilt_FileUploadPreviewActivity() {

    internal val fileUploadPreviewViewModel: FileUploadPreviewViewModel by viewModels()
    internal val scheduledMessageViewModel: ScheduledMessageViewModel by viewModels()
    internal val timeZoneViewModel: TimeZoneViewModel by viewModels()

    /**
     * Set in onCreate; it is nullable, so the helpers called later reach views through ?. and skip
     * the work when it is missing.
     */
    internal var binding: ActivityImageuploadpreviewBinding? = null
    internal var cliqUser: CliqUser? = null
    internal var chatId: String? = null
    internal var chatData: Chat? = null
    internal var meta: HashMap<*, *>? = null
    /**
     * Filled only for scheduled messages; -1 means no time, both for the extra's default and in
     * the call to uploadFilesToChat.
     */
    internal var scheduleTime: Long? = null
    internal var scheduleTimeZone: String? = null
    internal var scheduleStatus: String? = null
    internal var isScheduledMessage = false
    internal var isNewThreadWindow = false
    private var replyMessageUid: String? = null
    internal var numberOfMessagesScheduled = 0
    /**
     * The activity's own list of files in pager order. deleteMedia removes by the same index from
     * the ViewModel to keep both aligned.
     */
    internal val attachments: MutableList<AttachmentUploadData> = ArrayList()
    private var adapter: AttachmentUploadPreviewAdapter? = null

    override fun refreshTheme(isrecreate: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without extras reads as an empty Bundle, so every lookup below falls back to
        // its default.
        val extras = intent.extras ?: Bundle()
        cliqUser = CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
        chatId = extras.getString("chid")
        // as? turns a missing or non-HashMap value into null instead of throwing.
        meta = extras.getSerializable("meta") as? HashMap<*, *>
        isScheduledMessage = extras.getBoolean("isScheduledMessage", false)
        if (isScheduledMessage) {
            scheduleTime = extras.getLong("scheduled_time", -1L)
            scheduleStatus = extras.getString("scheduled_status")
            scheduleTimeZone = extras.getString("scheduled_timezone")
        }
        isNewThreadWindow = extras.getBoolean("new_thread_window", false)
        replyMessageUid = extras.getString("reply_message_uid")
        chatData = ChatServiceUtil.getChatObj(cliqUser, chatId)

        val binding = ActivityImageuploadpreviewBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.toolBar.root.title = extras.getString("title")
        extras.getString("caption")?.let { binding.commentEditText.setText(it) }

        attachments.addAll(fileUploadPreviewViewModel.attachmentList)
        fileUploadPreviewViewModel.updateMediaList(attachments)
        // The adapter gets a separate copy, so removing from attachments leaves the pager
        // unchanged until changeDataSet in deleteMedia.
        adapter = AttachmentUploadPreviewAdapter(this, ArrayList(attachments))
        binding.previewPager.adapter = adapter
        binding.previewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = updateToolBar()
        })
        // Enabled from the start, so back presses run the discard action inside lifecycleScope
        // instead of closing the activity directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch { FileUploadPreviewDiscardAction(this@FileUploadPreviewActivity)() }
            }
        })

        // onCreate needs the user from getCurrentUser here; a null one stops onCreate with a
        // NullPointerException.
        val user = cliqUser!!
        // A theme colour set for the user takes precedence over the app colour.
        val themeColor = HexToJetpackColor.getColor(if (ThemeUtil.isThemeExist(user)) ThemeUtil.getThemeColor(user) else getAppColor(user))
        val content = FileUploadPreviewThemeContent(
            themeColor, ColorConstants.getThemeNo(user),
            !ColorConstants.isDarkTheme(user), ThemeUtil.isAppFontEnabled(user), this
        )
        binding.mediaPreviewComposeView.setContent { content.Content() }

        // The count is requested only when a chat id came in; the observer below stores whatever
        // the stream emits.
        chatId?.let { scheduledMessageViewModel.getNumberOfMessagesScheduled(it) }
        scheduledMessageViewModel.scheduleMessagesCountStream.observe(this) { numberOfMessagesScheduled = it }
        // Collects for as long as the activity's lifecycle scope lives, and each value goes to the
        // schedule-state collector.
        lifecycleScope.launch {
            fileUploadPreviewViewModel.disableSendButton.collect { FileUploadPreviewScheduleStateCollector(this@FileUploadPreviewActivity)(it) }
        }
        updateToolBar()
    }

    internal fun isScheduleMessageEnabled(): Boolean =
        cliqUser?.let { ClientSyncManager.getInstance(it).clientSyncConfiguration.isScheduledMessageEnabled() } ?: false

    /** Shows the position of the current file in the toolbar's subtitle. */
    internal fun updateToolBar() {
        val pager = binding?.previewPager ?: return
        // For example, 3 files with the pager on its second item give "2/3"; a single file clears
        // the subtitle.
        binding?.toolBar?.root?.subtitle =
            if (attachments.size > 1) "${pager.currentItem + 1}/${attachments.size}" else null
    }

    /** Drops the file at the position; the last one closes the screen. */
    internal fun deleteMedia(position: Int) {
        if (position !in attachments.indices) return
        attachments.removeAt(position)
        fileUploadPreviewViewModel.removeItem(position)
        if (attachments.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        adapter?.changeDataSet(ArrayList(attachments))
        updateToolBar()
    }

    internal fun initiateUploadProcess(isScheduledMessage: Boolean) {
        // Launched in lifecycleScope on Dispatchers.IO, so the work is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            InitiateUploadCoroutine(this@FileUploadPreviewActivity, isScheduledMessage).execute()
        }
    }

    /** Sends every file to the chat, the comment with the first, then closes with RESULT_OK. */
    internal suspend fun startUpload(isScheduledMessage: Boolean) {
        // Without a user or a chat id it returns without setting a result or finishing the
        // activity.
        val user = cliqUser ?: return
        val chid = chatId ?: return
        // The edit text is read on the main thread; a blank comment trims to an empty string.
        val comment = withContext(Dispatchers.Main) { binding?.commentEditText?.text?.toString()?.trim() }
        withContext(Dispatchers.IO) {
            // When the message is not scheduled, time is -1 and no ViewModel is passed, so
            // uploadFilesToChat takes a non-scheduled route.
            uploadFilesToChat(
                user, chid, attachments.map { it.uri }, comment, meta,
                if (isScheduledMessage) scheduleTime ?: -1L else -1L, scheduleStatus, scheduleTimeZone, isScheduledMessage,
                if (isScheduledMessage) scheduledMessageViewModel else null, replyMessageUid
            )
        }
        // Back on Main to set RESULT_OK and close once uploadFilesToChat has returned.
        withContext(Dispatchers.Main) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

/**
 * Stores [file] (at [path]) as a sending attachment message of the chat, its content as the attachment rows read a file
 * sent from here, and sets the row's MSGID from the stored id. Returns the row's id, its message id and its time, or null
 * when the store gave no id.
 */
internal fun storeSendingAttachment(
    cliqUser: CliqUser, context: Context, chatId: String, file: File, path: String, comment: String?, meta: HashMap<*, *>?
): Triple<String, String, Long>? {
    // A Hashtable rejects null values, so the optional entries below are added only when present.
    val content = Hashtable<String, Any>()
    content["fName"] = file.name
    content["size"] = CommonUtil.getMemSize(file.length())
    // The file where it lies and its byte count, as the attachment rows read a file being sent or sent from here.
    content["url"] = file.absolutePath
    content["dim"] = Hashtable<String, Any>(mapOf("size" to file.length()))
    AttachmentUtil.getMimeType(context, file)?.let { content["content"] = it }
    comment?.let { content["comment"] = it }
    // One server time serves as the stored message time and, through ZCUtil.getLong, as the
    // returned time.
    val time = ChatConstants.getServerTime(cliqUser)
    // Inserted with status SENDING and the local path, as the current user's message in this chat.
    val messageId = ChatHistoryMessageQueries.insertHistoryChatMessage(
        cliqUser, context.contentResolver, ChatServiceUtil.isRevisionEnabled(), cliqUser.zuid, chatId,
        ZCUtil.getDname(cliqUser), null, null, 0, HttpDataWraper.getString(content),
        ChatServiceUtil.getAttachmentType(file), 0, time, ZohoChatContract.MSGSTATUS.SENDING, meta, 0, 0, path
    )
    // For example, "42_9001" splits into ["42", "9001"]: row 42 gets MSGID "42_9001" and the
    // result is ("42", "42_9001", time). An id without exactly one underscore gives null and no
    // update.
    val idParts = messageId.split("_")
    if (idParts.size != 2) return null
    val values = ContentValues()
    values.put("MSGID", messageId)
    ChatHistoryMessageQueries.updateMessageById(cliqUser, values, idParts[0])
    return Triple(idParts[0], messageId, ZCUtil.getLong(time))
}

/**
 * Stores each file as a sending attachment message of the chat and hands it to the upload queue
 * (the way ContactUploadPreviewActivity sends a contact). Runs on the caller's (background) thread.
 */
internal fun uploadFilesToChat(
    cliqUser: CliqUser, chatId: String, uris: List<String>, comment: String?, meta: HashMap<*, *>?,
    scheduleTime: Long = -1L, scheduleStatus: String? = null, scheduleTimeZone: String? = null,
    isScheduledMessage: Boolean = false, scheduledMessageViewModel: ScheduledMessageViewModel? = null,
    replyMessageUid: String? = null,
) {
    val context = CliqSdk.getAppContext()
    // Each file has its own try, so one that fails is logged and the rest still go.
    uris.forEachIndexed { index, uri ->
        try {
            val path = when {
                // A content URI with no real path is copied into the cache dir under its file
                // name; the copy is written only when the stream opens.
                uri.startsWith("content://") -> FileUtilKt.getFilePathFromUri(context, Uri.parse(uri))
                    ?: File(context.cacheDir, FileUtilKt.getFileName(Uri.parse(uri))).also { copy ->
                        context.contentResolver.openInputStream(Uri.parse(uri))?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                    }.absolutePath
                // A file URI with no path skips this file.
                uri.startsWith("file://") -> Uri.parse(uri).path ?: return@forEachIndexed
                else -> uri
            }
            val file = File(path)
            // Only the first file carries the comment. For example, 3 files with "hi" store "hi",
            // null, null.
            val fileComment = if (index == 0 && !comment.isNullOrEmpty()) comment else null
            // No row id means there is nothing to upload, so the file is skipped.
            val (rowId, messageId, time) = storeSendingAttachment(cliqUser, context, chatId, file, path, fileComment, meta)
                ?: return@forEachIndexed
            // For example, "FT/x/y" gives thread "y". An id containing "FT/" with fewer than three
            // parts throws, and the catch below handles it.
            val threadId = if (chatId.contains("FT/")) chatId.split("/")[2] else null
            val uploadInfo = AttachmentUploadInfo(
                rowId, chatId, messageId, "att", null, path, fileComment, time, false, meta,
                false, threadId, CameraOptionType.NONE.type, scheduleTime, scheduleStatus, scheduleTimeZone, isScheduledMessage,
                replyMessageUid
            )
            // Scheduled files go only to the ViewModel, and nothing happens if it is null.
            // Otherwise the sync flag picks the repository flow or the UploadManager queue.
            if (isScheduledMessage) {
                scheduledMessageViewModel?.sendAttachment(uploadInfo)
            } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
                // Runs on the global scope, so the send carries on after the activity finishes.
                CliqSdk.globalScope.launch(Dispatchers.IO) {
                    ChatRepository.getInstance(cliqUser).sendAttachment(
                        cliqUser,
                        AttachmentInfo.Chat(messageId, chatId, cliqUser.zuid, threadId, false, "att", null, replyMessageUid, null, null),
                        file, fileComment, null, true, false, false
                    )
                }
            } else {
                UploadManager.schedule(cliqUser, rowId, uploadInfo)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
