/*
 * Turns an Android content or file URI into a readable local file path, mostly by copying the
 * URI's bytes into a per-user file cache, and also saves files into shared Downloads storage.
 * getValidatedFileUri calls getActualFileUri, which tries getFile first. getFile builds a
 * sanitized cache name from getFileName and the MIME type, then hands it to putFileInCache, which
 * reuses a cached file whose size and SHA-256 match or else writes a new or timestamped copy. If
 * copying gives no file, the MediaStore _data column is read, and after that FileUtil.getRealPath
 * is used. storeFileToDownloads works on the IO dispatcher and reports through a callback, using
 * getFilePathFromUri and getDataColumn to map the inserted URI back to a path.
 */
package com.zoho.cliq.chatclient.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.OpenableColumns.DISPLAY_NAME
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.mimeType
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; the only shared state it touches is ImageUtils.fileCache and
 * CliqSdk's context and coroutine scope.
 */
object FileUtilKt {

    /**
     * Reads the provider's OpenableColumns.SIZE from the first row as text. Returns null when the
     * query gives no cursor or no rows, and throws if the column is absent. The cursor is closed
     * in finally on every path.
     */
    fun getFileSizeFromUri(context: Context, uri: Uri): String? {

        var cursor: Cursor? = null
        try {
            val columns = arrayOf(OpenableColumns.SIZE)
            cursor = context.contentResolver.query(uri, columns, null, null, null)
            cursor ?: return null
            val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
            if (!cursor.moveToFirst()) return null
            // Returned as a string, so callers such as putFileInCache parse it with toLongOrNull
            // and treat null or non-numeric text as unknown.
            return cursor.getString(sizeIndex)
        } finally {
            cursor?.close()
        }
    }

