/*
 * Base for expression panels: holds a delegate, forwards peek heights from a StateFlow to the
 * onPeekHeightChange hook, and asks subclasses for their first visible position.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.zoho.cliq.chatclient.expressions.ExpressionsDelegate

import kotlinx.coroutines.flow.StateFlow

abstract class BaseExpressionsFragment : Fragment() {
    var expressionsDelegate: ExpressionsDelegate? = null

    protected var onPeekHeightChange: (Int) -> Unit = {}

    fun registerForPeekHeight(peekHeightLiveData: StateFlow<Int>?) {
        // Collection pauses while the fragment is below STARTED; a null flow simply ends the
        // coroutine.
        lifecycleScope.launchWhenStarted {
            (peekHeightLiveData ?: return@launchWhenStarted).collect {
                onPeekHeightChange(it)
            }
        }
    }

    abstract fun getFirstVisibleItemPosition(): Int
}
