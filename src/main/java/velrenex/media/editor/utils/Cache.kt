/*
 * Pairs a string key with a replaceable, nullable bitmap value.
 */
package velrenex.media.editor.utils

import android.graphics.Bitmap

internal data class Cache(val key: String, var value: Bitmap?)
