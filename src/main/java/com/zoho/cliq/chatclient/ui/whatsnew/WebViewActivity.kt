/*
 * Shows a web page in a WebView inside a Compose screen, using the URL and title passed as intent
 * extras, with a header whose click closes the activity. When the page asks for a file,
 * onShowFileChooser stores the WebView callback in uploadCallback and checks the camera
 * permission, or asks for it through cameraPermissionLauncher. A system chooser then opens through
 * fileChooserLauncher, whose result hands the picked URIs back and clears the pending state.
 * openFullFileChooser and that result handler share cameraImageUri: a MediaStore row is created
 * before the camera is offered and is deleted if it is not used. Internal helpers offer an action
 * dialog, a clipboard copy of an image, and DownloadManager downloads of images, video and audio,
 * checking the write-storage permission below Android Q.
 */
package com.zoho.cliq.chatclient.ui.whatsnew

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqHeader
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.DownloadHelper
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

class WebViewActivity : BaseThemeActivity() {

    /**
     * Assigned first thing in onCreate; refreshTheme and the composition both read it, so reading
     * it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var cliqUser: CliqUser
    var downloadHelper: DownloadHelper? = null
    /**
     * Compose state written by onProgressChanged with the raw WebView percentage, so 42 becomes
     * 42f, not a 0 to 1 fraction.
     */
    internal val progressState = mutableStateOf(0f)
    /**
     * Null until the AndroidView factory builds the WebView; onDestroy uses it to tear the view
     * down.
     */
    internal var webView: WebView? = null

    /**
     * The WebView's pending file request. The fileChooserLauncher result answers it once, with
     * URIs or null, and then drops it.
     */
    var uploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * MediaStore row made before the camera is offered; the camera app writes the photo into it
     * through EXTRA_OUTPUT.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Request code passed to requestPermissions when asking for write-storage access.
     */
    val PERMISSION_REQUEST_CODE = 1818

