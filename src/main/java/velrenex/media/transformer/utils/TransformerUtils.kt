/*
 * Works out a file's MIME type from its extension through MimeTypeMap. When that gives only
 * application/octet-stream, it matches the first bytes of the file against hex signature tables
 * instead. readHeader turns the leading bytes into an uppercase hex string, and headerMatches
 * compares that string with one signature. detectFileType tries the image, video and audio tables
 * in that order, so the first table with a match decides the media kind.
 */
package velrenex.media.transformer.utils

import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream

internal object TransformerUtils {

	private const val TAG = "Transformer_Utils"
	private enum class MediaFormat { PHOTO, VIDEO, AUDIO, UNKNOWN }

	private val staticImageSignatures = mapOf(
		"FFD8FF" to "jpeg",
		"89504E47" to "png",
		"49492A00" to "tiff",
		"424D" to "bmp",
		"38425053" to "psd",
		"52494646........57454250" to "webp",
		"........6674797068656963" to "heic",
		"00000100" to "ico",
		"4D4D4D47" to "mng",
		"464C4946" to "flif",
		"47494638" to "gif",
		"57454250" to "webp"
	)

	private val animatedImageSignatures = mapOf(
		"47494638" to "gif",
		"52494646........57454250" to "webp"
	)
	private val videoSignatures = mapOf(
		"00000018" to "mp4",
		"00000020" to "mp4",
		"1A45DFA3" to "mkv",
		"52494646........41564920" to "avi",
		"3026B275" to "wmv",
		"66747970" to "mov",
		"6D6F6F76" to "mov",
		"00000014" to "mov",
		"000001BA" to "mpeg",
		"000001B3" to "mpeg-2",
		"464C56" to "flv",
		"1A45DFA3" to "webm",
		"66747970" to "3gp",
		"4F676753" to "ogg"
	)

	private val audioSignatures = mapOf(
		"494433" to "mp3",
		"4D546864" to "midi",
		"52494646........57415645" to "wav",
		"4F676753" to "ogg",
		"664C6143" to "flac",
		"52494646" to "aiff",
		"000001BA" to "aac",
		"FFFB" to "mp2",
		"3026B275" to "wma"
	)

	/**
	 * A known extension wins without the file being read. An extension MimeTypeMap does not know
	 * gives octet-stream, so the header is sniffed; a match in the image table on png, for
	 * example, yields image/png.
	 */
	internal fun getFileMimeType(file: File): String {
		val detectedType = getMimeTypeFromExtension(file)
		return if (detectedType.contains("application/octet-stream", true)) {
			val (type, ex) = detectFileType(file)
			return when(type) {
				MediaFormat.PHOTO -> "image/$ex"
				MediaFormat.VIDEO -> "video/$ex"
				MediaFormat.AUDIO -> "audio/$ex"
				MediaFormat.UNKNOWN -> "application/octet-stream"
			}
		} else
			detectedType
	}


	/**
	 * Returns true for any file whose extension maps to a gif or webp type, without looking at its
	 * content. Only octet-stream results fall back to the animated signature table.
	 */
	internal fun isAnimatedImage(file: File): Boolean {
		val detectedMimeType = getMimeTypeFromExtension(file)

		if (detectedMimeType.contains("gif", true))
			return true

		if (detectedMimeType.contains("webp", true))
			return true

		if (detectedMimeType.contains("application/octet-stream", true)) {
			val fileHeader = readHeader(file)
			animatedImageSignatures.forEach { (signature, fileType) ->
				if (headerMatches(fileHeader, signature))
					return true
			}
		}

		return false
	}

	private fun getMimeTypeFromExtension(file: File): String {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
			?: "application/octet-stream"
	}

	// '.' in a signature matches any hex digit at that position of the header.
	private fun headerMatches(header: String, signature: String): Boolean =
		header.length >= signature.length &&
			signature.indices.all { signature[it] == '.' || signature[it] == header[it] }


	/**
	 * Within each table, the first matching entry in map order wins. When nothing matches, it logs
	 * the header and returns UNKNOWN, which getFileMimeType turns back into octet-stream.
	 */
	private fun detectFileType(file: File): Pair<MediaFormat, String> {
		val fileHeader = readHeader(file)

		staticImageSignatures.forEach { (signature, fileType) ->
			if (headerMatches(fileHeader, signature))
				return Pair(MediaFormat.PHOTO, fileType)
		}

		videoSignatures.forEach { (signature, fileType) ->
			if (headerMatches(fileHeader, signature))
				return Pair(MediaFormat.VIDEO, fileType)
		}

		audioSignatures.forEach { (signature, fileType) ->
			if (headerMatches(fileHeader, signature))
				return Pair(MediaFormat.AUDIO, fileType)
		}

		log(Log.INFO, log = "Header: ${readHeader(file, 16)}", tag = "File_Detection_Tag")
		Log.e(TAG, "Cant able to detect file type for header : '$fileHeader'")
		return Pair(MediaFormat.UNKNOWN, "unknown")
	}

	/**
	 * Each byte becomes two hex digits, so the default 12 bytes give a 24-character string, as
	 * long as the longest signatures with '.' wildcards.
	 */
	private fun readHeader(file: File, size: Int = 12): String {
		val buffer = ByteArray(size)
		FileInputStream(file).use {
			it.read(buffer)
		}
		val builtString = buffer.joinToString(separator = "") {
			String.format("%02X", it)
			//Byte to Hex number[0-9A-F]
		}
		return builtString
	}
}
