/*
 * Extends an app-compat text field with what a message composer needs: a programmatic backspace,
 * insertion at the cursor, a back key that reports keyboard dismissal, and accepting images sent
 * from the soft keyboard. Keyboard content arrives through onCreateInputConnection, which wraps
 * the default connection and sends commits to callback. The callback checks the MIME type against
 * imgTypeString and passes matches to the registered KeyBoardInputCallbackListener. The back-key
 * path only fires after setHandleDismissingKeyboard has supplied both the activity and the
 * listener.
 */
package com.zoho.media.picker.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.zoho.media.ktx.applyAppFont
import java.util.Objects

class ComposerEditText
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatEditText(context, attrs, defStyle) {

    private var dismissListener: KeyBoardDismissListener? = null
    private var keyBoardInputCallbackListener: KeyBoardInputCallbackListener? = null

    private var isentertosend = true
    private var activity: Activity? = null

    // These are the MIME types accepted from keyboard commits. The array is public and mutable, so
    // callers can widen or narrow the list.
    var imgTypeString = arrayOf("image/png", "image/gif", "image/jpeg", "image/webp")


    fun setEnterToSend(status: Boolean) {
        isentertosend = status
    }

    private inner class MyInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable)

    init {
        applyAppFont()
    }

    fun setHandleDismissingKeyboard(activity: Activity, dismissListener: KeyBoardDismissListener) {
        this.activity = activity
        this.dismissListener = dismissListener
    }

    interface KeyBoardDismissListener {
        fun onKeyboardDismiss()
    }

    // Builds a DEL key-down flagged as coming from the soft keyboard, so the normal delete
    // handling removes one character or the selection.
    fun hitBackSpace() {
        // Soft-keyboard backspace press
        dispatchKeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
    }

    fun insertUnicode(unicode: String?) {
        // Empty text is appended to. Otherwise the string goes in at selectionStart: with the
        // cursor at 3 in "hello", inserting "X" gives "helXlo". requireNonNull throws if text is
        // null.
        if (Objects.requireNonNull(text).toString().isEmpty()) {
            text?.append(unicode)
        } else {
            text?.insert(selectionStart, unicode)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return InputConnectionCompat.createWrapper(MyInputConnection(super.onCreateInputConnection(outAttrs), true), outAttrs, callback)
    }

    val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, opts ->

        if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return@OnCommitContentListener false // return false if failed

            }
        }
        // Only supported image types are forwarded to the listener
        for (strtype in imgTypeString) {
            if (inputContentInfo.description.hasMimeType(strtype)) {
                // The listener is called once, for the first matching type. With no listener set,
                // the commit is still reported as handled.
                keyBoardInputCallbackListener?.onCommitContent(inputContentInfo, flags, opts)
                return@OnCommitContentListener true
            }
        }
        return@OnCommitContentListener false
    }


    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // A back release is consumed only when a listener is set and the activity is not in
            // multi-window mode. Otherwise false lets the system handle the key.
            if (dismissListener != null && !activity!!.isInMultiWindowMode) {
                dismissListener!!.onKeyboardDismiss()
                return true
            }
            false
        } else super.onKeyPreIme(keyCode, event)

    }

    fun setKeyBoardInputCallbackListener(keyBoardInputCallbackListener: KeyBoardInputCallbackListener?) {
        this.keyBoardInputCallbackListener = keyBoardInputCallbackListener
    }

    interface KeyBoardInputCallbackListener {
        fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?)
    }
}