    /**
     * Assigned in initCameraPermissionLauncher from onCreate. registerForActivityResult must run
     * before the activity is STARTED.
     */
    internal lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Registered as a field initializer, during construction, which meets the rule that
     * registration comes before STARTED.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultData = result.data
            // A document or gallery pick returns its URI in the result data. When the result has
            // no data URI, as with a camera shot written to EXTRA_OUTPUT, it falls back to
            // cameraImageUri. If both are null, the WebView receives null.
            val uris = resultData?.data?.let { arrayOf(it) } ?: cameraImageUri?.let { arrayOf(it) }
            uploadCallback?.onReceiveValue(uris)
        } else {
            // A cancelled or failed chooser answers with null, which ends the page's pending file
            // request without a file.
            uploadCallback?.onReceiveValue(null)
        }
        // The camera row is removed when no photo was taken into it.
        val picked = result.data?.data
        // Cancel: the row is deleted. OK with a gallery or document URI that differs from the
        // camera row: deleted. OK with no data URI: kept, because it is taken to hold the photo
        // that was just returned.
        if (result.resultCode != Activity.RESULT_OK || (picked != null && picked != cameraImageUri)) {
            cameraImageUri?.let { uri ->
                try {
                    // Failures are only logged, so the reset below still runs.
                    contentResolver.delete(uri, null, null)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
        // Clearing both fields leaves no stale callback or row for the next request, which sets
        // its own.
        uploadCallback = null
        cameraImageUri = null
    }

    /**
     * Decides which chooser opens once the user answers the camera permission prompt.
     */
    private fun initCameraPermissionLauncher() {
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // Permission granted, so the chooser can include the camera entry.
                openFullFileChooser()
            } else {
                // Without the camera permission, offer file picking only
                openFileOnlyChooser()
            }
        }
    }

    /**
     * Only updates the status bar to match the current dark or light setting for cliqUser.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        DecorViewUtil.setStatusBar(
            this,
            cliqUser,
            ColorConstants.isDarkTheme(cliqUser),
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed before setContent, because the composition reads theme settings for this user.
        cliqUser = CommonUtil.getCurrentUser()
        // Missing extras become empty strings instead of null.
        val url = intent.getStringExtra("url") ?: ""
        val header = intent.getStringExtra("title") ?: ""

        // Must come before setContent and before the activity starts, so the camera permission
        // launcher is registered in time.
        initCameraPermissionLauncher()

        setContent {
            // remember keeps the values read on the first composition, so later settings changes
            // are not picked up while this composition lives.
            val themeNo = remember { mutableStateOf(ColorConstants.getThemeNo(cliqUser)) }
            val isLightTheme = remember { mutableStateOf(!ColorConstants.isDarkTheme(cliqUser)) }
            val isFontEnabled =
                remember { mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser)) }
            // Null when ThemeUtil reports no theme exists; otherwise the stored hex color is
            // converted to a Compose Color.
            val primary = remember {
                mutableStateOf(
                    if (ThemeUtil.isThemeExist(cliqUser))
                        HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
                    else null
                )
            }
            CliqTheme(
                primary.value,
                themeNo.value,
                isLightTheme.value,
                isFontEnabled.value
            ) {
                Scaffold(
                    Modifier.fillMaxSize(), backgroundColor = MaterialTheme.cliqColors.surface.white1,
                    topBar = {
                        CliqHeader(
                            headerText = header, onHeaderClick = {
                                finish()
                            }
                        )
                    }) {
                    // The Scaffold's inner padding keeps the web content below the header.
                    Box(Modifier.padding(it).fillMaxSize()) {


                        AndroidView(
                            modifier = Modifier.fillMaxSize(), factory = { context ->
                                WebView(context).apply {
                                    // isLightTheme is read once, when the factory builds the
                                    // WebView.
                                    webViewClient = CliqWebViewClient(this@WebViewActivity, isLightTheme.value)
                                    webChromeClient = object : WebChromeClient() {
                                        override fun onShowFileChooser(
                                            webView: WebView?,
                                            filePathCallback: ValueCallback<Array<Uri>>?,
                                            fileChooserParams: FileChooserParams?
                                        ): Boolean {
                                            // Stored before any launcher runs, because the result
                                            // handler reads it to answer the page.
                                            uploadCallback = filePathCallback
                                            val hasCameraPermission =
                                                ContextCompat.checkSelfPermission(
                                                    context,
                                                    Manifest.permission.CAMERA
                                                ) == PackageManager.PERMISSION_GRANTED
                                            // With the permission already granted, the full
                                            // chooser opens at once. Otherwise the prompt opens,
                                            // and its callback picks the full or the file-only
                                            // chooser.
                                            if (hasCameraPermission) {
                                                openFullFileChooser()
                                            } else {
                                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                                            }
                                            // true tells the WebView that the activity handles the
                                            // chooser and will call filePathCallback itself.
                                            return true
                                        }

                                        override fun onProgressChanged(
                                            view: WebView?,
                                            newProgress: Int
                                        ) {
                                            // Drives progressState on every progress update before
                                            // the base class handles it.
                                            progressState.value = newProgress.toFloat()
                                            super.onProgressChanged(view, newProgress)
                                        }
                                    }
                                    // JavaScript and DOM storage are turned on so scripted pages
                                    // can run and keep local state.
                                    settings.javaScriptEnabled = true
                                    settings.domStorageEnabled = true
                                    settings.javaScriptCanOpenWindowsAutomatically = true
                                    settings.setSupportMultipleWindows(false)
                                    // Pinch zoom stays available while the on-screen zoom buttons
                                    // are hidden.
                                    settings.builtInZoomControls = true
                                    settings.displayZoomControls = false
                                    settings.allowFileAccess = false
                                    settings.allowContentAccess = true
                                    settings.databaseEnabled = true
                                    // Transparent, so the Scaffold's white1 background shows
                                    // before the page paints.
                                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                                    // Keeps the reference that onDestroy needs for cleanup.
                                    this@WebViewActivity.webView = this
                                }
                            },
                            update = { webView ->
                                // load initial URL here (only once)
                                webView.loadUrl(url)
                            }
                        )
                    }
                }
            }
        }
        // Sets the status bar once the content is in place.
        refreshTheme(false)
    }

    @Composable
    fun WhatsNewLoadShimmer(modifier: Modifier, isDark: Boolean) {
        // translateAnim runs from -650 to 1300 every 1000 ms and then restarts. The gradient band
        // is 650 wide, so at 500 ms translateAnim is -650 + 0.5 × 1950 = 325 and the band spans x
        // 325 to 975.
        val transition = rememberInfiniteTransition(label = "")
        val translateAnim by transition.animateFloat(
            initialValue = -650f,
            targetValue = 2 * 650f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )
        // The dark theme uses winterGrey with a 0.9 alpha peak. The light theme peaks at full
        // lineGrey. Both fade to 0.3 at the edges.
        val shimmerColors = if (isDark) {
            listOf(
                MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.3f),
                MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.9f),
                MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.3f)
            )
        } else {
            listOf(
                MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
                MaterialTheme.cliqColors.surface.lineGrey,
                MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f)
            )
        }
        val shimmerBrush = Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(translateAnim, 0f),
            end = Offset(translateAnim + 650f, 0f)
        )
        // Ten placeholder entries, each a 150dp card with lines at 80% and 50% width below it,
        // spaced 12dp within an entry and 36dp apart.
        LazyColumn(
            modifier = modifier
                .background(MaterialTheme.cliqColors.surface.white1)
                .padding(horizontal = 16.dp, vertical = 26.dp),
            verticalArrangement = Arrangement.spacedBy(36.dp)
        ) {
            items(10) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    CardShimmer(isDark, shimmerBrush, widthFraction = 1f)
                    LineShimmer(isDark, shimmerBrush, widthFraction = 0.8f)
                    LineShimmer(isDark, shimmerBrush, widthFraction = 0.5f)
                }
            }
        }
    }

    /**
     * A rounded 8dp block. Its half-alpha grey background is drawn first, then the moving brush is
     * drawn over it, and both are clipped to the rounded shape.
     */
    @Composable
    fun CardShimmer(
        isDark: Boolean,
        shimmerBrush: Brush,
        backgroundColor: Color = if (isDark) {
            MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.5f)
        } else {
            MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f)
        },
        widthFraction: Float,
        height: Dp = 150.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .height(height)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor)
                .drawBehind {
                    // The brush offsets are in each box's own coordinates, so every placeholder
                    // shows the band at the same x from its own left edge.
                    drawRect(brush = shimmerBrush, size = Size(size.width, size.height))
                }
        )
    }

    /**
     * A 16dp rounded bar built like CardShimmer, with an extra modifier the caller can put in
     * front of the size, clip and draw chain.
     */
    @Composable
    fun LineShimmer(
        isDark: Boolean,
        shimmerBrush: Brush,
        backgroundColor: Color = if (isDark) {
            MaterialTheme.cliqColors.surface.winterGrey.copy(alpha = 0.5f)
        } else {
            MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.5f)
        },
        widthFraction: Float,
        height: Dp = 16.dp,
        modifier: Modifier = Modifier
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth(widthFraction)
                .height(height)
                .clip(RoundedCornerShape(CornerSize(8.dp)))
                .background(backgroundColor)
                .drawBehind {
                    drawRect(brush = shimmerBrush, size = Size(size.width, size.height))
                }
        ) {}
    }

    /**
     * which is the index in options: 0 runs downloadImage and 1 runs copyImage. Cancelling the
     * dialog runs neither.
     */
    internal fun showDownloadConfirmationDialog(downloadImage: () -> Unit, copyImage: () -> Unit) {
        val options = arrayOf(getString(R.string.download_image), getString(R.string.copy_image))
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.choose_an_action))
            .setItems(options) { _, which ->
                when (which) {
                    0 -> downloadImage()
                    1 -> copyImage()
                }
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * The image is fetched and decoded on the IO dispatcher and saved as a new PNG row in shared
     * MediaStore images. Its content URI is put on the clipboard on the main thread. Each call
     * adds a new row, named like IMG_<millis>.png, and the row is not removed afterwards.
     */
    internal fun copyImageBitmapToClipboard(imageUrl: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // decodeStream yields null for data that is not an image, and the coroutine then
                // stops without touching MediaStore.
                val bitmap = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) } ?: return@launch
                val values = ContentValues()
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png")
                // A null insert, when no row could be created, ends the work with nothing copied.
                val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@launch
                contentResolver.openOutputStream(imageUri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // The clipboard is set on the main dispatcher after the file has been written.
                withContext(Dispatchers.Main) {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newUri(contentResolver, "image", imageUri))
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Queues the file with the system DownloadManager, which runs the transfer and shows a
     * notification when it finishes; the download ID it returns is discarded.
     */
    internal fun downloadImage(url: String) {
        try {
            val name = url.substringAfterLast("/")
            // The name comes from the last path segment: ".../photos/cat.jpg" gives "cat.jpg",
            // while a URL ending in "/" gives a blank name and falls back to
            // "downloaded_image.jpg".
            val fileName = if (name.trim().isEmpty()) "downloaded_image.jpg" else name
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle(getString(R.string.downloading_image))
            request.setDescription(getString(R.string.downloading))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Saved to the public Downloads directory under that name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Same DownloadManager flow as downloadImage, saved to the public Movies directory.
     */
    private fun downloadVideo(url: String) {
        try {
            // The "video.mp4" default applies only when the URL contains no "/" at all.
            val fileName = url.substringAfterLast("/", "video.mp4")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle(getString(R.string.downloading_video))
            request.setDescription(getString(R.string.downloading))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, fileName)
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; checkAndDownloadVideo and
     * checkAndDownloadAudio consult it only below Android Q.
     */
    private fun hasWritePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestWritePermission() {
        // Shows the system prompt. This call starts no download, and the URL is not kept.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * On API 29 and later it downloads without checking the permission. Below that, it downloads
     * only with the write permission already granted, and otherwise only asks for it.
     */
    internal fun checkAndDownloadVideo(videoUrl: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadVideo(videoUrl)
            return
        }
        if (hasWritePermission()) {
            downloadVideo(videoUrl)
            return
        }
        requestWritePermission()
    }

    /**
     * The same permission gate as checkAndDownloadVideo, leading to downloadAudio.
     */
    internal fun checkAndDownloadAudio(audioUrl: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadAudio(audioUrl)
            return
        }
        if (hasWritePermission()) {
            downloadAudio(audioUrl)
            return
        }
        requestWritePermission()
    }

    /**
     * Same flow as downloadVideo, saved to the public Music directory; the "audio.mp3" default
     * applies only when the URL has no "/".
     */
    private fun downloadAudio(url: String) {
        try {
            val fileName = url.substringAfterLast("/", "audio.mp3")
            val request = DownloadManager.Request(Uri.parse(url))
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setTitle(getString(R.string.downloading_audio))
            request.setDescription(getString(R.string.downloading))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, fileName)
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loading a blank page first stops the current page's content. History and the cache,
        // including disk files, are cleared next, and destroy comes last because the WebView
        // cannot be used after it.
        webView?.loadUrl("about:blank")
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.destroy()
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 1001

        /**
         * Inserts an empty JPEG row, named like IMG_<millis>.jpg, into shared MediaStore images
         * and returns its URI. A null context or a failed insert gives null.
         */
        fun createImageUriForUploadInstantCameraPhoto(
            context: Context?
        ): Uri? {
            var photoUri: Uri? = null
            val values = ContentValues()
            values.put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/jpeg"
            )
            values.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "IMG_" + System.currentTimeMillis() + ".jpg"
            )
            photoUri = try {
                context?.contentResolver?.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            } catch (e: SecurityException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                null
            }
            return photoUri
        }
    }

    /**
     * Opens a chooser whose main entry is a document picker for any type, with gallery and camera
     * as extra entries. A new camera row is made on every call, even if the user then picks a
     * file, which is why the result handler may delete it.
     */
    internal fun openFullFileChooser() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraImageUri = createImageUriForUploadInstantCameraPhoto(this)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        // These flags let the camera app read and write the row it was handed.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        val documentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        // A null title leaves the chooser's heading to the system.
        val chooser = Intent.createChooser(documentIntent, null)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(galleryIntent, cameraIntent))
        fileChooserLauncher.launch(chooser)
    }

    /**
     * Used when the camera permission is refused. No camera row is made, so cameraImageUri stays
     * null and the result handler has nothing to delete.
     */
    private fun openFileOnlyChooser() {
        val documentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        val chooser = Intent.createChooser(documentIntent, "Choose File")
        fileChooserLauncher.launch(chooser)
    }
}
