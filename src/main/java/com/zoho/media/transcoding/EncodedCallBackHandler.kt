/*
 * Handler bound to the given Looper, so posted messages run on that Looper's thread.
 */
package com.zoho.media.transcoding

import android.os.Handler
import android.os.Looper

internal class EncodedCallBackHandler(looper: Looper) : Handler(looper)
