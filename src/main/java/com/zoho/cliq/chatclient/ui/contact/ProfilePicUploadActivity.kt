/*
 * Lets the user choose an image from a content picker or take one with the camera, shows it in a
 * crop view, and on confirm writes the cropped bitmap into a per-user cache file before returning
 * a result. onCreate reads the "type" extra to pick which activity to launch, using request code 0
 * for the picker and 1 for the camera. onActivityResult then loads the picked or captured image
 * into the PhotoCropView and shows the action bar. The camera output, the copy of a picked image
 * and the upload all use one file name in the user's cache directory, and the cancel, back and
 * failed-result paths delete that file.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.SdkManifestUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.applyBottomBarWindowInset
import com.zoho.cliq.chatclient.ui.util.getNavOverlayView
import com.zoho.cliq.chatclient.ui.util.addOverlay
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileCache
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

/**
 * Tag used by every Log.e call in this class.
 */
private const val LOGTAG = "ZohoCliq"

class ProfilePicUploadActivity : ComponentActivity() {
    private var imageUri: Uri? = null
    /**
     * Set true just before an external picker or camera activity is launched, and cleared when a
     * result, cancel, back press or upload arrives.
     */
    private var isChooseImage = false
    private var uploadAction: RelativeLayout? = null
    private var userImageCropUi: PhotoCropView? = null
    /**
     * A value of 1 opens the content picker; any other value, including the default 0 used when
     * extras are absent, opens the camera.
     */
    private var type = 0
    private var cliqUser: CliqUser? = null
    /**
     * Shared by the camera output, the copied picker image, the upload write and the cleanup
     * deletes.
     */
    private val fileName = "profpict.jpg"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        // isNavigationBarContrastEnforced exists only from API 29, hence the guard; turning it off
        // stops the system drawing a scrim behind the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        window?.navigationBarColor = Color.BLACK
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.cropui)
        val bundle = intent.extras
        if (bundle != null) {
            cliqUser = CommonUtil.getCurrentUser(this, bundle.getString("currentuser"))
        }
        uploadAction = findViewById(R.id.uplaction)
        userImageCropUi = findViewById(R.id.userimagecropui)
        val cancelBtn = findViewById<SubTitleTextView>(R.id.profuplcancelbtn)
        val upldBtn = findViewById<SubTitleTextView>(R.id.profuplsendbtn)
        val greyColor = ContextCompat.getColor(this, R.color.cliq_chat_profileupload_cancel)
        val blueColor = Color.parseColor(getAppColor(cliqUser))
        cancelBtn.setTextColor(greyColor)
        upldBtn.setTextColor(blueColor)
        // Cancel deletes the temporary file and finishes without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        cancelBtn.setOnClickListener(View.OnClickListener {
            isChooseImage = false
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val file: File = File(
                ImageUtils.fileCache.getFilesDir(cliqUser),
                fileName
            )
            if (file.exists()) {
                file.delete()
            }
            finish()
        })
        upldBtn.setOnClickListener(View.OnClickListener {
            isChooseImage = false
            var out: FileOutputStream? = null
            try {
                val fileCache: FileCache = ImageUtils.fileCache
                val file: File? = fileCache.getFile(cliqUser!!, fileName)
                val bitmap = userImageCropUi?.bitmap
                // The file must already exist and be non-empty, meaning a capture or picked copy
                // landed there; otherwise the caller gets RESULT_CANCELED.
                if (bitmap != null && file != null && file.exists() && file.length() > 0) {
                    out = FileOutputStream(file)
                    // The bytes written are PNG whatever the file name's extension, and PNG
                    // ignores the quality argument of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    setResult(RESULT_OK, Intent())
                } else {
                    setResult(RESULT_CANCELED, Intent())
                }
                // Reached only when nothing above throws; after an exception the activity stays
                // open and the error is only logged.
                finish()
            } catch (e: Exception) {
                Log.e(LOGTAG, Log.getStackTraceString(e))
            } finally {
                // Closing in finally releases the stream even when compress throws.
                try {
                    out?.close()
                } catch (e: Exception) {
                    Log.e(LOGTAG, Log.getStackTraceString(e))
                }
            }
        })
        // Launching only when savedInstanceState is null keeps a recreated activity from opening a
        // second picker or camera.
        if (!isChooseImage && savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
            }
            if (type == 1) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // If no app handles GET_CONTENT, the empty catch leaves the activity open with
                // nothing loaded.
                try {
                    isChooseImage = true
                    startActivityForResult(
                        intent,
                        0
                    )
                } catch (anf: ActivityNotFoundException) {
                }
            } else {
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // A non-standard extra; camera apps that do not read it simply ignore it.
                captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                val dir: File = ImageUtils.fileCache.getFilesDir(cliqUser)
                // Creates the cache directory if needed; the boolean result is unused, since it is
                // false when the directory already exists.
                dir.mkdirs()
                val file: File = File(dir, fileName)
                if (!file.exists()) {
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        Log.e(LOGTAG, Log.getStackTraceString(e))
                    }
                } else {
                    // An existing file is deleted and recreated so the camera writes into an empty
                    // file, not one left from an earlier session.
                    try {
                        file.delete()
                        file.createNewFile()
                    } catch (e: IOException) {
                        Log.e(LOGTAG, Log.getStackTraceString(e))
                    }
                }
                // setFlags replaces any existing flags and addFlags then adds read access, so the
                // camera app can both write and read the FileProvider URI.
                captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider"; getUriForFile throws IllegalArgumentException if the file lies
                // outside that provider's configured paths.
                imageUri = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".fileprovider",
                    file
                )
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                isChooseImage = true
                try {
                    startActivityForResult(
                        captureIntent,
                        1
                    )
                } catch (anf: ActivityNotFoundException) {
                    Log.e(LOGTAG, Log.getStackTraceString(anf))
                }
            }
        }
    }
    /**
     * Insets are applied here, after onCreate has looked up uploadAction. The bottom margin lifts
     * the action bar above the navigation bar, and a black overlay fills the bar's area.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        uploadAction?.let { action ->
            applyBottomBarWindowInset(action) { view, insets ->
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = insets.bottom
                view.layoutParams = params
                val overlay = getNavOverlayView(this@ProfilePicUploadActivity, Color.BLACK, insets)
                addOverlay(overlay, window)
            }
        }

    }

    /**
     * FLAG_SECURE is cleared on every pause, and onResume calls checkAndRestrictScreenshot each
     * time the activity returns.
     */
    override fun onPause() {
        super.onPause()
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }


    override fun onResume() {
        super.onResume()
        SdkManifestUtil.checkAndRestrictScreenshot(cliqUser, this)
    }

    /**
     * Back press does the same cleanup as the cancel button: it deletes the temporary file and
     * drops fullscreen before the default back handling.
     */
    override fun onBackPressed() {
        isChooseImage = false
        val file: File = File(
            ImageUtils.fileCache.getFilesDir(cliqUser),
            fileName
        )
        if (file.exists()) {
            file.delete()
        }
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onBackPressed()
    }

    override fun onDestroy() {
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onDestroy()
    }

    /**
     * Code 0 is the picker result; every other code is treated as the camera result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var stream: InputStream? = null
        try {
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    // A successful result with no data URI returns without finishing the activity.
                    val uri = data?.data ?: return
                    val type = getFileExtension(uri)
                    // Example: a content URI whose MIME type is image/tiff maps to "tif" or
                    // "tiff", so the activity finishes and shows a toast instead of loading the
                    // image.
                    if (type == "tif" || type == "tiff") {
                        window.clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                        finish()
                        ViewUtil.showToastMessage(
                            applicationContext,
                            getString(R.string.the_selected_file_format_is_not_supported), 0
                        )
                        return
                    }
                    isChooseImage = false
                    uploadAction?.visibility = View.VISIBLE
                    // The picked stream is copied into the shared cache file name, and the path
                    // returned by putImageInSdcard is used for decoding.
                    stream = getStream(uri)
                    var file = File(ImageUtils.fileCache.getFilesDir(cliqUser), fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    val fileName = ImageUtils.putImageInSdcard(cliqUser, fileName, stream)
                    file = File(fileName)
                    // Decoded to fit the device's width and height. The SoftReference is
                    // dereferenced at once, so afterwards the crop view holds the bitmap strongly.
                    val SoftCachedBitmap: SoftReference<Bitmap?> = SoftReference(
                        ImageUtils.getBitmapFromCamera(
                            file.absolutePath,
                            DeviceConfig.deviceWidth,
                            DeviceConfig.deviceHeight, null
                        )
                    )
                    userImageCropUi?.visibility = View.VISIBLE
                    userImageCropUi?.bitmap = SoftCachedBitmap.get()
                } else {
                    isChooseImage = false
                    val file: File = File(
                        ImageUtils.fileCache.getFilesDir(cliqUser),
                        fileName
                    )
                    if (file.exists()) {
                        file.delete()
                    }
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    finish()
                }
            } else {
                // The camera has already written to the shared file through EXTRA_OUTPUT, so the
                // file is decoded directly with no copy.
                if (resultCode == RESULT_OK) {
                    isChooseImage = false
                    uploadAction?.visibility = View.VISIBLE
                    val file: File = File(
                        ImageUtils.fileCache.getFilesDir(cliqUser),
                        fileName
                    )
                    val SoftCachedBitmap: SoftReference<Bitmap?> = SoftReference(
                        ImageUtils.getBitmapFromCamera(
                            file.absolutePath,
                            DeviceConfig.deviceWidth,
                            DeviceConfig.deviceHeight, null
                        )
                    )
                    userImageCropUi?.visibility = View.VISIBLE
                    userImageCropUi?.bitmap = SoftCachedBitmap.get()
                } else {
                    isChooseImage = false
                    val file: File = File(
                        ImageUtils.fileCache.getFilesDir(cliqUser),
                        fileName
                    )
                    if (file.exists()) {
                        file.delete()
                    }
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    finish()
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged; the activity stays open in whatever state it reached.
            Log.e(LOGTAG, Log.getStackTraceString(e))
        } finally {
            try {
                // Only the picker branch opens a stream, and it is closed here on every path.
                stream?.close()
            } catch (ex: Exception) {
                Log.e(LOGTAG, Log.getStackTraceString(ex))
            }
        }
    }

    /**
     * For content URIs the resolver's MIME type is mapped to an extension; for file URIs the
     * extension comes from the path. Other schemes, or an unknown MIME type, return null, which
     * never matches the TIFF check.
     */
    private fun getFileExtension(uri: Uri): String? {
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val mime = this.contentResolver.getType(uri)
                val mimeTypeMap = MimeTypeMap.getSingleton()
                return mimeTypeMap.getExtensionFromMimeType(mime)
            }

            ContentResolver.SCHEME_FILE ->{
                uri.path?.let { path ->
                    File(path).let {
                        return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(it).toString())
                    }
                }
            }
        }
        return null
    }

    @Throws(FileNotFoundException::class)
    fun getStream(uri: Uri): InputStream? {
        val InStream: InputStream?
        if (uri.toString().startsWith("content://")) {
            InStream = contentResolver.openInputStream(uri)
        } else {
            val uristring = uri.path.toString()
            InStream = FileInputStream(uristring)
        }
        return InStream
    }
}
