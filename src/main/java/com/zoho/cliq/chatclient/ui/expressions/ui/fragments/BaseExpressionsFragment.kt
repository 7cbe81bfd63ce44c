/*
 * Base for the expression-picker fragments: a public delegate slot, a required first-visible
 * position, and a peek-height callback that subclasses replace and registerForPeekHeight feeds
 * from a StateFlow.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.expressions.ExpressionsDelegate
import kotlinx.coroutines.flow.StateFlow

abstract class BaseExpressionsFragment : Fragment() {

    var expressionsDelegate: ExpressionsDelegate? = null

    abstract val firstVisibleItemPosition: Int

    protected var onPeekHeightChange: (height: Int) -> Unit = {}

    fun registerForPeekHeight(peekHeightLiveData: StateFlow<Int>?) {
        // Collection runs only while the fragment is at least started. A null flow makes the block
        // return at once, so the callback never fires. Each call launches another collector.
        lifecycleScope.launchWhenStarted {
            peekHeightLiveData?.collect { height: Int ->
                onPeekHeightChange(height)
            } ?: return@launchWhenStarted
        }
    }
}