    @JvmStatic
    fun getActualFileUri(context: Context, sizeLimit: Long, cliqUser: CliqUser, uri: Uri): String? {
        return try {
            var actualPath: String? = null

            val file = getFile(context, cliqUser, sizeLimit, uri)
            when {
                // A non-null absolute path means getFile produced a cache copy, so no MediaStore
                // lookup is needed.
                file?.absolutePath != null -> actualPath = file.absolutePath.toString()
                else -> {
                    actualPath = getFileActualFromUri(context, uri)
                    if (actualPath == null) {
                        val data = uri.path
                        // The id is the text after the last colon; for example
                        // "/document/image:1234" gives "1234". A path with no colon is passed
                        // whole.
                        val docId = data?.split(":")?.last()
                        if (docId != null) {
                            actualPath = getFileDataFromUri(context, docId)
                        }
                    }
                }
            }

            actualPath

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    @JvmStatic
    fun getValidatedFileUri(context: Context, sizeLimit: Long, cliqUser: CliqUser, uri: Uri): String? {
        val fileActualUri = getActualFileUri(context, sizeLimit, cliqUser, uri)
        if (fileActualUri.isNullOrEmpty()) {
            return FileUtil.getRealPath(context, uri)
        }
        val file = java.io.File(fileActualUri)
        if (file.canRead() == false) {
            return FileUtil.getRealPath(context, uri)
        }
        return fileActualUri
    }

    /**
     * Never returns null; "" means no name was found. A file URI yields a name only when its path
     * starts with /data/ or /storage. A content URI uses DISPLAY_NAME, and if that is empty, the
     * last component of the _data column. Exceptions are logged, and whatever name was set so far
     * is returned.
     */
    fun getFileName(uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        var cursor: Cursor? = null
        var fileName: String? = ""
        try {
            if (uri.scheme.equals(ContentResolver.SCHEME_FILE, true)) {
                if (uri.path?.startsWith("/data/") == true) {
                    fileName = PathTraversal.getLastSegment(uri.toString())
                } else if (uri.path?.startsWith("/storage") == true) {
                    fileName = PathTraversal.getLastSegment(uri.toString())
                }
            }
            if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT, true)) {
                // Uses CliqSdk.appContext, because this method takes no Context parameter.
                cursor = CliqSdk.appContext.contentResolver.query(uri, arrayOf(DISPLAY_NAME), null, null, null)
                if (cursor?.moveToFirst() == true) {
                    fileName = cursor.getString(cursor.getColumnIndexOrThrow(DISPLAY_NAME))
                    if (fileName.isNullOrEmpty()) {
                        // The first cursor is closed before the variable is reassigned; the
                        // finally block closes only the cursor held at that point.
                        cursor.close()
                        cursor = CliqSdk.appContext.contentResolver.query(uri, arrayOf("_data"), null, null, null)
                        if (cursor?.moveToFirst() == true) {
                            val filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                            fileName = File(filePath).name
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
        return fileName ?: ""

    }

    /**
     * Reads the MediaStore DATA column from the first row of the URI itself, returning null when
     * the provider gives no cursor. Other failures propagate; getActualFileUri catches them.
     */
    fun getFileActualFromUri(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        try {
            val columns = arrayOf(MediaStore.Files.FileColumns.DATA)
            cursor = context.contentResolver.query(uri, columns, null, null, null)
            cursor ?: return null
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            cursor.moveToFirst()
            return cursor.getString(columnIndex)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Looks up the external Files collection by _ID and returns the first match's DATA path, or
     * null when the cursor is missing or empty.
     */
    fun getFileDataFromUri(context: Context, id: String): String? {
        var cursor: Cursor? = null
        try {
            val columns = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA
            )
            val contentUri: Uri = MediaStore.Files.getContentUri("external")
            // Produces "(_id IN (?))" with one bound argument, so the id is passed as a parameter
            // and never spliced into the SQL text.
            val selection = "(" + MediaStore.Files.FileColumns._ID + " IN (?))"
            cursor = context.contentResolver.query(contentUri, columns, selection, arrayOf(id), null)
            cursor ?: return null
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            if (cursor.moveToNext()) {
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Streams the file in 8 KB chunks into SHA-256 and returns 64 lower-case hex characters. The
     * file stream is opened and closed here.
     */
    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        BufferedInputStream(FileInputStream(file)).use { fis ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        return digest.digest().toHexString()
    }
    /**
     * Reads the stream to its end but does not close it. Afterwards the stream cannot be read
     * again, which is why putFileInCache reopens the URI after comparing hashes.
     */
    private fun sha256(input: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(8192)
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            digest.update(buffer, 0, bytesRead)
        }
        return digest.digest().toHexString()
    }

    fun ByteArray.toHexString(): String {
        // Each byte becomes two lower-case hex digits; a negative byte formats as unsigned, so -1
        // gives "ff" and 10 gives "0a".
        return this.joinToString("") { "%02x".format(it) }
    }


    /**
     * Builds the cache file name and then copies the URI into the cache. Returns null for a null
     * URI, for an empty path from putFileInCache, or after a logged exception.
     */
    fun getFile(context: Context, cliqUser: CliqUser, sizeLimit: Long, uri: Uri?): File? {
        if (uri == null) return null
        try {
            var result: String? = null
            var processed = false
            val fileName = FileUtil.getValidFileURL(getFileName(uri))
            var ext: String? = FileUtil.getMimeType(context, uri)
            // trim with "<= ' '" also strips control characters, so a name made only of whitespace
            // uses the fallback below.
            if (fileName != null && fileName.trim { it <= ' ' }.isNotEmpty()) {
                // Parentheses are removed, and spaces and colons become underscores; for example
                // "My Photo (1).jpg" becomes "My_Photo_1.jpg".
                result = fileName.replace("\\(".toRegex(), "").replace("\\)".toRegex(), "")
                    .replace(" ", "_").replace(":", "_")
                processed = true
            }

            // Without a usable name, fall back to the "fileName" query parameter or a timestamped name
            if (!processed) {
                val contentUri = uri.getQueryParameter("fileName")
                // With no "fileName" parameter, the name is "file_" plus the current millis, and
                // processed is set so no extension is added later.
                result = if (contentUri == null) {
                    ("file_" + System.currentTimeMillis()).also { processed = true }
                } else {
                    // Otherwise the name is the last "/" segment of the parameter, so "a/b/report"
                    // gives "report".
                    val pathArr = contentUri.split("/").toTypedArray()
                    if (ext == null) {
                        // The "mimeType" query parameter is used only when FileUtil.getMimeType
                        // returned null.
                        ext = uri.getQueryParameter("mimeType")
                    }
                    pathArr[pathArr.size - 1]
                }
            }

            if (!processed && ext != null) {
                // The extension is appended only for names taken from the query parameter and only
                // when the MIME type has text after its last slash. For example, "report" with
                // "application/pdf" becomes "report.pdf", and "image/" adds nothing.
                if (ext.contains("/") && (ext.lastIndexOf("/")) < (ext.length-1)) {
                    val lExt = ext.substring((ext.lastIndexOf("/") + 1))
                    result += ".$lExt"
                }
            }
            // result is non-null here because every branch above assigns it. An empty path means
            // the copy failed.
            var path = putFileInCache(cliqUser, result!!, uri, sizeLimit)
            return if (path.isEmpty()) null else File(path)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Consumes inputStream through sha256, so the caller must reopen the URI before it can copy
     * the data.
     */
    private fun areBothSame(file: File, inputStream: InputStream): Boolean {
        val fileHash = sha256(file)
        val inputStreamHash = sha256(inputStream)
        val areTheSame = fileHash == inputStreamHash
        Log.d("FileDebug", "areTheSame: $areTheSame | File SHA256: $fileHash, InputStream SHA256: $inputStreamHash")
        return areTheSame
    }

    // Reuses the cached file when its content matches; otherwise copies into a new (possibly timestamped) cache file
    fun putFileInCache(cliqUser: CliqUser,  fileName:String, uri:Uri, maxFileSizeLimit:Long):String{
        var stream: InputStream? = null
        try {
            // Only FileNotFoundException is caught here; a null stream then skips all copying, and
            // the method returns "".
            stream = getStream(CliqSdk.appContext, uri)
        }catch (e: FileNotFoundException){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        if(stream != null){
            var out: java.io.OutputStream? = null
            try {
                // The provider's size column, as a provider's stream.available() need not report the
                // whole length; a file: URI, or a provider without the size, falls back to available().
                val inputFileSize = runCatching { getFileSizeFromUri(CliqSdk.appContext, uri)?.toLongOrNull() }.getOrNull()
                    ?: stream.available().toLong()

                // The throw is caught below, so an oversized input makes this method return "".
                if(inputFileSize>maxFileSizeLimit){
                    throw IllegalStateException("File size is larger than the permitted limit.")
                }

                // Looks up the cache entry for this user under the exact name; a hit is treated as
                // reusable only if it is non-empty.
                val fileToCheckIfExists = ImageUtils.fileCache?.getFile(cliqUser, fileName)

                val fileInCache:File?

                val shouldGetStreamAgain: Boolean

                val actualFileName = fileName

                // Equal length and equal hash returns the existing path without copying. Equal
                // length with a different hash reopens the stream and writes a timestamped file. A
                // different length writes a timestamped file from the unread stream. A missing or
                // empty entry is written under the plain name.
                if(fileToCheckIfExists != null && fileToCheckIfExists.length()>0){
                    Log.d("FileDebug", "File already exists: ${fileToCheckIfExists.absolutePath}, size: ${fileToCheckIfExists.length()} | inputFileSize: $inputFileSize")
                    if(fileToCheckIfExists.length() == inputFileSize){
                        if(areBothSame(fileToCheckIfExists, stream)){
                            val path = fileToCheckIfExists.absolutePath
                            stream.close()
                            return path
                        }
                        // The hash comparison has read the stream to its end, so the copy needs a
                        // fresh stream.
                        shouldGetStreamAgain = true
                        Log.d("FileDebug", "Files are different even with same size.")
                    }else{
                        Log.d("FileDebug", "File sizes are different.")
                        // The stream has not been read yet, so it can be copied as is.
                        shouldGetStreamAgain = false
                    }
                    fileInCache = createNewFileWithTimeStampAppended(cliqUser, actualFileName)
                }else{
                    Log.d("FileDebug", "File does not exist. Creating new file.")
                    fileInCache = ImageUtils.fileCache?.getFile(cliqUser, actualFileName)
                    shouldGetStreamAgain = false
                }

                // Opening the output creates the cache file or truncates an empty existing one
                // before any bytes are copied.
                out = FileOutputStream(fileInCache)

                // The first stream was consumed by the hash comparison
                if(shouldGetStreamAgain){
                    stream.close()
                    stream = getStream(CliqSdk.appContext, uri)
                }

                stream?.copyTo(out)

                // The finally block closes both streams before the caller receives this path, so
                // the data has been written out by the time the path is used.
                return fileInCache!!.absolutePath
            }catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                stream?.close()
                out?.close()
            }
        }
        // "" is the failure signal; getFile maps it to null.
        return ""
    }

    /**
     * Inserts "_<millis>" before the extension, so "photo.jpg" becomes "photo_<t>.jpg" and
     * "archive.tar.gz" becomes "archive.tar_<t>.gz". A name with no dot makes take receive -1 and
     * throw, which is caught and leaves "name_<t>". ".env" has an empty base, so it stays
     * ".env_<t>".
     */
    private fun createNewFileWithTimeStampAppended(cliqUser: CliqUser, actualFileName: String):File?{
        val time = System.currentTimeMillis()
        var fileName: String = actualFileName+"_"+time
        try {
            val extension = actualFileName.substring(actualFileName.lastIndexOf(".") + 1)
            if(extension.isNotEmpty()){
                val nameWithoutExtension = actualFileName.take(actualFileName.lastIndexOf(extension)-1)
                if(!nameWithoutExtension.isNullOrEmpty() && actualFileName.endsWith(extension)){
                    fileName = "${nameWithoutExtension}_$time.$extension"
                }
            }
        }catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        Log.d("FileDebug", "Creating new file with name: $fileName | actualFileName passed: $actualFileName")
        return ImageUtils.fileCache?.getFile(cliqUser, fileName)
    }

    /**
     * Expects at least two elements: the storage type and the relative path. It tries primary
     * external storage (only for "primary"), then the SECONDARY_STORAGE variable, then
     * EXTERNAL_STORAGE, and returns the first candidate that exists.
     */
    fun getPathFromExtSD(pathData: Array<String>): String? {
        val type = pathData[0]
        val relativePath = "/" + pathData[1]
        var fullPath = ""

        if ("primary".equals(type, ignoreCase = true)) {
            fullPath = Environment.getExternalStorageDirectory().toString() + relativePath
            if (File(fullPath).exists()) return fullPath
        }

        // try known secondary storage directories
        var rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE")
        if (rawSecondaryStoragesStr != null && rawSecondaryStoragesStr.isNotEmpty()) {
            fullPath = rawSecondaryStoragesStr + relativePath
            if (File(fullPath).exists()) return fullPath
        }

        // may be try default external path ?
        val externalStorage = System.getenv("EXTERNAL_STORAGE")
        if (externalStorage != null && externalStorage.isNotEmpty()) {
            fullPath = externalStorage + relativePath
            if(File(fullPath).exists()) return fullPath
        }
        // When nothing exists, it returns the last candidate built, or "" if none applied, so
        // callers must check that the path exists.
        return fullPath
    }
    @Throws(FileNotFoundException::class)
    fun getStream(context: Context, uri: Uri?): InputStream? {
        // A null uri throws NullPointerException here, before the resolver is reached.
        return context.contentResolver.openInputStream(uri!!)
    }

    @JvmStatic
    fun storeFileToDownloads(
        context: Context,
        directory: File,
        folderEnviron: String,
        fileName: String,
        inputFile: File,
        onComplete: (Boolean, File?) -> Unit
    ) {
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            try {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, inputFile.mimeType)
                    // DATE_ADDED is stored in seconds, while DATE_TAKEN below is stored in
                    // milliseconds.
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, folderEnviron)
                    put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val collection = MediaStore.Files.getContentUri("external")
                    val uri = context.contentResolver.insert(collection, values)
                    val outputStream = uri?.let { context.contentResolver.openOutputStream(it) }

                    FileInputStream(inputFile).use { inputStream ->
                        outputStream.use { ImageUtils.CopyStream(inputStream, it) }
                    }

                    // The inserted MediaStore URI is not a document URI, so getFilePathFromUri
                    // reads its _data column. A null result still reports success, with a null
                    // file.
                    val filePath = uri?.let { getFilePathFromUri(context, it) }
                    val newFile = filePath?.let { File(it) }

                    onComplete(true, newFile)

                } else {
                    // Android 9 and below: save directly to file path
                    val outputFile = File(directory, fileName)
                    if (outputFile.exists()) outputFile.delete()
                    outputFile.createNewFile()

                    FileInputStream(inputFile).use { inputStream ->
                        FileOutputStream(outputFile).use { fos ->
                            ImageUtils.CopyStream(inputStream, fos)
                        }
                    }

                    onComplete(true, outputFile)
                }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                onComplete(false, null)
            }
        }
    }





    /**
     * Maps document URIs from the external storage, downloads and media providers to paths;
     * otherwise reads _data for content URIs and returns the path of file URIs. Anything else,
     * including non-primary external storage, gives null.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    // For example, "primary:Download/a.pdf" becomes the external storage directory
                    // followed by "/Download/a.pdf".
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // "raw:/storage/x/a.pdf" yields "/storage/x/a.pdf". Any other id must be numeric,
                // or toLong throws to the caller.
                return if (id.startsWith("raw:")) {
                    // Direct file path
                    id.replaceFirst("raw:", "")
                } else {
                    // Query the public downloads provider
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLong()
                    )
                    getDataColumn(context, contentUri, null, null)
                }
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                // For example, "image:42" selects the Images collection and queries _id=42; a type
                // other than image, video or audio returns null at once.
                val contentUri: Uri? = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> return null
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * Returns the _data column of the first matching row, or null when there is no cursor or no
     * row. Every caller in this object passes a non-null uri.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Files.FileColumns.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            cursor ?: return null
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Identifies the provider by authority only; the path of the URI is not checked.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}
