package com.zoho.securitysdk

import android.content.Context
import com.google.gson.Gson
import com.zlabs.ml.conf.ConfManager
import com.zlabs.ml.phishing.webpage.url.URLClassifier
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PhishingClient processes URL checks by using a local URL classifier.
 */
object PhishingClient {
    
    // URL CHECK
    fun initResources(context: Context) {
        // The copied tree goes under filesDir/resources, and this same absolute path is then
        // passed to ConfManager.
        val resourcesDir = File(context.filesDir, "resources")
        // Copy assets/resources to the local directory
        copyAssetFolderToInternalStorage(context, "resources", resourcesDir)
        // Initialize ConfManager with the local directory path
        ConfManager.init(resourcesDir.absolutePath)
    }

    private fun copyAssetFolderToInternalStorage(context: Context, assetFolder: String, destDir: File) {
        val assetManager = context.assets
        // A null listing returns before destDir is created, so nothing is copied for that asset
        // path.
        val files = assetManager.list(assetFolder) ?: return
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        files.forEach { fileName ->
            val assetPath = if (assetFolder.isEmpty()) fileName else "$assetFolder/$fileName"
            // Existing files are overwritten, because FileOutputStream truncates its target on
            // each run.
            val outFile = File(destDir, fileName)
            // An asset path that lists no entries is treated as a file
            val isFolder = assetManager.list(assetPath)?.isNotEmpty() == true
            if (isFolder) {
                // Recursion with outFile as the new destination reproduces nested asset folders as
                // subdirectories.
                copyAssetFolderToInternalStorage(context, assetPath, outFile)
            } else {
                assetManager.open(assetPath).use { input ->
                    FileOutputStream(outFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
    }

    /**
     * Exceptions are not rethrown; they come back as a response with error set to the message and
     * data left null.
     */
    fun checkUrl(url: String): UrlCheckResponse? {
        try {
            val classifier = URLClassifier()
            classifier.loadModel()
            val resultJson = classifier.queryUrl(url)
            val gson = Gson()
            return gson.fromJson(resultJson.toString(), UrlCheckResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return UrlCheckResponse(error = e.message)
        }
    }

    suspend fun isLegitimateUrl(rawInput: String): Boolean {
        val input = rawInput.trim()
        val urlWithScheme = if (!input.startsWith("http://") && !input.startsWith("https://")) {
            "https://$input"
        } else {
            input
        }
        
        val urlToCheck = try {
            val uri = URI(urlWithScheme)
            // Input that parses but has no host yields false, as does input that URI rejects.
            val host = uri.host ?: return false
            "${uri.scheme}://$host"
        } catch (e: Exception) {
            return false
        }
        
        return withContext(Dispatchers.IO) {
            try {
                val response = checkUrl(urlToCheck)
                // Only the first result is read; a null response, empty data or missing prediction
                // makes equals false.
                val prediction = response?.data?.firstOrNull()?.prediction
                prediction.equals("Legitimate", ignoreCase = true)
            } catch (e: Exception) {
                false
            }
        }
    }
}
