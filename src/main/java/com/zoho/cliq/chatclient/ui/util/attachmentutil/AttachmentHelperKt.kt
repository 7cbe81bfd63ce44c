/*
 * Shared helpers for attachments: a size-bounded in-memory cache of thumbnail bitmaps and the path
 * for opening a downloaded file. handleFilePreview gives the file to UiSdk's deep-link callback
 * when one is set, and otherwise falls back to openFilePicker. openFilePicker builds a
 * FileProvider content URI and an ACTION_VIEW intent. For APK files it shows a dialog offering to
 * save the file to Downloads instead. For other files it prefers a file found by
 * ImageUtils.getPaliFilePathifExists over the one passed in.
 */
@file:JvmName("AttachmentHelperKt")

package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.LruCache
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import java.io.File

// 1/8 of max memory capacity, in kilobytes
internal val thumbnailCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
    // Capacity and entry sizes are both in KB, so they compare directly. With a 256 MB heap the
    // limit is 262144 / 8 = 32768 KB. A 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) counts as
    // 3906 KB, so about eight fit before the least recently used is evicted.
    override fun sizeOf(key: String, value: Bitmap): Int {
        // Return the size of the bitmap in kilobytes
        return value.byteCount / 1024
    }
}

/**
 * Returns true on both branches. Null names, URLs and chat ids become empty strings only for the
 * callback, while openFilePicker receives them as they are.
 */
internal fun handleFilePreview(
        cliqUser: CliqUser,
        activity: Activity,
        chId: String?,
        file: File,
        attach_name: String?,
        download_url: String?,
        extn: String,
        atttype: String?,
    ): Boolean {
        val level4LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
            .isLevel4LogsEnabled
        val deepLinkCallBack = UiSdk.getDeepLinkCallBack()
        if (deepLinkCallBack == null) {
            openFilePicker(activity, cliqUser, chId, download_url, file, attach_name, atttype)
        } else {
            deepLinkCallBack.checkAndOpenFile(
                cliqUser, activity, file, attach_name ?: "", extn,
                download_url ?: "", atttype, chId ?: ""
            )
            // With level-4 logs on, the extension is recorded under the file-preview "not
            // supported" purpose, with the extension attached as the custom id.
            if (level4LogsEnabled) {
                PNSEvent.log(
                    cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                        LogPurposes.FILE_EXTENSION, LogPurposes.FILE_PREVIEW,
                        LogPurposes.NOT_SUPPORTED
                    )
                ) { b -> b!!.addCustomId(extn) }
            }
        }
        return true
    }

/**
 * ActivityNotFoundException from any step, including the fallback intent, ends in a toast. Any
 * other exception is only logged under the "ZohoCliq" tag.
 */
fun openFilePicker(
    activity: Activity,
    cliqUser: CliqUser,
    chatID: String?,
    fileUrl: String?,
    file: File,
    fileName: String?,
    attachmentType: String?
) {
    try {
        val dwd = Intent(Intent.ACTION_VIEW)
        // Lets the app that handles the intent read the content URI without holding storage
        // permission.
        dwd.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority is the application id and the file-provider suffix joined by a dot.
        // getUriForFile throws IllegalArgumentException for files outside the provider's paths,
        // and the outer catch logs it.
        var phototURI = FileProvider.getUriForFile(
            activity,
            CliqSdk.applicationId()
                .toString() + "." + CliqSdk.getFileProviderSuffix(), file
        )
        val extension = ImageUtils.getFileExtension(fileName)
        // mimeType is null when the extension is null or unknown to MimeTypeMap.
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension)

        // The APK check ignores case, so "APK" and "apk" both show the warning dialog instead of
        // opening the file.
        if (extension != null && extension.equals("apk", ignoreCase = true)) {
            val dialogBuilder = AlertDialog.Builder(activity, getTheme(cliqUser))
            dialogBuilder.setTitle(activity.getString(R.string.apk_alert_title))

            val span =
                SpannableString(activity.resources.getString(R.string.apk_alert_desc))
            // Underline and click span cover characters 0 to 39 of apk_alert_desc, so that string
            // must be at least 39 characters or setSpan throws.
            span.setSpan(UnderlineSpan(), 0, 39, 0)

            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = activity.getString(R.string.install_policy)
                    ChatMessageAdapterUtil.openUrl(cliqUser, url)
                }
            }

            span.setSpan(clickableSpan, 0, 39, 0)

            val textView = TextView(activity)
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setPadding(
                ViewUtil.dpToPx(
                    24
                ), ViewUtil.dpToPx(14), ViewUtil.dpToPx(24), 0
            )
            textView.textSize = 16f
            ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"))
            textView.text = span

            dialogBuilder.setView(textView)
                .setPositiveButton(
                    activity.resources.getString(R.string.apk_alert_download)
                ) { dialog: DialogInterface?, which: Int ->
                    // Continue with downloading.
                    if (ImageUtils.getPaliFilePathifExists(
                            cliqUser, chatID, fileUrl,
                            fileName
                        ) != null
                    ) {
                        // Saving prefers the file from getPaliFilePathifExists, named by
                        // getPaliFileName. Otherwise it saves the given file under fileName.
                        val imageFile =
                            ImageUtils.getPaliFilePathifExists(cliqUser, chatID, fileUrl, fileName)
                        MediaUtil.saveFileToDownload(
                            cliqUser, activity, imageFile!!, ImageUtils
                                .getPaliFileName(fileName ?: "")
                        )
                    } else MediaUtil.saveFileToDownload(cliqUser, activity, file, fileName)
                }
                .setNegativeButton(
                    activity.getString(R.string.apk_alert_cancel)
                ) { dialog: DialogInterface, which: Int ->
                    // Continue with cancelling.
                    dialog.dismiss()
                }
                .create()

            val alertDialog1 = dialogBuilder.create()
            alertDialog1.show()
            // Styling runs after show(), since an AlertDialog creates its buttons only when shown.
            ThemeUtil.setFont(cliqUser, alertDialog1)
            ViewUtil.setAlertDialogButtonColour(alertDialog1, true, false, cliqUser)
        } else {
            // When the lookup finds a file, the URI is rebuilt for that file and the one made from
            // the file argument is dropped.
            if (ImageUtils.getPaliFilePathifExists(cliqUser, chatID, fileUrl, fileName) != null) {
                val imageFile = ImageUtils.getPaliFilePathifExists(cliqUser, chatID, fileUrl, fileName)
                dwd.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                phototURI = FileProvider.getUriForFile(
                    activity,
                    CliqSdk.applicationId()
                        .toString() + "." + CliqSdk.getFileProviderSuffix(), imageFile!!
                )
            }
            try {
                // No extension MIME means attachmentType is used. An extension MIME replaces
                // attachmentType only when the extension lacks "zip" but attachmentType contains
                // "application/zip". For example, "a.pdf" with "application/zip" sends
                // "application/pdf", while "a.pdf" with "application/pdf" keeps attachmentType.
                dwd.setDataAndType(
                    phototURI,
                    if ((mimeType == null || mimeType.length == 0)) attachmentType else if ((!extension!!.contains(
                            "zip"
                        ) && attachmentType != null && attachmentType
                            .contains("application/zip"))
                    ) mimeType else attachmentType
                )
                activity.startActivity(dwd)
            } catch (e: ActivityNotFoundException) {
                val fallbackIntent = Intent(Intent.ACTION_VIEW)
                fallbackIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fallbackIntent.setDataAndType(phototURI, if (mimeType != null) mimeType else "*/*")
                activity.startActivity(fallbackIntent)
            }
        }
    } catch (e: ActivityNotFoundException) {
        val message_str = activity.getString(R.string.chat_file_error)
        ViewUtil.showToastMessage(activity, message_str)
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
